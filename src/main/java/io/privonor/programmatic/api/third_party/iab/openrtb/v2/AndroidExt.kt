/*
 * Holds one required unsigned 32-bit field, api_level, in an immutable Wire message that Android
 * can parcel. The companion ADAPTER does the protobuf work: encodedSize and encode write tag 1 and
 * then any unknown bytes, decode rebuilds an instance and rejects input that lacks tag 1, and
 * redact strips the unknown bytes. CREATOR reuses ADAPTER, so parcels carry the encoded form.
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
import com.squareup.wire.internal.missingRequiredFields
import okio.ByteString

class AndroidExt(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.REQUIRED,
    )
    public val api_level: Int,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<AndroidExt, Nothing>(ADAPTER, unknownFields) {
    /**
     * Use copy to get a changed message, because newBuilder is hidden from Kotlin.
     */
    public fun copy(api_level: Int = this.api_level, unknownFields: ByteString = this.unknownFields):
        AndroidExt = AndroidExt(api_level, unknownFields)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AndroidExt) return false
        // Unknown bytes count here, so two messages with the same api_level but different unparsed
        // fields are unequal.
        if (unknownFields != other.unknownFields) return false
        if (api_level != other.api_level) return false
        return true
    }

    override fun hashCode(): Int {
        // The cache starts at 0, so a hash that works out to 0 is recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + api_level.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """api_level=$api_level"""
        return result.joinToString(prefix = "AndroidExt{", separator = ", ", postfix = "}")
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<AndroidExt> = object : ProtoAdapter<AndroidExt>(
            FieldEncoding.LENGTH_DELIMITED,
            AndroidExt::class,
            "type.googleapis.com/third_party.iab.openrtb.v2.AndroidExt",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: AndroidExt): Int {
                var size = value.unknownFields.size
                // For api_level 30 this adds one key byte and one varint byte, 2 in all; 300 needs
                // two varint bytes, giving 3.
                size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.api_level)
                return size
            }

            override fun encode(writer: ProtoWriter, value: AndroidExt) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.api_level)
                // Unknown bytes follow tag 1, so re-encoding moves them to the end.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): AndroidExt {
                var api_level: Int? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag 1 overwrites the earlier one, so the last value wins.
                        1 -> api_level = ProtoAdapter.UINT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Without tag 1, api_level stays null and missingRequiredFields throws, so no
                // message is built.
                return AndroidExt(
                  api_level = api_level ?: throw missingRequiredFields(api_level, "api_level"),
                  unknownFields = unknownFields
                )
            }

            override fun redact(value: AndroidExt): AndroidExt = value.copy(
              unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        @JvmField
        public val CREATOR: Parcelable.Creator<AndroidExt> = AndroidMessage.newCreator(ADAPTER)
    }
}
