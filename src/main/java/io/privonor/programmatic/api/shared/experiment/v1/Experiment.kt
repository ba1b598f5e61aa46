/*
 * Keeps whatever tags arrive for a message type that declares no fields, treating the content as
 * raw bytes in unknownFields. ADAPTER.decode collects those bytes, and encode writes them back
 * unchanged. encodedSize reports their length, and equals and hashCode compare and hash them.
 * CREATOR uses the same adapter for Android parcels, and redact empties the message.
 */
package io.privonor.programmatic.api.shared.experiment.v1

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
class Experiment(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Experiment, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Experiment) return false
    // Only the raw bytes decide equality, so two instances holding the same fields in a different
    // tag order are unequal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * The printed form is constant and reveals none of the held bytes.
   */
  override fun toString(): String = "Experiment{}"

  fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): Experiment = Experiment(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Experiment> = object : ProtoAdapter<Experiment>(
      FieldEncoding.LENGTH_DELIMITED, 
      Experiment::class, 
      "type.googleapis.com/shared.experiment.v1.Experiment", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: Experiment): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Experiment) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Experiment {
        // forEachTag reads to the end of the message and returns every tag that readUnknownField
        // copied, in input order. That ByteString becomes the whole state.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return Experiment(
          unknownFields = unknownFields
        )
      }

      // Dropping unknownFields leaves nothing, so every redacted instance compares equal to a
      // freshly constructed one.
      override fun redact(`value`: Experiment): Experiment = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Experiment> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
