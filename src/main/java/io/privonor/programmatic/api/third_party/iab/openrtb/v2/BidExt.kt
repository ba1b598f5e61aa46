/*
 * Wraps a list of tracker strings and an optional nested PrivonorExt as an immutable, parcelable
 * Wire message. The companion ADAPTER sizes, writes, reads and redacts it, and passes the nested
 * message to PrivonorExt.ADAPTER at each step. CREATOR reuses ADAPTER for parcels. equals,
 * hashCode and toString all read imptrackers, privonor_ext and unknownFields.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * imptrackers is repeated under tag 1 and may be empty. privonor_ext is optional under tag 2 and may
 * be null. Neither field is required, so an empty input decodes without error.
 */
class BidExt(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
    )
    imptrackers: List<String> = emptyList(),
    @field:WireField(
        tag = 2,
        adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.PrivonorExt#ADAPTER",
    )
    privonor_ext: PrivonorExt? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BidExt, Nothing>(ADAPTER, unknownFields) {
    /**
     * The property holds the result of immutableCopyOf, not the argument itself; equals, hashCode
     * and encode all read this value.
     */
    public val imptrackers: List<String> = immutableCopyOf("imptrackers", imptrackers)

    public val privonor_ext: PrivonorExt? = privonor_ext

    /**
     * Omitted arguments keep the current values. Use copy to get a changed message, because
     * newBuilder is hidden from Kotlin.
     */
    public fun copy(
        imptrackers: List<String> = this.imptrackers,
        privonor_ext: PrivonorExt? = this.privonor_ext,
        unknownFields: ByteString = this.unknownFields
    ): BidExt = BidExt(imptrackers, privonor_ext, unknownFields)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BidExt) return false
        // Tracker order matters: the lists are compared element by element, and unknown bytes
        // count too.
        if (unknownFields != other.unknownFields) return false
        if (imptrackers != other.imptrackers) return false
        if (privonor_ext != other.privonor_ext) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + imptrackers.hashCode()
            // A null privonor_ext adds 0 to the hash.
            result = result * 37 + (privonor_ext?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list and a null privonor_ext are both left out, so BidExt() prints as BidExt{}.
        if (imptrackers.isNotEmpty()) result += """imptrackers=${sanitize(imptrackers)}"""
        if (privonor_ext != null) result += """privonor_ext=$privonor_ext"""
        return result.joinToString(prefix = "BidExt{", separator = ", ", postfix = "}")
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<BidExt> = object : ProtoAdapter<BidExt>(
            FieldEncoding.LENGTH_DELIMITED,
            BidExt::class,
            "type.googleapis.com/third_party.iab.openrtb.v2.BidExt",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: BidExt): Int {
                // Take trackers "a" and "bc" with no privonor_ext and no unknown bytes: the size
                // is (1 key + 1 length + 1) + (1 + 1 + 2) = 7.
                var size = value.unknownFields.size
                // Each tracker is written as its own tag-1 record. An empty list adds no bytes,
                // and a null privonor_ext adds none either.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.imptrackers)
                size += PrivonorExt.ADAPTER.encodedSizeWithTag(2, value.privonor_ext)
                return size
            }

            override fun encode(writer: ProtoWriter, value: BidExt) {
                // Trackers go first in list order, then privonor_ext if it is not null, then
                // unknown bytes, so unknown fields end up last after re-encoding.
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.imptrackers)
                PrivonorExt.ADAPTER.encodeWithTag(writer, 2, value.privonor_ext)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): BidExt {
                val imptrackers = mutableListOf<String>()
                var privonor_ext: PrivonorExt? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 record appends one string in wire order, so trackers split
                        // across the input are joined in the order they arrive.
                        1 -> imptrackers.add(ProtoAdapter.STRING.decode(reader))
                        // A second tag 2 replaces the first rather than merging with it.
                        2 -> privonor_ext = PrivonorExt.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return BidExt(
                  imptrackers = imptrackers,
                  privonor_ext = privonor_ext,
                  unknownFields = unknownFields
                )
            }

            // Redaction recurses into privonor_ext and drops unknown fields. The imptrackers list is
            // kept unchanged.
            override fun redact(value: BidExt): BidExt = value.copy(
              privonor_ext = value.privonor_ext?.let(PrivonorExt.ADAPTER::redact),
              unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Unparcelling decodes the parcel's bytes through ADAPTER.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<BidExt> = AndroidMessage.newCreator(ADAPTER)
    }
}
