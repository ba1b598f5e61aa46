/*
 * Pairs a required name string with a required AdvancedBidding value as an immutable proto2
 * message, and converts it to and from protobuf bytes through ADAPTER. Decoding collects tags 1
 * and 2, keeps any other tags as raw bytes, and builds the object only if both required fields
 * were read. Encoding writes the two fields followed by the kept raw bytes. CREATOR reuses ADAPTER
 * for Android parcels, and copy takes the place of a builder.
 */
package io.privonor.programmatic.api.shared.bidding.v1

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
import io.privonor.programmatic.api.shared.advanced_bidding.v1.AdvancedBidding
import okio.ByteString

/**
 * Both fields are non-null in Kotlin, so an instance built directly always has them; only decode
 * can find one missing, and it fails at that point.
 */
class BidderInfo(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val name: String,
    @WireField(
        tag = 2,
        adapter = "io.privonor.programmatic.api.shared.advanced_bidding.v1.AdvancedBidding#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val advanced_bidding: AdvancedBidding,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BidderInfo, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws; Kotlin callers derive changed instances with copy, and the hidden deprecation
     * keeps this call out of Kotlin code.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BidderInfo) return false
        // Unrecognised bytes take part in equality, so messages that differ only in unknown tags
        // are not equal.
        if (unknownFields != other.unknownFields) return false
        if (name != other.name) return false
        if (advanced_bidding != other.advanced_bidding) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // A cached value of 0 means not yet computed, so a hash that comes out as 0 is recomputed
        // on every call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + advanced_bidding.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // Both fields are always printed because neither can be null; name goes through sanitize,
        // while advanced_bidding is printed with its own toString.
        val result = mutableListOf<String>()
        result += """name=${sanitize(name)}"""
        result += """advanced_bidding=$advanced_bidding"""
        return result.joinToString(prefix = "BidderInfo{", separator = ", ", postfix = "}")
    }

    fun copy(
        name: String = this.name,
        advanced_bidding: AdvancedBidding = this.advanced_bidding,
        unknownFields: ByteString = this.unknownFields,
    ): BidderInfo = BidderInfo(name, advanced_bidding, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BidderInfo> = object : ProtoAdapter<BidderInfo>(
            FieldEncoding.LENGTH_DELIMITED, 
            BidderInfo::class, 
            "type.googleapis.com/shared.bidding.v1.BidderInfo", 
            Syntax.PROTO_2, 
            null
        ) {
            override fun encodedSize(value: BidderInfo): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
                // The size includes the tag and whatever encoding AdvancedBidding.ADAPTER produces
                // for the value, so it matches what encode writes for tag 2.
                size += AdvancedBidding.ADAPTER.encodedSizeWithTag(2, value.advanced_bidding)
                return size
            }

            override fun encode(writer: ProtoWriter, value: BidderInfo) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
                AdvancedBidding.ADAPTER.encodeWithTag(writer, 2, value.advanced_bidding)
                // Unknown bytes are appended after tags 1 and 2, matching the total that
                // encodedSize counts.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): BidderInfo {
                var name: String? = null
                var advanced_bidding: AdvancedBidding? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> name = ProtoAdapter.STRING.decode(reader)
                        // If AdvancedBidding.ADAPTER reports an unrecognised enum number, that
                        // number is kept as a varint unknown field rather than failing here;
                        // advanced_bidding stays unchanged, so without another readable tag 2 the
                        // required check below throws.
                        2 -> try {
                            advanced_bidding = AdvancedBidding.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                // A missing required field throws through missingRequiredFields with that field's
                // name; for example, bytes holding only tag 1 fail on advanced_bidding.
                return BidderInfo(
                    name = name ?: throw missingRequiredFields(name, "name"),
                    advanced_bidding = advanced_bidding ?: throw missingRequiredFields(advanced_bidding, "advanced_bidding"),
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is dropped. name and advanced_bidding are passed through
            // unchanged.
            override fun redact(value: BidderInfo): BidderInfo = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BidderInfo> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
