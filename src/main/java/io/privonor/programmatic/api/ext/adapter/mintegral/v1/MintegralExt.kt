/*
 * Wraps one required Orientation enum value as a proto2 message, with ADAPTER converting between
 * it and protobuf bytes and CREATOR reusing ADAPTER for Android parcels. Decoding reads tag 1
 * through Orientation.ADAPTER and keeps every other tag as unknown bytes. encode writes those
 * bytes back after the orientation.
 */
package io.privonor.programmatic.api.ext.adapter.mintegral.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import kotlin.DeprecationLevel
import okio.ByteString

public class MintegralExt(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.programmatic.api.ext.adapter.mintegral.v1.Orientation#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  public val orientation: Orientation,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<MintegralExt, Nothing>(ADAPTER, unknownFields) {
  /**
   * Unknown bytes count toward equality, so a decoded instance that carried extra tags differs
   * from one built directly with the same orientation.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MintegralExt) return false
    if (unknownFields != other.unknownFields) return false
    if (orientation != other.orientation) return false
    return true
  }

  /**
   * The hash is cached in the inherited field, where 0 means not yet computed, so a hash of
   * exactly 0 is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + orientation.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """orientation=$orientation"""
    return result.joinToString(prefix = "MintegralExt{", separator = ", ", postfix = "}")
  }

  public fun copy(orientation: Orientation = this.orientation, unknownFields: ByteString =
      this.unknownFields): MintegralExt = MintegralExt(orientation, unknownFields)

  /**
   * This is hidden from Kotlin and always throws, since the message has no builder; copy is the
   * way to change the orientation or the unknown bytes.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<MintegralExt> = object : ProtoAdapter<MintegralExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      MintegralExt::class, 
      "type.googleapis.com/ext.adapter.mintegral.v1.MintegralExt", 
      Syntax.PROTO_2, 
      null
    ) {
      // The size is the tag plus Orientation.ADAPTER's encoding of the enum's number, plus the raw
      // unknown bytes. It must agree with encode, which writes those same parts in that order.
      override fun encodedSize(value: MintegralExt): Int {
        var size = value.unknownFields.size
        size += Orientation.ADAPTER.encodedSizeWithTag(1, value.orientation)
        return size
      }

      override fun encode(writer: ProtoWriter, value: MintegralExt) {
        Orientation.ADAPTER.encodeWithTag(writer, 1, value.orientation)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): MintegralExt {
        var orientation: Orientation? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A number that matches no Orientation constant is not discarded. It is stored as a
            // varint unknown field under tag 1, and orientation stays null.
            1 -> try {
              orientation = Orientation.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        // Because orientation is required, an unrecognised orientation number fails the decode
        // here just as an absent tag 1 does.
        return MintegralExt(
          orientation = orientation ?: throw missingRequiredFields(orientation, "orientation"),
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared, and the orientation is kept as it is.
      override fun redact(value: MintegralExt): MintegralExt = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<MintegralExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
