/*
 * Holds the four byte fields of a proto2 message and converts them to and from the protobuf wire
 * format through ADAPTER, and to and from a Parcel through CREATOR. Decoding keeps tags it does
 * not know in unknownFields, and encoding writes them back after the known fields, so a
 * decode-encode round trip preserves them. equals and hashCode cover unknownFields as well, so two
 * messages that differ only in unknown tags are unequal.
 */
package io.privonor.programmatic.api.shared.billing.v1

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

/**
 * Encrypted billing values of an auction, passed back as received. a is optional; b, c and p are
 * required.
 */
class AuctionBillingEncrypted(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  val a: ByteString? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.REQUIRED,
  )
  val b: ByteString,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.REQUIRED,
  )
  val c: ByteString,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.REQUIRED,
  )
  val p: ByteString,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<AuctionBillingEncrypted, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * There is no builder; copy creates changed instances.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AuctionBillingEncrypted) return false
    if (unknownFields != other.unknownFields) return false
    if (a != other.a) return false
    if (b != other.b) return false
    if (c != other.c) return false
    if (p != other.p) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, where 0 means not yet computed, so a hash that really
    // is 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (a?.hashCode() ?: 0)
      result = result * 37 + b.hashCode()
      result = result * 37 + c.hashCode()
      result = result * 37 + p.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // a is printed only when set, while b, c and p are always printed.
    if (a != null) result += """a=$a"""
    result += """b=$b"""
    result += """c=$c"""
    result += """p=$p"""
    return result.joinToString(prefix = "AuctionBillingEncrypted{", separator = ", ", postfix = "}")
  }

  fun copy(
    a: ByteString? = this.a,
    b: ByteString = this.b,
    c: ByteString = this.c,
    p: ByteString = this.p,
    unknownFields: ByteString = this.unknownFields,
  ): AuctionBillingEncrypted = AuctionBillingEncrypted(a, b, c, p, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AuctionBillingEncrypted> = object : ProtoAdapter<AuctionBillingEncrypted>(
      FieldEncoding.LENGTH_DELIMITED, 
      AuctionBillingEncrypted::class, 
      "type.googleapis.com/shared.billing.v1.AuctionBillingEncrypted", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: AuctionBillingEncrypted): Int {
        var size = value.unknownFields.size
        // A null a adds no bytes; the same holds when it is encoded.
        size += ProtoAdapter.BYTES.encodedSizeWithTag(1, value.a)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.b)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.c)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(4, value.p)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: AuctionBillingEncrypted) {
        ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.a)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.b)
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.c)
        ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.p)
        // Unknown fields are written last.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): AuctionBillingEncrypted {
        var a: ByteString? = null
        var b: ByteString? = null
        var c: ByteString? = null
        var p: ByteString? = null
        // forEachTag collects the fields passed to readUnknownField and returns them as the
        // unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // When a tag repeats, the last value read wins.
            1 -> a = ProtoAdapter.BYTES.decode(reader)
            2 -> b = ProtoAdapter.BYTES.decode(reader)
            3 -> c = ProtoAdapter.BYTES.decode(reader)
            4 -> p = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // A missing b, c or p throws the exception built by missingRequiredFields, and the fields
        // are checked in that order.
        return AuctionBillingEncrypted(
          a = a,
          b = b ?: throw missingRequiredFields(b, "b"),
          c = c ?: throw missingRequiredFields(c, "c"),
          p = p ?: throw missingRequiredFields(p, "p"),
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped; the four byte fields are kept.
      override fun redact(`value`: AuctionBillingEncrypted): AuctionBillingEncrypted = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<AuctionBillingEncrypted> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
