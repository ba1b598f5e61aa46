/*
 * Defines a two-level protobuf message, read and written with the Wire library, whose outer
 * VungleExt requires exactly one nested Vungle that in turn requires a bid_token string. Each
 * class has a companion ADAPTER that computes encoded size, encodes, decodes and redacts, and a
 * CREATOR that routes Android Parcel reads through that same ADAPTER. The outer adapter hands the
 * nested field to Vungle.ADAPTER for every operation, so bytes always flow outer tag 1, then inner
 * tag 1, then each level's raw unknown fields. Instances are immutable; changes go through copy.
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
 * Constructing an instance performs no validation, so the required label on vungle is enforced
 * only when decoding, where a missing tag throws.
 */
class VungleExt(
    @WireField(
        tag = 1,
        adapter = "io.privonor.programmatic.api.ext.adapter.vungle.v1.VungleExt${'$'}Vungle#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val vungle: Vungle,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<VungleExt, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Hidden from Kotlin and always throws, so callers build modified instances with copy instead
     * of a builder.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is VungleExt) return false
        // Unknown fields take part in equality, so two messages with the same vungle but different
        // unrecognized bytes are not equal.
        return unknownFields == other.unknownFields && vungle == other.vungle
    }

    override fun hashCode(): Int {
        // The hash is cached in the base class field, with 0 meaning not yet computed; a hash that
        // really works out to 0 is therefore recomputed on each call, which is only extra work,
        // not a different result.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + vungle.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The nested message prints through its own toString, which is where the token string gets
        // sanitized.
        result += """vungle=$vungle"""
        return result.joinToString(prefix = "VungleExt{", separator = ", ", postfix = "}")
    }

    /**
     * Omitted arguments keep the current values, including the unrecognized bytes carried over
     * from decoding.
     */
    fun copy(vungle: Vungle = this.vungle, unknownFields: ByteString = this.unknownFields): VungleExt =
        VungleExt(vungle, unknownFields)

    /**
     * Inner message holding the single required bid token, shared by the outer adapter for every
     * encode, decode and redact step.
     */
    class Vungle(
        @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
        )
        val bid_token: String,
        unknownFields: ByteString = ByteString.EMPTY
    ) : AndroidMessage<Vungle, Nothing>(ADAPTER, unknownFields) {
        @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN
        )
        override fun newBuilder(): Nothing {
            throw AssertionError()
        }

        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is Vungle) return false
            return unknownFields == other.unknownFields && bid_token == other.bid_token
        }

        override fun hashCode(): Int {
            var result = super.hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + bid_token.hashCode()
                super.hashCode = result
            }
            return result
        }

        override fun toString(): String {
            val result = mutableListOf<String>()
            // The token is passed through sanitize so that characters such as commas or braces
            // cannot be confused with the list punctuation added below.
            result += """bid_token=${sanitize(bid_token)}"""
            return result.joinToString(prefix = "Vungle{", separator = ", ", postfix = "}")
        }

        fun copy(bid_token: String = this.bid_token, unknownFields: ByteString = this.unknownFields): Vungle =
            Vungle(bid_token, unknownFields)

        companion object {
            private const val serialVersionUID: Long = 0L

            // Length-delimited proto2 adapter; the outer ADAPTER delegates to it whenever it meets
            // the nested field.
            @JvmField
            val ADAPTER: ProtoAdapter<Vungle> = object : ProtoAdapter<Vungle>(
                FieldEncoding.LENGTH_DELIMITED, 
                Vungle::class, 
                "type.googleapis.com/ext.adapter.vungle.v1.VungleExt.Vungle", 
                Syntax.PROTO_2, 
                null
            ) {
                override fun encodedSize(value: Vungle): Int {
                    var size = value.unknownFields.size
                    // For bid_token "abc" the field costs 1 key byte, 1 length byte and 3 content
                    // bytes, so with no unknown fields the size is 5.
                    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.bid_token)
                    return size
                }
            
                override fun encode(writer: ProtoWriter, value: Vungle) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.bid_token)
                    // Unknown fields are written back unchanged after the known field, so data
                    // from tags this code does not know survives a decode and re-encode.
                    writer.writeBytes(value.unknownFields)
                }
            
                override fun decode(reader: ProtoReader): Vungle {
                    var bid_token: String? = null
                    // Any tag other than 1 is collected into the returned unknown bytes; if tag 1
                    // repeats, the later value overwrites the earlier one.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> bid_token = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // A message lacking tag 1 fails here with an exception naming bid_token rather
                    // than producing an empty token.
                    return Vungle(
                        bid_token = bid_token ?: throw missingRequiredFields(bid_token, "bid_token"),
                        unknownFields = unknownFields
                    )
                }
            
                // Only the unknown bytes are dropped; bid_token is kept as it is.
                override fun redact(value: Vungle): Vungle = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }
            
            // Parcels are written and read as the encoded protobuf bytes through ADAPTER.
            @JvmField
            val CREATOR: Parcelable.Creator<Vungle> = AndroidMessage.newCreator(ADAPTER)        }
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<VungleExt> = object : ProtoAdapter<VungleExt>(
            FieldEncoding.LENGTH_DELIMITED, 
            VungleExt::class, 
            "type.googleapis.com/ext.adapter.vungle.v1.VungleExt", 
            Syntax.PROTO_2, 
            null
        ) {
            override fun encodedSize(value: VungleExt): Int {
                var size = value.unknownFields.size
                // With the inner Vungle sized at 5 bytes, the outer field adds 1 key byte and 1
                // length byte, for a total of 7.
                size += Vungle.ADAPTER.encodedSizeWithTag(1, value.vungle)
                return size
            }
        
            override fun encode(writer: ProtoWriter, value: VungleExt) {
                Vungle.ADAPTER.encodeWithTag(writer, 1, value.vungle)
                writer.writeBytes(value.unknownFields)
            }
        
            override fun decode(reader: ProtoReader): VungleExt {
                var vungle: Vungle? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each occurrence of tag 1 decodes a fresh Vungle that replaces any
                        // earlier one instead of being merged with it.
                        1 -> vungle = Vungle.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Fails with an exception naming vungle when tag 1 never appeared.
                return VungleExt(
                    vungle = vungle ?: throw missingRequiredFields(vungle, "vungle"),
                    unknownFields = unknownFields
                )
            }
        
            // Redaction reaches the nested message through its own adapter and also clears this
            // level's unknown bytes.
            override fun redact(value: VungleExt): VungleExt = value.copy(
                vungle = Vungle.ADAPTER.redact(value.vungle),
                unknownFields = ByteString.EMPTY
            )
        }
        
        /**
         * Parcelling reuses ADAPTER, so a Parcel round trip keeps the unknown fields.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VungleExt> = AndroidMessage.newCreator(ADAPTER)    }
}
