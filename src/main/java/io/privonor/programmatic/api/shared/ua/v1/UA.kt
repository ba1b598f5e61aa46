/*
 * Keeps the raw protobuf content of a message type that declares no fields, so every tag read by
 * ADAPTER.decode ends up in unknownFields and is written back verbatim by encode. Size, equality
 * and hash all come from that one ByteString. CREATOR moves the same bytes through an Android
 * Parcel.
 */
package io.privonor.programmatic.api.shared.ua.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * No field is declared here. Every tag received is kept in unknownFields and written back on
 * encode, so the message passes through a decode and encode round trip unchanged.
 */
class UA(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UA, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UA) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // The hash is the ByteString's hash. When it comes out as zero, the base class cache stays
    // empty and the hash is recomputed each time.
    if (result == 0) {
      result = unknownFields.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String = "UA{}"

  fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): UA = UA(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UA> = object : ProtoAdapter<UA>(
      FieldEncoding.LENGTH_DELIMITED, 
      UA::class, 
      "type.googleapis.com/shared.ua.v1.UA", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: UA): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UA) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UA {
        // Every tag, whatever its number, is passed to readUnknownField, so decoding here has no
        // required-field check that could fail.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return UA(
          unknownFields = unknownFields
        )
      }

      // After redact the message encodes to zero bytes.
      override fun redact(`value`: UA): UA = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UA> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
