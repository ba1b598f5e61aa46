/*
 * Defines the request message that carries one ad request, as a Wire-backed proto2 message that
 * Android can also parcel. Callers build an immutable RequestAdRequest and change it only through
 * copy, and the companion ADAPTER turns it to and from protobuf bytes. Encoding writes the known
 * fields in tag order and then any unknown bytes kept from decoding, so unrecognised tags survive
 * a round trip. Decoding fails if any of the five required fields is absent. CREATOR reuses the
 * same ADAPTER, so a parcel holds the same bytes as the wire form.
 */
package io.privonor.programmatic.api.ssp.service.v1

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
import io.privonor.programmatic.api.shared.sdk.v1.SDK
import io.privonor.programmatic.api.shared.sdk.v1.Session
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Tag 3 is not declared here, so a decoded tag 3 lands in unknownFields, and ext is the only field
 * that may be null.
 */
class RequestAdRequest(
  @WireField(
    tag = 1,
    adapter = "io.privonor.programmatic.api.ssp.service.v1.BidRequest#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val bid_request: BidRequest,
  @WireField(
    tag = 2,
    adapter = "io.privonor.programmatic.api.shared.sdk.v1.SDK#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val sdk: SDK,
  @WireField(
    tag = 4,
    adapter = "io.privonor.programmatic.api.shared.sdk.v1.Session#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val session: Session,
  @WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val placement_config_id: String,
  @WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val request_id: String,
  @WireField(
    tag = 7,
    adapter = "io.privonor.programmatic.api.ssp.service.v1.RequestAdExt#ADAPTER",
  )
  val ext: RequestAdExt? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RequestAdRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling newBuilder always throws, and it is hidden from Kotlin callers; copy is the way to
   * derive a changed message.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RequestAdRequest) return false
    // Unknown bytes take part in equality, so two messages with equal fields but different
    // unrecognised tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (bid_request != other.bid_request) return false
    if (sdk != other.sdk) return false
    if (session != other.session) return false
    if (placement_config_id != other.placement_config_id) return false
    if (request_id != other.request_id) return false
    if (ext != other.ext) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that really comes out as 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + bid_request.hashCode()
      result = result * 37 + sdk.hashCode()
      result = result * 37 + session.hashCode()
      result = result * 37 + placement_config_id.hashCode()
      result = result * 37 + request_id.hashCode()
      // A null ext adds 0, so a message without ext hashes as if that term were absent.
      result = result * 37 + (ext?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """bid_request=$bid_request"""
    result += """sdk=$sdk"""
    result += """session=$session"""
    // Both string fields pass through sanitize before they are written into the text.
    result += """placement_config_id=${sanitize(placement_config_id)}"""
    result += """request_id=${sanitize(request_id)}"""
    if (ext != null) result += """ext=$ext"""
    return result.joinToString(prefix = "RequestAdRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Leaving an argument out keeps the current value; unknownFields is carried over too unless it
   * is replaced.
   */
  fun copy(
    bid_request: BidRequest = this.bid_request,
    sdk: SDK = this.sdk,
    session: Session = this.session,
    placement_config_id: String = this.placement_config_id,
    request_id: String = this.request_id,
    ext: RequestAdExt? = this.ext,
    unknownFields: ByteString = this.unknownFields,
  ): RequestAdRequest = RequestAdRequest(bid_request, sdk, session, placement_config_id, request_id, ext,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RequestAdRequest> = object : ProtoAdapter<RequestAdRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RequestAdRequest::class, 
      "type.googleapis.com/ssp.service.v1.RequestAdRequest", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: RequestAdRequest): Int {
        var size = value.unknownFields.size
        // The total must equal the bytes that encode writes: tag plus length plus payload for each
        // field, plus the raw unknown bytes.
        size += BidRequest.ADAPTER.encodedSizeWithTag(1, value.bid_request)
        size += SDK.ADAPTER.encodedSizeWithTag(2, value.sdk)
        size += Session.ADAPTER.encodedSizeWithTag(4, value.session)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.placement_config_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.request_id)
        // For a null ext, encodedSizeWithTag returns 0 and encodeWithTag writes nothing, so no tag
        // 7 appears.
        size += RequestAdExt.ADAPTER.encodedSizeWithTag(7, value.ext)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RequestAdRequest) {
        BidRequest.ADAPTER.encodeWithTag(writer, 1, value.bid_request)
        SDK.ADAPTER.encodeWithTag(writer, 2, value.sdk)
        Session.ADAPTER.encodeWithTag(writer, 4, value.session)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.placement_config_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.request_id)
        RequestAdExt.ADAPTER.encodeWithTag(writer, 7, value.ext)
        // Unknown bytes go last, after all known fields, whatever their original position.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): RequestAdRequest {
        var bid_request: BidRequest? = null
        var sdk: SDK? = null
        var session: Session? = null
        var placement_config_id: String? = null
        var request_id: String? = null
        var ext: RequestAdExt? = null
        // forEachTag returns the skipped fields as bytes; if a tag repeats, the later value
        // replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> bid_request = BidRequest.ADAPTER.decode(reader)
            2 -> sdk = SDK.ADAPTER.decode(reader)
            4 -> session = Session.ADAPTER.decode(reader)
            5 -> placement_config_id = ProtoAdapter.STRING.decode(reader)
            6 -> request_id = ProtoAdapter.STRING.decode(reader)
            7 -> ext = RequestAdExt.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Each missing required field throws the exception built by missingRequiredFields, so no
        // message is built with a null in a required slot.
        return RequestAdRequest(
          bid_request = bid_request ?: throw missingRequiredFields(bid_request, "bid_request"),
          sdk = sdk ?: throw missingRequiredFields(sdk, "sdk"),
          session = session ?: throw missingRequiredFields(session, "session"),
          placement_config_id = placement_config_id ?: throw missingRequiredFields(placement_config_id, "placement_config_id"),
          request_id = request_id ?: throw missingRequiredFields(request_id, "request_id"),
          ext = ext,
          unknownFields = unknownFields
        )
      }

      // The nested messages are redacted by their own adapters and unknown bytes are dropped,
      // while placement_config_id and request_id are copied unchanged.
      override fun redact(value: RequestAdRequest): RequestAdRequest = value.copy(
        bid_request = BidRequest.ADAPTER.redact(value.bid_request),
        sdk = SDK.ADAPTER.redact(value.sdk),
        session = Session.ADAPTER.redact(value.session),
        ext = value.ext?.let(RequestAdExt.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<RequestAdRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
