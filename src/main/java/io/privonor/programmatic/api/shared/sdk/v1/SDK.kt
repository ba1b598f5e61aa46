/*
 * Carries two text values and a 64-bit number as a proto2 message in which every field is
 * required, and converts it to and from protobuf bytes and Android parcels through the companion
 * ADAPTER. encode writes tags 1, 2 and 3 in that order and then any unknown bytes. decode accepts
 * the tags in any order and checks for all three only after the whole message is read. equals,
 * hashCode and toString all read the same three fields plus the unknown bytes. CREATOR reuses
 * ADAPTER, so the parcel form and the wire form agree.
 */
package io.privonor.programmatic.api.shared.sdk.v1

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

/**
 * hash, version and version_code are all required, so decoding input that lacks one of them throws.
 */
class SDK(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val hash: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val version: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.REQUIRED,
  )
  val version_code: Long,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<SDK, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SDK) return false
    if (unknownFields != other.unknownFields) return false
    if (hash != other.hash) return false
    if (version != other.version) return false
    if (version_code != other.version_code) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + hash.hashCode()
      result = result * 37 + version.hashCode()
      // Long.hashCode folds the high and low 32 bits together, so large version codes still spread
      // across the Int range.
      result = result * 37 + version_code.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // sanitize escapes characters such as commas and braces, which keeps a text value from being
    // read as a field separator in the output. The numeric code below needs no escaping.
    result += """hash=${sanitize(hash)}"""
    result += """version=${sanitize(version)}"""
    result += """version_code=$version_code"""
    return result.joinToString(prefix = "SDK{", separator = ", ", postfix = "}")
  }

  fun copy(
    hash: String = this.hash,
    version: String = this.version,
    version_code: Long = this.version_code,
    unknownFields: ByteString = this.unknownFields,
  ): SDK = SDK(hash, version, version_code, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SDK> = object : ProtoAdapter<SDK>(
      FieldEncoding.LENGTH_DELIMITED, 
      SDK::class, 
      "type.googleapis.com/shared.sdk.v1.SDK", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: SDK): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.hash)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.version)
        // INT64 is a plain varint. A version_code of 300 takes two bytes plus one key byte, while
        // any negative value takes ten bytes plus the key.
        size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.version_code)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SDK) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.hash)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version)
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.version_code)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SDK {
        var hash: String? = null
        var version: String? = null
        var version_code: Long? = null
        // A tag seen twice keeps its last value. Tags other than 1 to 3 are copied into
        // unknownFields and written back after the known fields on encode.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> hash = ProtoAdapter.STRING.decode(reader)
            2 -> version = ProtoAdapter.STRING.decode(reader)
            3 -> version_code = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The checks run in argument order, so input missing both hash and version fails naming
        // hash only. missingRequiredFields builds an IllegalStateException.
        return SDK(
          hash = hash ?: throw missingRequiredFields(hash, "hash"),
          version = version ?: throw missingRequiredFields(version, "version"),
          version_code = version_code ?: throw missingRequiredFields(version_code, "version_code"),
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so only the unknown bytes are cleared, and hash, version
      // and version_code stay as they were.
      override fun redact(`value`: SDK): SDK = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SDK> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
