/*
 * Holds three optional strings and an optional 64-bit integer as an immutable proto2 message, and
 * converts it to and from protobuf bytes through ADAPTER. ADAPTER.decode builds an App and keeps
 * any unrecognised tags as raw bytes. ADAPTER.encode writes tags 1 to 4 and then appends those raw
 * bytes, so fields this class does not know survive a round trip. CREATOR reuses ADAPTER for
 * Android parcels, and copy takes the place of a builder.
 */
package io.privonor.programmatic.api.shared.app.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Every field may be null, meaning it is absent on the wire; unknownFields carries the raw bytes
 * of any tag other than 1 to 4.
 */
class App(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val ver: String? = null,
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val bundle: String? = null,
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val id: String? = null,
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
    )
    val version_code: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<App, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws; Kotlin callers derive changed instances with copy instead, and the hidden
     * deprecation keeps this call out of Kotlin code.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is App) return false
        // Unrecognised bytes take part in equality, so two messages with the same four fields but
        // different unknown tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (ver != other.ver) return false
        if (bundle != other.bundle) return false
        if (id != other.id) return false
        if (version_code != other.version_code) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // super.hashCode caches the result, with 0 meaning not yet computed, so a hash that
        // happens to come out as 0 is recomputed on every call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (ver?.hashCode() ?: 0)
            result = result * 37 + (bundle?.hashCode() ?: 0)
            result = result * 37 + (id?.hashCode() ?: 0)
            result = result * 37 + (version_code?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // Null fields are left out entirely, so App(version_code = 5) prints App{version_code=5}
        // and an App with no fields set prints App{}.
        val result = mutableListOf<String>()
        if (ver != null) result += """ver=${sanitize(ver)}"""
        if (bundle != null) result += """bundle=${sanitize(bundle)}"""
        if (id != null) result += """id=${sanitize(id)}"""
        if (version_code != null) result += """version_code=$version_code"""
        return result.joinToString(prefix = "App{", separator = ", ", postfix = "}")
    }

    fun copy(
        ver: String? = this.ver,
        bundle: String? = this.bundle,
        id: String? = this.id,
        version_code: Long? = this.version_code,
        unknownFields: ByteString = this.unknownFields,
    ): App = App(ver, bundle, id, version_code, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<App> = object : ProtoAdapter<App>(
            FieldEncoding.LENGTH_DELIMITED, 
            App::class, 
            "type.googleapis.com/shared.app.v1.App", 
            Syntax.PROTO_2, 
            null
        ) {
            override fun encodedSize(value: App): Int {
                var size = value.unknownFields.size
                // A null field adds 0 bytes, which matches encode writing nothing for it, so the
                // size agrees with the bytes actually produced.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.ver)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.bundle)
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.id)
                size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.version_code)
                return size
            }

            override fun encode(writer: ProtoWriter, value: App) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ver)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bundle)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.id)
                ProtoAdapter.INT64.encodeWithTag(writer, 4, value.version_code)
                // Unknown bytes are written after the known tags; encodedSize counts them too, so
                // both methods describe the same output.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): App {
                var ver: String? = null
                var bundle: String? = null
                var id: String? = null
                var version_code: Long? = null
                // forEachTag reads until the message ends and returns the bytes gathered by
                // readUnknownField; if a tag appears twice, the later value overwrites the earlier
                // one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> ver = ProtoAdapter.STRING.decode(reader)
                        2 -> bundle = ProtoAdapter.STRING.decode(reader)
                        3 -> id = ProtoAdapter.STRING.decode(reader)
                        4 -> version_code = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return App(
                    ver = ver,
                    bundle = bundle,
                    id = id,
                    version_code = version_code,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is removed; the four known fields, including id, pass through
            // unchanged.
            override fun redact(value: App): App = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<App> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
