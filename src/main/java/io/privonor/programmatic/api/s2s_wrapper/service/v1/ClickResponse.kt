/*
 * Models a click response holding one required URL string, and converts it to and from the
 * protobuf wire format through the companion ADAPTER. Encoding writes tag 1 and then any unknown
 * bytes kept from decoding. Decoding fails if tag 1 never appears. Equality and the cached hash
 * cover the URL plus those unknown bytes.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * url is always non-null. unknownFields keeps bytes for tags this class does not define, so they
 * are written back out unchanged.
 */
public class ClickResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    public val url: String,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ClickResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This always throws AssertionError; Kotlin callers use copy to change the URL.
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError()

    /**
     * Leaving unknownFields out keeps the decoded extra bytes, so a copied response still
     * re-encodes them.
     */
    public fun copy(url: String = this.url, unknownFields: ByteString = this.unknownFields): ClickResponse =
        ClickResponse(url, unknownFields)

    /**
     * Responses with the same url but different unknown bytes are not equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ClickResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (url != other.url) return false
        return true
    }

    /**
     * A cached value of 0 counts as uncomputed, so a true hash of 0 is rebuilt each time. The
     * result is unknownFields hash * 37 + url hash.
     */
    public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + url.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * For url "u" this gives ClickResponse{url=u}. The url passes through sanitize before it is
     * printed.
     */
    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """url=${sanitize(url)}"""
        return result.joinToString(prefix = "ClickResponse{", separator = ", ", postfix = "}")
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ClickResponse> = object : ProtoAdapter<ClickResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            ClickResponse::class,
            "type.googleapis.com/s2s_wrapper.service.v1.ClickResponse",
            Syntax.PROTO_2,
            null
        ) {
            // For example, url "abc" gives 1 tag byte + 1 length byte + 3 = 5 bytes, plus the size
            // of any unknown bytes.
            public override fun encodedSize(`value`: ClickResponse): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: ClickResponse) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
                writer.writeBytes(value.unknownFields)
            }

            // An empty input never sets url, so it ends in the missing-field exception rather than
            // in an empty URL. A repeated tag 1 keeps the last value.
            public override fun decode(reader: ProtoReader): ClickResponse {
                var url: String? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> 
                            url = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ClickResponse(
                  url = url ?: throw missingRequiredFields(url, "url"),
                  unknownFields = unknownFields
                )
            }

            // The URL is kept as is; only the unknown bytes are dropped.
            public override fun redact(`value`: ClickResponse): ClickResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        @JvmField
        public val CREATOR: Parcelable.Creator<ClickResponse> = AndroidMessage.newCreator(ADAPTER)
    }
}
