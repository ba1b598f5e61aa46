/*
 * Holds a single required text id as a proto2 message. The companion ADAPTER turns it into and out
 * of protobuf bytes, and CREATOR reuses that adapter for Android parcels. encode writes tag 1
 * before any preserved unknown bytes. decode gathers tags until the message ends and only then
 * checks that an id arrived. The object never changes after construction, so the hash cached in
 * the base class can be reused.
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
 * id is required, so decoding input without tag 1 throws.
 */
class Session(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val id: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Session, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Session) return false
    if (unknownFields != other.unknownFields) return false
    // unknownFields is compared before id, so sessions with equal ids still differ when either one
    // carries extra tags.
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The id is escaped by sanitize, so an id containing a comma or brace cannot look like a
    // second field in log text.
    result += """id=${sanitize(id)}"""
    return result.joinToString(prefix = "Session{", separator = ", ", postfix = "}")
  }

  fun copy(
    id: String = this.id,
    unknownFields: ByteString = this.unknownFields,
  ): Session = Session(id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Session> = object : ProtoAdapter<Session>(
      FieldEncoding.LENGTH_DELIMITED, 
      Session::class, 
      "type.googleapis.com/shared.sdk.v1.Session", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: Session): Int {
        var size = value.unknownFields.size
        // A 5-character ASCII id costs 1 key byte, 1 length byte and 5 data bytes, 7 in all.
        // Lengths over 127 bytes need a second length byte.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Session) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Session {
        var id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // When tag 1 repeats, the last value overwrites the earlier ones.
            1 -> id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Input with no tag 1 at all throws here, after the full message has already been
        // consumed.
        return Session(
          id = id ?: throw missingRequiredFields(id, "id"),
          unknownFields = unknownFields
        )
      }

      override fun redact(`value`: Session): Session = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Session> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
