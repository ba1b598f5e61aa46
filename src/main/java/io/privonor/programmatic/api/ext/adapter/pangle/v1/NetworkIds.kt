/*
 * Holds two required strings, appid and placementid, as an immutable proto2 message that Wire can
 * encode, decode and rebuild from an Android Parcel through CREATOR. The companion ADAPTER does
 * the byte work. encode writes tag 1, then tag 2, then any unknownFields kept from decoding, and
 * decode rebuilds the message, throwing if either tag is absent. equals, hashCode and copy include
 * unknownFields, so two messages with equal ids but different kept bytes are not equal.
 */
package io.privonor.programmatic.api.ext.adapter.pangle.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.missingRequiredFields
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class NetworkIds(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val appid: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val placementid: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<NetworkIds, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and throws AssertionError when called; changed values come from copy, which
   * builds a new message.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NetworkIds) return false
    if (unknownFields != other.unknownFields) return false
    if (appid != other.appid) return false
    if (placementid != other.placementid) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // hashCode is a cached field where 0 means not yet computed, so a hash that really comes out
    // as 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + appid.hashCode()
      result = result * 37 + placementid.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """appid=${sanitize(appid)}"""
    result += """placementid=${sanitize(placementid)}"""
    return result.joinToString(prefix = "NetworkIds{", separator = ", ", postfix = "}")
  }

  fun copy(
    appid: String = this.appid,
    placementid: String = this.placementid,
    unknownFields: ByteString = this.unknownFields,
  ): NetworkIds = NetworkIds(appid, placementid, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NetworkIds> = object : ProtoAdapter<NetworkIds>(
      FieldEncoding.LENGTH_DELIMITED, 
      NetworkIds::class, 
      "type.googleapis.com/ext.adapter.pangle.v1.NetworkIds", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must count exactly the bytes encode writes, since an enclosing message uses this number as
      // the length prefix.
      override fun encodedSize(`value`: NetworkIds): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.appid)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.placementid)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: NetworkIds) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appid)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.placementid)
        // Unknown fields are written last, so tags this code does not know survive a decode and
        // re-encode.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): NetworkIds {
        var appid: String? = null
        var placementid: String? = null
        // forEachTag reads until the message ends and returns the bytes of each tag passed to
        // readUnknownField, so a tag 3 field lands in unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value.
            1 -> appid = ProtoAdapter.STRING.decode(reader)
            2 -> placementid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // A missing id makes missingRequiredFields build an exception, which is thrown instead of
        // returning a message.
        return NetworkIds(
          appid = appid ?: throw missingRequiredFields(appid, "appid"),
          placementid = placementid ?: throw missingRequiredFields(placementid,
              "placementid"),
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped; appid and placementid stay.
      override fun redact(`value`: NetworkIds): NetworkIds = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<NetworkIds> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
