package io.privonor.programmatic.api.billing_tracker.service.v1

import android.os.Parcelable

import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields

import io.privonor.programmatic.api.shared.billing.v1.AuctionBillingEncrypted
import io.privonor.programmatic.api.shared.timestamp.v1.Timestamp
import io.privonor.programmatic.api.shared.tracking_parameters.v1.TrackingParameters

import kotlin.DeprecationLevel

import okio.ByteString

/**
 * Proto2 message. All three fields are required, so decoding fails if any of them is absent.
 */
class NotifyRequest(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.programmatic.api.shared.timestamp.v1.Timestamp#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val timestamp: Timestamp,
  @field:WireField(
    tag = 2,
    adapter =
        "io.privonor.programmatic.api.shared.tracking_parameters.v1.TrackingParameters#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val tracking: TrackingParameters,
  @field:WireField(
    tag = 3,
    adapter = "io.privonor.programmatic.api.shared.billing.v1.AuctionBillingEncrypted#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val billing: AuctionBillingEncrypted,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<NotifyRequest, Nothing>(ADAPTER, unknownFields) {
  fun copy(
    timestamp: Timestamp = this.timestamp,
    tracking: TrackingParameters = this.tracking,
    billing: AuctionBillingEncrypted = this.billing,
    unknownFields: ByteString = this.unknownFields
  ): NotifyRequest = NotifyRequest(timestamp, tracking, billing, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NotifyRequest) return false
    return unknownFields == other.unknownFields
        && timestamp == other.timestamp
        && tracking == other.tracking
        && billing == other.billing
  }

  override fun hashCode(): Int {
    // The hash is computed once and cached in hashCode. A result of 0 is stored as 0, so it is
    // recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + tracking.hashCode()
      result = result * 37 + billing.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """timestamp=$timestamp"""
    result += """tracking=$tracking"""
    result += """billing=$billing"""
    return result.joinToString(prefix = "NotifyRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Kotlin callers use copy instead. No builder exists, so this always throws.
   */
  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  override fun newBuilder(): Nothing = throw
      AssertionError()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NotifyRequest> = object :
        ProtoAdapter<NotifyRequest>(FieldEncoding.LENGTH_DELIMITED, NotifyRequest::class,
        "type.googleapis.com/billing_tracker.service.v1.NotifyRequest", Syntax.PROTO_2, null) {
      override fun encodedSize(value: NotifyRequest): Int {
        // The size includes the unknownFields bytes, because encode writes them too.
        var size = value.unknownFields.size
        size += Timestamp.ADAPTER.encodedSizeWithTag(1, value.timestamp)
        size += TrackingParameters.ADAPTER.encodedSizeWithTag(2, value.tracking)
        size += AuctionBillingEncrypted.ADAPTER.encodedSizeWithTag(3, value.billing)
        return size
      }

      override fun encode(writer: ProtoWriter, value: NotifyRequest) {
        Timestamp.ADAPTER.encodeWithTag(writer, 1, value.timestamp)
        TrackingParameters.ADAPTER.encodeWithTag(writer, 2, value.tracking)
        AuctionBillingEncrypted.ADAPTER.encodeWithTag(writer, 3, value.billing)
        // Unknown fields are written after the known ones, so fields this class cannot read
        // survive a decode and encode round trip.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): NotifyRequest {
        var timestamp: Timestamp? = null
        var tracking: TrackingParameters? = null
        var billing: AuctionBillingEncrypted? = null
        // If a tag repeats, the later value replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp = Timestamp.ADAPTER.decode(reader)
            2 -> tracking = TrackingParameters.ADAPTER.decode(reader)
            3 -> billing = AuctionBillingEncrypted.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Missing required fields are reported here, only after the whole message has been read.
        return NotifyRequest(
          timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
          tracking = tracking ?: throw missingRequiredFields(tracking, "tracking"),
          billing = billing ?: throw missingRequiredFields(billing, "billing"),
          unknownFields = unknownFields
        )
      }

      // Known fields are redacted through their own adapters. unknownFields are dropped because
      // their content cannot be redacted field by field.
      override fun redact(value: NotifyRequest): NotifyRequest = value.copy(
        timestamp = Timestamp.ADAPTER.redact(value.timestamp),
        tracking = TrackingParameters.ADAPTER.redact(value.tracking),
        billing = AuctionBillingEncrypted.ADAPTER.redact(value.billing),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<NotifyRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
