/*
 * A proto2 message with two required strings, id and name, held as an immutable Wire
 * AndroidMessage that also keeps any fields it does not recognise. The companion ADAPTER handles
 * all wire-format work: encodedSize and encode write tag 1, then tag 2, then the kept unknown
 * bytes, and decode reads tags in any order and fails if either field is absent. CREATOR builds
 * Parcelable support on that same adapter. Because equals and hashCode include unknownFields, two
 * messages with equal id and name but different unknown bytes are unequal.
 */
package io.privonor.programmatic.api.shared.publisher.v1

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

class Publisher(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val id: String,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val name: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Publisher, Nothing>(ADAPTER, unknownFields) {

  fun copy(
    id: String = this.id,
    name: String = this.name,
    unknownFields: ByteString = this.unknownFields,
  ): Publisher = Publisher(id, name, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Publisher) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (name != other.name) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, where 0 means not yet computed. A message whose
    // hash really comes out as 0 is therefore recomputed on every call. The cache stays valid only
    // because every property is a val.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + name.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """name=${sanitize(name)}"""
    return result.joinToString(prefix = "Publisher{", separator = ", ", postfix = "}")
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * No builder exists: the return type is Nothing and the call always throws, and HIDDEN keeps it
   * out of Kotlin code, so copy is the way to change a field.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Publisher> = object : ProtoAdapter<Publisher>(
      FieldEncoding.LENGTH_DELIMITED, 
      Publisher::class, 
      "type.googleapis.com/shared.publisher.v1.Publisher", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: Publisher): Int {
        var size = value.unknownFields.size
        // This must match the bytes encode writes for the same value. For example, id "abc" costs
        // 1 tag byte, 1 length byte and 3 data bytes, which is 5.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Publisher) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Publisher {
        var id: String? = null
        var name: String? = null
        // forEachTag loops to the end of the message and returns the bytes of every field passed
        // to readUnknownField. If a tag appears twice, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // A null here means the tag never appeared. The thrown exception names the missing field,
        // so input lacking either field produces no Publisher.
        return Publisher(
          id = id ?: throw missingRequiredFields(id, "id"),
          name = name ?: throw missingRequiredFields(name, "name"),
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped; id and name survive redaction unchanged.
      override fun redact(value: Publisher): Publisher = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Publisher> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
