/*
 * Defines a proto2 message that bundles required SDK, UA, publisher and placement data with
 * optional debug info, a preferred campaign and an external user id, along with a ProtoAdapter
 * that converts it to bytes and back. Encoding writes the known fields by tag and then any unknown
 * bytes kept from decoding. Decoding reverses this and rejects input that lacks a required field.
 * Instances are immutable, so changes go through copy, and the adapter also backs Parcelable
 * support and redaction.
 */
package io.privonor.programmatic.api.ext.adapter.privonor.v1

import android.os.Parcelable

import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize

import io.privonor.programmatic.api.shared.debug.v1.DebugInfo
import io.privonor.programmatic.api.shared.placement.v1.Placement
import io.privonor.programmatic.api.shared.publisher.v1.Publisher
import io.privonor.programmatic.api.shared.sdk.v1.SDK
import io.privonor.programmatic.api.shared.ua.v1.UA

import kotlin.DeprecationLevel

import okio.ByteString

/**
 * Fields marked REQUIRED are non-null in Kotlin, so an instance cannot be built without all four.
 * unknownFields holds bytes from tags this class does not know, so they survive a decode and
 * re-encode round trip.
 */
class PrivonorExt(
  @field:WireField(
      tag = 1,
      adapter = "io.privonor.programmatic.api.shared.sdk.v1.SDK#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  val sdk: SDK,
  @field:WireField(
      tag = 2,
      adapter = "io.privonor.programmatic.api.shared.ua.v1.UA#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  val ua: UA,
  @field:WireField(
      tag = 3,
      adapter = "io.privonor.programmatic.api.shared.publisher.v1.Publisher#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  val publisher: Publisher,
  @field:WireField(
      tag = 4,
      adapter = "io.privonor.programmatic.api.shared.debug.v1.DebugInfo#ADAPTER"
  )
  val debug_info: DebugInfo? = null,
  @field:WireField(
      tag = 5,
      adapter = "io.privonor.programmatic.api.shared.placement.v1.Placement#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  val placement: Placement,
  @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val preferred_campaign: String? = null,
  @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val external_user_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PrivonorExt, Nothing>(ADAPTER, unknownFields) {
  /**
   * Builders are disabled: the method is hidden from Kotlin and throws AssertionError if reached,
   * so copy is the way to derive a changed instance.
   */
  @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Each parameter defaults to the current value, so copy(external_user_id = null) changes only
   * that field and keeps unknownFields.
   */
  fun copy(
    sdk: SDK = this.sdk,
    ua: UA = this.ua,
    publisher: Publisher = this.publisher,
    debug_info: DebugInfo? = this.debug_info,
    placement: Placement = this.placement,
    preferred_campaign: String? = this.preferred_campaign,
    external_user_id: String? = this.external_user_id,
    unknownFields: ByteString = this.unknownFields
  ): PrivonorExt = PrivonorExt(sdk, ua, publisher, debug_info, placement, preferred_campaign,
      external_user_id, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrivonorExt) return false
    // Unknown fields count toward equality, so two messages with identical known fields but
    // different preserved bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (sdk != other.sdk) return false
    if (ua != other.ua) return false
    if (publisher != other.publisher) return false
    if (debug_info != other.debug_info) return false
    if (placement != other.placement) return false
    if (preferred_campaign != other.preferred_campaign) return false
    if (external_user_id != other.external_user_id) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero marks the inherited cache as empty, and a result that really is zero is recomputed on
    // every call. Nulls contribute 0, and each step multiplies by 37 before adding the next field.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + sdk.hashCode()
      result = result * 37 + ua.hashCode()
      result = result * 37 + publisher.hashCode()
      result = result * 37 + (debug_info?.hashCode() ?: 0)
      result = result * 37 + placement.hashCode()
      result = result * 37 + (preferred_campaign?.hashCode() ?: 0)
      result = result * 37 + (external_user_id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """sdk=$sdk"""
    result += """ua=$ua"""
    result += """publisher=$publisher"""
    // Optional fields appear only when set, so an instance without debug info prints no debug_info
    // entry.
    if (debug_info != null) result += """debug_info=$debug_info"""
    result += """placement=$placement"""
    // Free-text strings pass through sanitize before being joined with the comma separator.
    if (preferred_campaign != null) result += """preferred_campaign=${sanitize(preferred_campaign)}"""
    if (external_user_id != null) result += """external_user_id=${sanitize(external_user_id)}"""
    return result.joinToString(prefix = "PrivonorExt{", separator = ", ", postfix = "}")
  }

  companion object {
    /**
     * Shared codec for this message: the type URL identifies it when packed into an Any, and
     * LENGTH_DELIMITED means it nests in other messages as a length-prefixed blob.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<PrivonorExt> = object : ProtoAdapter<PrivonorExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      PrivonorExt::class, 
      "type.googleapis.com/ext.adapter.privonor.v1.PrivonorExt", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must agree byte for byte with encode, and null optionals add 0. For example,
      // preferred_campaign = "abc" adds one key byte (tag 6 with wire type 2 gives 50), one length
      // byte and 3 data bytes, for 5 in total.
      override fun encodedSize(`value`: PrivonorExt): Int {
        var size = value.unknownFields.size
        size += SDK.ADAPTER.encodedSizeWithTag(1, value.sdk)
        size += UA.ADAPTER.encodedSizeWithTag(2, value.ua)
        size += Publisher.ADAPTER.encodedSizeWithTag(3, value.publisher)
        size += DebugInfo.ADAPTER.encodedSizeWithTag(4, value.debug_info)
        size += Placement.ADAPTER.encodedSizeWithTag(5, value.placement)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.preferred_campaign)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.external_user_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PrivonorExt) {
        SDK.ADAPTER.encodeWithTag(writer, 1, value.sdk)
        UA.ADAPTER.encodeWithTag(writer, 2, value.ua)
        Publisher.ADAPTER.encodeWithTag(writer, 3, value.publisher)
        DebugInfo.ADAPTER.encodeWithTag(writer, 4, value.debug_info)
        Placement.ADAPTER.encodeWithTag(writer, 5, value.placement)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.preferred_campaign)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.external_user_id)
        // Preserved unknown bytes go after all known fields, so re-encoding keeps them but not
        // their original position.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PrivonorExt {
        var sdk: SDK? = null
        var ua: UA? = null
        var publisher: Publisher? = null
        var debug_info: DebugInfo? = null
        var placement: Placement? = null
        var preferred_campaign: String? = null
        var external_user_id: String? = null
        // forEachTag reads fields until the message ends and returns the bytes collected by
        // readUnknownField. A tag seen twice overwrites the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> sdk = SDK.ADAPTER.decode(reader)
            2 -> ua = UA.ADAPTER.decode(reader)
            3 -> publisher = Publisher.ADAPTER.decode(reader)
            4 -> debug_info = DebugInfo.ADAPTER.decode(reader)
            5 -> placement = Placement.ADAPTER.decode(reader)
            6 -> preferred_campaign = ProtoAdapter.STRING.decode(reader)
            7 -> external_user_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // If sdk, ua, publisher or placement is still null after the loop, missingRequiredFields
        // builds an exception that is thrown, so no partly filled instance is returned.
        return PrivonorExt(
          sdk = sdk ?: throw missingRequiredFields(sdk, "sdk"),
          ua = ua ?: throw missingRequiredFields(ua, "ua"),
          publisher = publisher ?: throw missingRequiredFields(publisher, "publisher"),
          debug_info = debug_info,
          placement = placement ?: throw missingRequiredFields(placement, "placement"),
          preferred_campaign = preferred_campaign,
          external_user_id = external_user_id,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted by their own adapters and a null debug_info stays null. Both
      // strings are kept through copy's defaults, and unknown bytes are dropped.
      override fun redact(`value`: PrivonorExt): PrivonorExt = value.copy(
        sdk = SDK.ADAPTER.redact(value.sdk),
        ua = UA.ADAPTER.redact(value.ua),
        publisher = Publisher.ADAPTER.redact(value.publisher),
        debug_info = value.debug_info?.let(DebugInfo.ADAPTER::redact),
        placement = Placement.ADAPTER.redact(value.placement),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets Android rebuild instances from a Parcel by decoding through ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<PrivonorExt> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixed serialization id for the Serializable support inherited from the message base class.
     */
    private const val serialVersionUID: Long = 0L
  }
}
