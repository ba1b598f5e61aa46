/*
 * Models a proto2 request extension that carries three required strings and one optional string,
 * and converts it to and from the protobuf wire format. The companion ADAPTER does all the byte
 * work: encodedSize and encode write tags 1 to 4 and then any preserved unknown bytes, and decode
 * reads tags in any order. Decode rejects input that lacks a required field and keeps unrecognised
 * tags, so they survive a decode-encode round trip. Instances are immutable: copy makes changed
 * instances, and equals and the cached hashCode cover every field plus the unknown bytes.
 */
package io.privonor.programmatic.api.ext.adapter.vungle.v1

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
 * app_id, placement_reference_id and bid_token are always non-null. A null publisher_account_id
 * means tag 4 is absent on the wire. unknownFields holds the encoded bytes of tags this class does
 * not recognise.
 */
public class VungleRequestAdExt(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    public val app_id: String,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    public val placement_reference_id: String,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    public val bid_token: String,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val publisher_account_id: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<VungleRequestAdExt, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * The builder type is Nothing and this method always throws AssertionError, so Kotlin callers
     * change values through copy.
     */
    public override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Any argument left out keeps the current value, including the unknown bytes, so a copy
     * re-encodes those bytes too.
     */
    public fun copy(
        app_id: String = this.app_id,
        placement_reference_id: String = this.placement_reference_id,
        bid_token: String = this.bid_token,
        publisher_account_id: String? = this.publisher_account_id,
        unknownFields: ByteString = this.unknownFields,
    ): VungleRequestAdExt = VungleRequestAdExt(app_id, placement_reference_id, bid_token, publisher_account_id, unknownFields)

    /**
     * Unknown bytes are compared first. A null publisher_account_id equals only another null.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is VungleRequestAdExt) return false
        if (unknownFields != other.unknownFields) return false
        if (app_id != other.app_id) return false
        if (placement_reference_id != other.placement_reference_id) return false
        if (bid_token != other.bid_token) return false
        if (publisher_account_id != other.publisher_account_id) return false
        return true
    }

    /**
     * The inherited hashCode field uses 0 to mean "not computed yet", so a combination that really
     * comes out as 0 is recomputed on every call. Each field is folded in as result * 37 + its
     * hash, in declaration order, and a null optional field adds 0.
     */
    public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + app_id.hashCode()
            result = result * 37 + placement_reference_id.hashCode()
            result = result * 37 + bid_token.hashCode()
            result = result * 37 + (publisher_account_id?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * For example, app_id "a", placement "p", token "t" and no publisher give
     * VungleRequestAdExt{app_id=a, placement_reference_id=p, bid_token=t}. A null optional field
     * is left out entirely rather than printed as null.
     */
    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """app_id=${sanitize(app_id)}"""
        result += """placement_reference_id=${sanitize(placement_reference_id)}"""
        result += """bid_token=${sanitize(bid_token)}"""
        if (publisher_account_id != null) {
            result += """publisher_account_id=${sanitize(publisher_account_id)}"""
        }
        return result.joinToString(prefix = "VungleRequestAdExt{", separator = ", ", postfix = "}")
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<VungleRequestAdExt> = object : ProtoAdapter<VungleRequestAdExt>(
            FieldEncoding.LENGTH_DELIMITED,
            VungleRequestAdExt::class,
            "type.googleapis.com/ext.adapter.vungle.v1.VungleRequestAdExt",
            Syntax.PROTO_2,
            null
        ) {
            // Each term counts the tag, the length prefix and the UTF-8 bytes, and a null value
            // counts 0. For example, app_id "abc" adds 1 + 1 + 3 = 5 bytes.
            public override fun encodedSize(`value`: VungleRequestAdExt): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.placement_reference_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.bid_token)
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.publisher_account_id)
                return size
            }

            // Known fields go out in tag order before the unknown bytes, so a re-encoded message
            // can order its bytes differently from the input while holding the same content.
            public override fun encode(writer: ProtoWriter, `value`: VungleRequestAdExt) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.placement_reference_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.bid_token)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.publisher_account_id)
                writer.writeBytes(value.unknownFields)
            }

            // The locals start as null so that absence can be detected after the loop. A tag seen
            // twice overwrites the earlier value, so the last one wins.
            public override fun decode(reader: ProtoReader): VungleRequestAdExt {
                var app_id: String? = null
                var placement_reference_id: String? = null
                var bid_token: String? = null
                var publisher_account_id: String? = null
                // forEachTag returns the bytes that readUnknownField collected for unrecognised
                // tags.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> 
                            app_id = ProtoAdapter.STRING.decode(reader)
                        2 -> 
                            placement_reference_id = ProtoAdapter.STRING.decode(reader)
                        3 -> 
                            bid_token = ProtoAdapter.STRING.decode(reader)
                        4 -> 
                            publisher_account_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // A missing required field throws the exception built by missingRequiredFields,
                // naming that field. A missing tag 4 simply stays null.
                return VungleRequestAdExt(
                  app_id = app_id ?: throw missingRequiredFields(app_id,
                      "app_id"),
                  placement_reference_id = placement_reference_id ?: throw missingRequiredFields(placement_reference_id, "placement_reference_id"),
                  bid_token = bid_token ?: throw missingRequiredFields(bid_token,
                      "bid_token"),
                  publisher_account_id = publisher_account_id,
                  unknownFields = unknownFields
                )
            }

            // None of the four fields is redacted; only the unknown bytes are dropped.
            public override fun redact(`value`: VungleRequestAdExt): VungleRequestAdExt = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Parcels carry the same proto encoding, produced and read back through ADAPTER.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<VungleRequestAdExt> = AndroidMessage.newCreator(ADAPTER)
    }
}
