/*
 * Defines an immutable proto2 message and its Wire adapter. The message carries a required bid
 * response, request id and placement, plus an optional test-user flag, experiment and extra. The
 * companion ADAPTER turns the message into wire bytes and back: decode collects fields by tag and
 * builds the object, while encodedSize and encode walk the same six tags in the same order. Bytes
 * for tags it does not recognise are kept in unknownFields and written back out. Because of that,
 * equality, hashing and re-encoding all take them into account. The same adapter also backs the
 * Android Parcelable CREATOR.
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
import io.privonor.programmatic.api.shared.experiment.v1.Experiment
import io.privonor.programmatic.api.shared.extra.v1.Extra
import io.privonor.programmatic.api.shared.placement.v1.Placement
import okio.ByteString

/**
 * Tags 1 to 3 are REQUIRED and so non-null here, and tags 4 to 6 default to null when absent.
 */
class RequestAdResponse(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.programmatic.api.ssp.service.v1.BidResponse#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    public val bid_response: BidResponse,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    public val request_id: String,
    @field:WireField(
        tag = 3,
        adapter = "io.privonor.programmatic.api.shared.placement.v1.Placement#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    public val placement: Placement,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    )
    public val is_test_user: Boolean? = null,
    @field:WireField(
        tag = 5,
        adapter = "io.privonor.programmatic.api.shared.experiment.v1.Experiment#ADAPTER",
    )
    public val experiment: Experiment? = null,
    @field:WireField(
        tag = 6,
        adapter = "io.privonor.programmatic.api.shared.extra.v1.Extra#ADAPTER",
    )
    public val extra: Extra? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RequestAdResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * There is no builder for this message, so calling this always throws, and Kotlin callers use
     * copy instead.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Two messages are equal only if their preserved unknown bytes also match, so otherwise
     * identical messages read from different sources can compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RequestAdResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (bid_response != other.bid_response) return false
        if (request_id != other.request_id) return false
        if (placement != other.placement) return false
        if (is_test_user != other.is_test_user) return false
        if (experiment != other.experiment) return false
        if (extra != other.extra) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed. A sum
     * that happens to be 0 is therefore recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + bid_response.hashCode()
            result = result * 37 + request_id.hashCode()
            result = result * 37 + placement.hashCode()
            // Each null optional field adds 0 before the next multiply by 37, so for example a
            // null experiment still shifts later terms.
            result = result * 37 + (is_test_user?.hashCode() ?: 0)
            result = result * 37 + (experiment?.hashCode() ?: 0)
            result = result * 37 + (extra?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """bid_response=$bid_response"""
        // The request id goes through Wire's sanitize before being joined into the text, unlike
        // the nested messages, which print their own toString.
        result += """request_id=${sanitize(request_id)}"""
        result += """placement=$placement"""
        // Optional fields appear in the output only when set, while the three required ones are
        // always printed.
        if (is_test_user != null) result += """is_test_user=$is_test_user"""
        if (experiment != null) result += """experiment=$experiment"""
        if (extra != null) result += """extra=$extra"""
        return result.joinToString(prefix = "RequestAdResponse{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps the current value, including unknownFields, so a copy re-encodes
     * the same unrecognised bytes.
     */
    public fun copy(
        bid_response: BidResponse = this.bid_response,
        request_id: String = this.request_id,
        placement: Placement = this.placement,
        is_test_user: Boolean? = this.is_test_user,
        experiment: Experiment? = this.experiment,
        extra: Extra? = this.extra,
        unknownFields: ByteString = this.unknownFields,
    ): RequestAdResponse = RequestAdResponse(bid_response, request_id, placement, is_test_user, experiment, extra,
        unknownFields)

    public companion object {
        // The type URL and PROTO_2 syntax identify this message, and LENGTH_DELIMITED is its
        // encoding when nested in another message.
        @JvmField
        public val ADAPTER: ProtoAdapter<RequestAdResponse> = object : ProtoAdapter<RequestAdResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            RequestAdResponse::class, 
            "type.googleapis.com/ssp.service.v1.RequestAdResponse", 
            Syntax.PROTO_2, 
            null
        ) {
            // This must agree byte for byte with encode. Null optional fields add nothing, because
            // Wire's WithTag calls skip null values.
            override fun encodedSize(`value`: RequestAdResponse): Int {
                var size = value.unknownFields.size
                size += BidResponse.ADAPTER.encodedSizeWithTag(1, value.bid_response)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.request_id)
                size += Placement.ADAPTER.encodedSizeWithTag(3, value.placement)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.is_test_user)
                size += Experiment.ADAPTER.encodedSizeWithTag(5, value.experiment)
                size += Extra.ADAPTER.encodedSizeWithTag(6, value.extra)
                return size
            }

            // Known fields are written in tag order 1 to 6, and the preserved unknown bytes are
            // appended last.
            override fun encode(writer: ProtoWriter, `value`: RequestAdResponse) {
                BidResponse.ADAPTER.encodeWithTag(writer, 1, value.bid_response)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.request_id)
                Placement.ADAPTER.encodeWithTag(writer, 3, value.placement)
                ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_test_user)
                Experiment.ADAPTER.encodeWithTag(writer, 5, value.experiment)
                Extra.ADAPTER.encodeWithTag(writer, 6, value.extra)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): RequestAdResponse {
                var bid_response: BidResponse? = null
                var request_id: String? = null
                var placement: Placement? = null
                var is_test_user: Boolean? = null
                var experiment: Experiment? = null
                var extra: Extra? = null
                // forEachTag returns the bytes gathered by readUnknownField for unrecognised tags.
                // A known tag that appears twice simply overwrites the earlier value.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> bid_response = BidResponse.ADAPTER.decode(reader)
                        2 -> request_id = ProtoAdapter.STRING.decode(reader)
                        3 -> placement = Placement.ADAPTER.decode(reader)
                        4 -> is_test_user = ProtoAdapter.BOOL.decode(reader)
                        5 -> experiment = Experiment.ADAPTER.decode(reader)
                        6 -> extra = Extra.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // A missing required field makes missingRequiredFields build an exception that is
                // thrown, so no partial message is created.
                return RequestAdResponse(
                    bid_response = bid_response ?: throw missingRequiredFields(bid_response, "bid_response"),
                    request_id = request_id ?: throw missingRequiredFields(request_id, "request_id"),
                    placement = placement ?: throw missingRequiredFields(placement, "placement"),
                    is_test_user = is_test_user,
                    experiment = experiment,
                    extra = extra,
                    unknownFields = unknownFields
                )
            }

            // request_id and is_test_user are kept unchanged, nested messages are redacted by
            // their own adapters, and unknown bytes are dropped.
            override fun redact(`value`: RequestAdResponse): RequestAdResponse = value.copy(
                bid_response = BidResponse.ADAPTER.redact(value.bid_response),
                placement = Placement.ADAPTER.redact(value.placement),
                experiment = value.experiment?.let(Experiment.ADAPTER::redact),
                extra = value.extra?.let(Extra.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // This is fixed at 0 for Java serialization of the message.
        private const val serialVersionUID: Long = 0L

        // Parcels are written and read through ADAPTER, so they hold the same bytes as encode.
        @JvmField
        public val CREATOR: Parcelable.Creator<RequestAdResponse> = AndroidMessage.newCreator(ADAPTER)
    }
}
