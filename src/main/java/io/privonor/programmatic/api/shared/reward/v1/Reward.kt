/*
 * A proto2 message for a required Float amount and a required string currency, held as an
 * immutable Wire AndroidMessage that keeps unrecognised fields. The companion ADAPTER drives
 * serialisation: encodedSize predicts the byte count, encode writes amount (tag 1), currency (tag
 * 2) and then the kept unknown bytes, and decode rebuilds the object from tags in any order.
 * CREATOR reuses the adapter so the same bytes carry the message through Android Parcels. Equality
 * and hashing cover unknownFields as well as both values.
 */
package io.privonor.programmatic.api.shared.reward.v1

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

class Reward(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.REQUIRED,
  )
  val amount: Float,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val currency: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Reward, Nothing>(ADAPTER, unknownFields) {

  fun copy(
    amount: Float = this.amount,
    currency: String = this.currency,
    unknownFields: ByteString = this.unknownFields,
  ): Reward = Reward(amount, currency, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Reward) return false
    if (unknownFields != other.unknownFields) return false
    // For a non-null Float, != follows IEEE comparison. A NaN amount therefore never equals
    // another instance's amount, while 0.0f and -0.0f compare equal.
    if (amount != other.amount) return false
    if (currency != other.currency) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is computed lazily into the base class field, with 0 meaning not yet computed.
    // Immutability keeps the cached value correct.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + amount.hashCode()
      result = result * 37 + currency.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // amount is printed as-is, while currency goes through sanitize like other strings.
    result += """amount=${amount}"""
    result += """currency=${sanitize(currency)}"""
    return result.joinToString(prefix = "Reward{", separator = ", ", postfix = "}")
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * The call always throws and is hidden from Kotlin; use copy to derive a changed Reward.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Reward> = object : ProtoAdapter<Reward>(
      FieldEncoding.LENGTH_DELIMITED, 
      Reward::class, 
      "type.googleapis.com/shared.reward.v1.Reward", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: Reward): Int {
        var size = value.unknownFields.size
        // FLOAT is a fixed 32-bit encoding, so amount always adds 5 bytes: 1 tag byte plus 4 value
        // bytes. Currency "USD" adds another 5: tag, length and 3 bytes.
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.amount)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.currency)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Reward) {
        ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.amount)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Reward {
        var amount: Float? = null
        var currency: String? = null
        // Tags other than 1 and 2 are read as unknown and returned by forEachTag, so encode can
        // write them back out. A repeated tag keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> amount = ProtoAdapter.FLOAT.decode(reader)
            2 -> currency = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // amount and currency stay null until their tags are read; either one missing makes decode
        // throw instead of returning a Reward.
        return Reward(
          amount = amount ?: throw missingRequiredFields(amount, "amount"),
          currency = currency ?: throw missingRequiredFields(currency, "currency"),
          unknownFields = unknownFields
        )
      }

      // Redaction clears only the unknown bytes; amount and currency are kept.
      override fun redact(value: Reward): Reward = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Reward> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
