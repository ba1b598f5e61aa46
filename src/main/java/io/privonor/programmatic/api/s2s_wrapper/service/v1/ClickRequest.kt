/*
 * Models a click request made of a required URL string and a required nested TrackingParameters
 * message, and converts it to and from the protobuf wire format. The companion ADAPTER writes tag
 * 1 and then tag 2, delegating the nested message to TrackingParameters.ADAPTER, and re-emits
 * unknown bytes last. Decode requires both tags and rejects input without them. Redaction also
 * passes through the nested adapter, so whatever that adapter strips is stripped here too.
 */
package io.privonor.programmatic.api.s2s_wrapper.service.v1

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
import io.privonor.programmatic.api.shared.tracking_parameters.v1.TrackingParameters
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Both fields are always non-null. tracking is a whole nested message held by reference, and its
 * own equals, hashCode and toString are used below.
 */
public class ClickRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    public val url: String,
    @field:WireField(
        tag = 2,
        adapter = "io.privonor.programmatic.api.shared.tracking_parameters.v1.TrackingParameters#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    public val tracking: TrackingParameters,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ClickRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This always throws AssertionError; Kotlin callers use copy instead of a builder.
     */
    public override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Omitted arguments keep their current values, so copy(url = x) keeps the same tracking
     * instance and unknown bytes.
     */
    public fun copy(
        url: String = this.url,
        tracking: TrackingParameters = this.tracking,
        unknownFields: ByteString = this.unknownFields,
    ): ClickRequest = ClickRequest(url, tracking, unknownFields)

    /**
     * The tracking comparison relies on TrackingParameters.equals, so two requests are equal only
     * if their nested messages compare equal field by field.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ClickRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (url != other.url) return false
        if (tracking != other.tracking) return false
        return true
    }

    /**
     * A cached value of 0 counts as uncomputed, so a true hash of 0 is rebuilt on each call. The
     * result is ((unknownFields hash * 37) + url hash) * 37 + tracking hash.
     */
    public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + url.hashCode()
            result = result * 37 + tracking.hashCode()
            hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """url=${sanitize(url)}"""
        // tracking is printed through its own toString without sanitize, because it is a message
        // rather than a raw string.
        result += """tracking=$tracking"""
        return result.joinToString(prefix = "ClickRequest{", separator = ", ", postfix = "}")
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ClickRequest> = object : ProtoAdapter<ClickRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            ClickRequest::class,
            "type.googleapis.com/s2s_wrapper.service.v1.ClickRequest",
            Syntax.PROTO_2,
            null
        ) {
            // The nested message adds its tag, a length prefix and its own encoded size, as
            // computed by TrackingParameters.ADAPTER.
            public override fun encodedSize(`value`: ClickRequest): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
                size += TrackingParameters.ADAPTER.encodedSizeWithTag(2, value.tracking)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: ClickRequest) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
                TrackingParameters.ADAPTER.encodeWithTag(writer, 2, value.tracking)
                writer.writeBytes(value.unknownFields)
            }

            // If tag 2 appears twice, the second decode replaces the first rather than merging the
            // two.
            public override fun decode(reader: ProtoReader): ClickRequest {
                var url: String? = null
                var tracking: TrackingParameters? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> 
                            url = ProtoAdapter.STRING.decode(reader)
                        2 -> 
                            tracking = TrackingParameters.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Either tag missing throws the missingRequiredFields exception naming that field,
                // so no half-filled request is built.
                return ClickRequest(
                  url = url ?: throw missingRequiredFields(url, "url"),
                  tracking = tracking ?: throw missingRequiredFields(tracking,
                      "tracking"),
                  unknownFields = unknownFields
                )
            }

            // Unlike a flat message, redaction recurses into tracking, so its sensitive parts are
            // cleared as well as the unknown bytes.
            public override fun redact(`value`: ClickRequest): ClickRequest = value.copy(
                tracking = TrackingParameters.ADAPTER.redact(value.tracking),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        @JvmField
        public val CREATOR: Parcelable.Creator<ClickRequest> = AndroidMessage.newCreator(ADAPTER)
    }
}
