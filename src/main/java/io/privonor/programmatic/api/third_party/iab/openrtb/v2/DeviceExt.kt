/*
 * Holds an optional AndroidExt under protobuf tag 1 plus any unrecognised fields, with a Wire
 * adapter that sizes, encodes, decodes and redacts it. Decoding keeps every tag other than 1 as
 * raw bytes, and encoding writes them back after tag 1, so unknown data survives a round trip. The
 * Parcelable creator reuses the same adapter.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.DeprecationLevel
import okio.ByteString

class DeviceExt(
  android: AndroidExt? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<DeviceExt, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.AndroidExt#ADAPTER",
  )
  val android: AndroidExt? = android

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Instances are changed through copy, not a builder; this override throws if reached.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceExt) return false
    // Preserved unknown bytes count toward equality, so messages differing only there are unequal.
    if (unknownFields != other.unknownFields) return false
    if (android != other.android) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, with 0 meaning not yet computed; a hash that truly
    // equals 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (android?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null android is left out, so an empty message prints as DeviceExt{}.
    if (android != null) result += """android=$android"""
    return result.joinToString(prefix = "DeviceExt{", separator = ", ", postfix = "}")
  }

  fun copy(
    android: AndroidExt? = this.android,
    unknownFields: ByteString = this.unknownFields,
  ): DeviceExt = DeviceExt(android, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeviceExt> = object : ProtoAdapter<DeviceExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeviceExt::class, 
      "type.googleapis.com/third_party.iab.openrtb.v2.DeviceExt", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: DeviceExt): Int {
        var size = value.unknownFields.size
        // A null android adds nothing to the size; this sum must stay in step with what encode
        // writes.
        size += AndroidExt.ADAPTER.encodedSizeWithTag(1, value.android)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DeviceExt) {
        AndroidExt.ADAPTER.encodeWithTag(writer, 1, value.android)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): DeviceExt {
        var android: AndroidExt? = null
        // forEachTag returns the bytes collected by readUnknownField for unrecognised tags.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, the last decoded value replaces earlier ones.
            1 -> android = AndroidExt.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeviceExt(
          android = android,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into android and discards unknown fields, since their content cannot be
      // inspected.
      override fun redact(value: DeviceExt): DeviceExt = value.copy(
        android = value.android?.let(AndroidExt.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<DeviceExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
