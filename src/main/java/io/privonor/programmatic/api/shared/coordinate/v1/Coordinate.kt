/*
 * Holds two floats as a proto2 message and converts it between Kotlin objects, protobuf bytes and
 * Android parcels. The companion ADAPTER is the single codec. encodedSize and encode write tag 1,
 * then tag 2, then any unknown bytes, and decode rebuilds the object from tags in any order.
 * CREATOR reuses the same adapter to move the message through a Parcel. Instances never change
 * after construction, so copy is how a field is changed, and the hash cached in the base class
 * stays valid for the object's life.
 */
package io.privonor.programmatic.api.shared.coordinate.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import okio.ByteString

/**
 * A point on the screen in pixels. Both coordinates are required.
 */
class Coordinate(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.REQUIRED,
  )
  val x: Float,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.REQUIRED,
  )
  val y: Float,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Coordinate, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Every call throws. Kotlin callers change a value through copy instead, and the hidden
   * deprecation keeps this call out of Kotlin code.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Coordinate) return false
    // Unknown bytes take part in equality, so two instances with the same x and y but different
    // unknown tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (x != other.x) return false
    if (y != other.y) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero marks the base class cache as empty, so a computed hash that happens to be zero is
    // simply recomputed on the next call. The multiplications wrap on Int overflow.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + x.hashCode()
      result = result * 37 + y.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """x=$x"""
    result += """y=$y"""
    return result.joinToString(prefix = "Coordinate{", separator = ", ", postfix = "}")
  }

  fun copy(
    x: Float = this.x,
    y: Float = this.y,
    unknownFields: ByteString = this.unknownFields,
  ): Coordinate = Coordinate(x, y, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Coordinate> = object : ProtoAdapter<Coordinate>(
      FieldEncoding.LENGTH_DELIMITED, 
      Coordinate::class, 
      "type.googleapis.com/shared.coordinate.v1.Coordinate", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: Coordinate): Int {
        var size = value.unknownFields.size
        // Each float field costs one key byte plus four fixed bytes, so a message with no unknown
        // tags is always 10 bytes. Proto2 writes the field even when its value is 0.0.
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.x)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.y)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Coordinate) {
        ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.x)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.y)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Coordinate {
        var x: Float? = null
        var y: Float? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value, so the last x in the input wins.
            1 -> x = ProtoAdapter.FLOAT.decode(reader)
            2 -> y = ProtoAdapter.FLOAT.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Coordinate(
          x = x ?: throw missingRequiredFields(x, "x"),
          y = y ?: throw missingRequiredFields(y, "y"),
          unknownFields = unknownFields
        )
      }

      override fun redact(`value`: Coordinate): Coordinate = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Coordinate> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
