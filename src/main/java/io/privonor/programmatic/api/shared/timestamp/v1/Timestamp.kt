/*
 * Pairs a 64-bit and a 32-bit integer as a proto2 message and converts it between objects,
 * protobuf bytes and Android parcels through the companion ADAPTER. encodedSize must match what
 * encode writes, so both list the same two fields and the unknown bytes in the same order. decode
 * fills nullable locals from whatever tags arrive and builds the object only once both are
 * present. CREATOR reuses ADAPTER, so a parcel holds the same bytes.
 */
package io.privonor.programmatic.api.shared.timestamp.v1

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
 * epoch_millis is the time in milliseconds since the Unix epoch, and zone_offset the offset of the
 * local time zone from UTC in milliseconds at that instant. Both are required.
 */
class Timestamp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.REQUIRED,
  )
  val epoch_millis: Long,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.REQUIRED,
  )
  val zone_offset: Int,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Timestamp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Timestamp) return false
    if (unknownFields != other.unknownFields) return false
    // Both numbers must match, so equal epoch_millis values with different zone_offset values are
    // unequal.
    if (epoch_millis != other.epoch_millis) return false
    if (zone_offset != other.zone_offset) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // With unknown bytes hashing to h, epoch_millis e and zone_offset z, the result is (h * 37 +
      // e.hashCode()) * 37 + z, wrapping on Int overflow. A zero result is recomputed on each
      // call.
      result = result * 37 + epoch_millis.hashCode()
      result = result * 37 + zone_offset.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """epoch_millis=$epoch_millis"""
    result += """zone_offset=$zone_offset"""
    // Numbers are printed as they are, without sanitize, because they cannot contain separator
    // characters.
    return result.joinToString(prefix = "Timestamp{", separator = ", ", postfix = "}")
  }

  fun copy(
    epoch_millis: Long = this.epoch_millis,
    zone_offset: Int = this.zone_offset,
    unknownFields: ByteString = this.unknownFields,
  ): Timestamp = Timestamp(epoch_millis, zone_offset, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Timestamp> = object : ProtoAdapter<Timestamp>(
      FieldEncoding.LENGTH_DELIMITED, 
      Timestamp::class, 
      "type.googleapis.com/shared.timestamp.v1.Timestamp", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: Timestamp): Int {
        var size = value.unknownFields.size
        // An epoch_millis of 1000 encodes as a two-byte varint plus a key byte, 3 bytes in all. A
        // negative zone_offset such as -3600000 is sign-extended by INT32 to a ten-byte varint, 11
        // bytes with its key.
        size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.epoch_millis)
        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.zone_offset)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Timestamp) {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.epoch_millis)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.zone_offset)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Timestamp {
        var epoch_millis: Long? = null
        var zone_offset: Int? = null
        // Tags may arrive in any order or repeat, and the last value of each is kept. Any other
        // tag goes to unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> epoch_millis = ProtoAdapter.INT64.decode(reader)
            2 -> zone_offset = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // If both fields are absent, the exception names epoch_millis, because it is checked
        // first.
        return Timestamp(
          epoch_millis = epoch_millis ?: throw missingRequiredFields(epoch_millis, "epoch_millis"),
          zone_offset = zone_offset ?: throw missingRequiredFields(zone_offset, "zone_offset"),
          unknownFields = unknownFields
        )
      }

      // Both numbers are kept, and only the unknown bytes are dropped.
      override fun redact(`value`: Timestamp): Timestamp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Timestamp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
