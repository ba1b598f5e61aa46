/*
 * Models a proto2 user record and its nested Ext record as Wire Android messages that are
 * immutable and Parcelable. Each class's companion ADAPTER handles the bytes: encodedSize and
 * encode write the fields that are set, in tag order, and then write any preserved unknown bytes;
 * decode reads tags back into constructor arguments. Unrecognized tags are gathered into
 * unknownFields, so decoding and then re-encoding keeps them. redact removes those unknown bytes
 * and applies to User's ext too, while equals and hashCode include them. The hash is cached in the
 * base message's hashCode slot after its first computation.
 */
package io.privonor.programmatic.api.shared.user.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Every field is optional, and null means absent; a null field adds no bytes when encoded.
 * unknownFields holds the raw bytes of tags this class does not recognize.
 */
class User(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val id: String? = null,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    val yob: Int? = null,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val gender: String? = null,
    @field:WireField(tag = 4, adapter = "io.privonor.programmatic.api.shared.user.v1.User${'$'}Ext#ADAPTER")
    val ext: Ext? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<User, Nothing>(ADAPTER, unknownFields) {
    /**
     * consent is carried on the wire as uint32 tag 1 and external_user_id as string tag 2. The
     * class is nested, and its type URL is shared.user.v1.User.Ext.
     */
    class Ext(
        @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
        val consent: Int? = null,
        @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        val external_user_id: String? = null,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : AndroidMessage<Ext, Nothing>(ADAPTER, unknownFields) {
        /**
         * Builds a new Ext. Any argument left out takes this instance's value, unknownFields
         * included, so the unknown bytes are kept unless the caller replaces them.
         */
        fun copy(
            consent: Int? = this.consent,
            external_user_id: String? = this.external_user_id,
            unknownFields: ByteString = this.unknownFields,
        ): Ext = Ext(consent, external_user_id, unknownFields)

        /**
         * Two instances whose known fields match are still unequal if their preserved unknown
         * bytes differ.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is Ext) return false
            if (unknownFields != other.unknownFields) return false
            if (consent != other.consent) return false
            if (external_user_id != other.external_user_id) return false
            return true
        }

        override fun hashCode(): Int {
            // A stored 0 is taken to mean "not yet computed". If the computed hash happens to be
            // 0, it is recomputed on every call, which gives the same result each time.
            var result = super.hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                // consent adds its raw int, so a null consent and consent = 0 add the same amount
                // and only equals tells them apart.
                result = result * 37 + (consent ?: 0)
                result = result * 37 + (external_user_id?.hashCode() ?: 0)
                super.hashCode = result
            }
            return result
        }

        override fun toString(): String {
            val result = mutableListOf<String>()
            if (consent != null) result += """consent=$consent"""
            // Fields that are null are left out, so an Ext with no fields set prints as Ext{}.
            if (external_user_id != null) result += """external_user_id=${sanitize(external_user_id)}"""
            return result.joinToString(prefix = "Ext{", separator = ", ", postfix = "}")
        }

        @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * Kotlin callers use copy to change a field; this builder hook always throws.
         */
        override fun newBuilder(): Nothing = throw AssertionError()

        companion object {
            // Messages are length-delimited on the wire, so this adapter is used for the nested
            // field User.ext as well.
            @JvmField
            val ADAPTER: ProtoAdapter<Ext> = object : ProtoAdapter<Ext>(
                FieldEncoding.LENGTH_DELIMITED,
                Ext::class,
                "type.googleapis.com/shared.user.v1.User.Ext",
                Syntax.PROTO_2,
                null
            ) {
                override fun encodedSize(`value`: Ext): Int {
                    // Starts from the length of the preserved unknown bytes, and each null field
                    // adds 0. Example: consent = 5 and no id gives 2 bytes, one tag byte plus one
                    // varint byte.
                    var size = value.unknownFields.size
                    size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.consent)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.external_user_id)
                    return size
                }

                override fun encode(writer: ProtoWriter, `value`: Ext) {
                    ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.consent)
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.external_user_id)
                    // Unknown bytes go after the known fields, so their original position among
                    // the tags is not kept.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): Ext {
                    var consent: Int? = null
                    var external_user_id: String? = null
                    // forEachTag runs the block once for each tag read and returns the unknown
                    // bytes collected by readUnknownField. If a tag is repeated, the last value
                    // read wins.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            // A uint32 is stored in a signed Int, so wire values above
                            // Int.MAX_VALUE come out negative.
                            1 -> consent = ProtoAdapter.UINT32.decode(reader)
                            2 -> external_user_id = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return Ext(
                        consent = consent,
                        external_user_id = external_user_id,
                        unknownFields = unknownFields
                    )
                }

                // Redaction clears only the unknown bytes; consent and external_user_id are kept.
                override fun redact(`value`: Ext): Ext = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

            // Parceling goes through ADAPTER, so a parcel carries the same protobuf bytes that
            // encode writes.
            @JvmField
            public val CREATOR: Parcelable.Creator<Ext> = AndroidMessage.newCreator(ADAPTER)

            private const val serialVersionUID: Long = 0L

            const val DEFAULT_CONSENT: Int = 0
        }
    }

    fun copy(
        id: String? = this.id,
        yob: Int? = this.yob,
        gender: String? = this.gender,
        ext: Ext? = this.ext,
        unknownFields: ByteString = this.unknownFields,
    ): User = User(id, yob, gender, ext, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is User) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (yob != other.yob) return false
        if (gender != other.gender) return false
        if (ext != other.ext) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (id?.hashCode() ?: 0)
            // yob adds its raw int, and a null yob adds 0.
            result = result * 37 + (yob ?: 0)
            result = result * 37 + (gender?.hashCode() ?: 0)
            result = result * 37 + (ext?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (id != null) result += """id=${sanitize(id)}"""
        if (yob != null) result += """yob=$yob"""
        if (gender != null) result += """gender=${sanitize(gender)}"""
        if (ext != null) result += """ext=$ext"""
        return result.joinToString(prefix = "User{", separator = ", ", postfix = "}")
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<User> = object : ProtoAdapter<User>(
            FieldEncoding.LENGTH_DELIMITED,
            User::class,
            "type.googleapis.com/shared.user.v1.User",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(`value`: User): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                // Example: yob = 1990 needs one tag byte plus a two-byte varint, 3 bytes in all. A
                // negative int32 takes a ten-byte varint.
                size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.yob)
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.gender)
                // The nested size covers the tag, the length prefix and the Ext body, which is
                // measured by Ext.ADAPTER.encodedSize.
                size += Ext.ADAPTER.encodedSizeWithTag(4, value.ext)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: User) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.yob)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.gender)
                Ext.ADAPTER.encodeWithTag(writer, 4, value.ext)
                // Known fields are written in the order of tags 1 to 4, and the preserved unknown
                // bytes come last, as in Ext.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): User {
                var id: String? = null
                var yob: Int? = null
                var gender: String? = null
                var ext: Ext? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> yob = ProtoAdapter.INT32.decode(reader)
                        3 -> gender = ProtoAdapter.STRING.decode(reader)
                        // If tag 4 appears more than once, the later Ext replaces the earlier one
                        // completely; their fields are not merged.
                        4 -> ext = Ext.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return User(
                    id = id,
                    yob = yob,
                    gender = gender,
                    ext = ext,
                    unknownFields = unknownFields
                )
            }

            // Redaction goes into ext, which loses its unknown bytes too. id, yob and gender pass
            // through unchanged.
            override fun redact(`value`: User): User = value.copy(
                ext = value.ext?.let { Ext.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }

        // Rebuilds a User from a parcel by decoding it with ADAPTER, nested Ext included.
        @JvmField
        public val CREATOR: Parcelable.Creator<User> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
