/*
 * Defines a proto2 message, read and written with the Wire library, that carries two required
 * unsigned 32-bit fields, skip and rewarded, and an optional videotype string. The companion
 * ADAPTER sizes, encodes, decodes and redacts it field by field in tag order 1, 2, 3, then appends
 * any unrecognized bytes. CREATOR makes the class Parcelable by reusing that same adapter. The
 * class is immutable, so changes go through copy.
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
import okio.ByteString
import kotlin.DeprecationLevel

/**
 * The constructor does not check that skip and rewarded hold meaningful values; the required rule
 * is enforced only by decode, which throws when either tag is missing.
 */
class VungleImpVideoExt(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.REQUIRED
    )
    val skip: Int,
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val videotype: String? = null,
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.REQUIRED
    )
    val rewarded: Int,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<VungleImpVideoExt, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing {
        throw AssertionError()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is VungleImpVideoExt) return false
        // Unrecognized bytes count toward equality along with the three declared fields.
        return unknownFields == other.unknownFields && skip == other.skip && videotype == other.videotype && rewarded == other.rewarded
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + skip.hashCode()
            // A null videotype contributes 0, so null and absent hash the same, while the cached
            // value follows the same caching rule as the other messages.
            result = result * 37 + (videotype?.hashCode() ?: 0)
            result = result * 37 + rewarded.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """skip=$skip"""
        // Leaves videotype out entirely when it is null, so the output lists two or three entries.
        if (videotype != null) result += """videotype=${sanitize(videotype)}"""
        result += """rewarded=$rewarded"""
        return result.joinToString(prefix = "VungleImpVideoExt{", separator = ", ", postfix = "}")
    }

    /**
     * Omitted parameters keep current values; pass null explicitly to clear videotype.
     */
    fun copy(
        skip: Int = this.skip,
        videotype: String? = this.videotype,
        rewarded: Int = this.rewarded,
        unknownFields: ByteString = this.unknownFields
    ): VungleImpVideoExt = VungleImpVideoExt(skip, videotype, rewarded, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<VungleImpVideoExt> = object : ProtoAdapter<VungleImpVideoExt>(
            FieldEncoding.LENGTH_DELIMITED, 
            VungleImpVideoExt::class, 
            "type.googleapis.com/ext.adapter.vungle.v1.VungleImpVideoExt", 
            Syntax.PROTO_2, 
            null
        ) {
            override fun encodedSize(value: VungleImpVideoExt): Int {
                var size = value.unknownFields.size
                // UINT32 values are varints, so skip = 1 costs 2 bytes: key 0x08 plus the value
                // byte.
                size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.skip)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.videotype)
                size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.rewarded)
                return size
            }
        
            override fun encode(writer: ProtoWriter, value: VungleImpVideoExt) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.skip)
                // A null videotype writes nothing and is sized at 0, so the optional tag is simply
                // absent on the wire.
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.videotype)
                ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.rewarded)
                // Appended last so that tags unknown to this class survive a decode followed by an
                // encode.
                writer.writeBytes(value.unknownFields)
            }
        
            override fun decode(reader: ProtoReader): VungleImpVideoExt {
                var skip: Int? = null
                var videotype: String? = null
                var rewarded: Int? = null
                // Any tag other than 1, 2 or 3 is gathered into the unknown bytes; a repeated
                // known tag keeps its last value.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> skip = ProtoAdapter.UINT32.decode(reader)
                        2 -> videotype = ProtoAdapter.STRING.decode(reader)
                        3 -> rewarded = ProtoAdapter.UINT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Throws, naming the missing field, when tag 1 or tag 3 never appeared; a missing
                // videotype stays null.
                return VungleImpVideoExt(
                    skip = skip ?: throw missingRequiredFields(skip, "skip"),
                    videotype = videotype,
                    rewarded = rewarded ?: throw missingRequiredFields(rewarded, "rewarded"),
                    unknownFields = unknownFields
                )
            }
        
            // Only unrecognized bytes are removed; skip, videotype and rewarded are left
            // unchanged.
            override fun redact(value: VungleImpVideoExt): VungleImpVideoExt = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
        
        // Parcel reads and writes go through ADAPTER, so they follow the same encoding and
        // required-field checks as decode.
        @JvmField
        val CREATOR: Parcelable.Creator<VungleImpVideoExt> = AndroidMessage.newCreator(ADAPTER)    }
}
