/*
 * Carries a required NetworkIds message under tag 1 and a required buyeruid string under tag 2 as
 * an immutable proto2 message. ADAPTER nests the ids through NetworkIds.ADAPTER, which
 * length-prefixes them using NetworkIds.ADAPTER.encodedSize, then writes buyeruid and any kept
 * unknownFields. Decoding collects both tags, keeps unrecognised ones in unknownFields and throws
 * if either required field never appears.
 */
package io.privonor.programmatic.api.ext.adapter.pangle.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.missingRequiredFields
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class PangleRequestAdExt(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.programmatic.api.ext.adapter.pangle.v1.NetworkIds#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val network_ids: NetworkIds,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val buyeruid: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PangleRequestAdExt, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and always throws AssertionError; new values come from copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PangleRequestAdExt) return false
    if (unknownFields != other.unknownFields) return false
    if (network_ids != other.network_ids) return false
    if (buyeruid != other.buyeruid) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // A stored 0 means not yet computed, so the hash is rebuilt from unknownFields, network_ids
    // and buyeruid and then cached.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + network_ids.hashCode()
      result = result * 37 + buyeruid.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """network_ids=$network_ids"""
    // buyeruid is sanitized here, while network_ids relies on NetworkIds.toString for its own
    // strings.
    result += """buyeruid=${sanitize(buyeruid)}"""
    return result.joinToString(prefix = "PangleRequestAdExt{", separator = ", ", postfix = "}")
  }

  fun copy(
    network_ids: NetworkIds = this.network_ids,
    buyeruid: String = this.buyeruid,
    unknownFields: ByteString = this.unknownFields,
  ): PangleRequestAdExt = PangleRequestAdExt(network_ids, buyeruid, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PangleRequestAdExt> = object : ProtoAdapter<PangleRequestAdExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      PangleRequestAdExt::class, 
      "type.googleapis.com/ext.adapter.pangle.v1.PangleRequestAdExt", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: PangleRequestAdExt): Int {
        // Starts from the unknown bytes that encode appends last, then adds each tagged field, so
        // the total matches encode exactly.
        var size = value.unknownFields.size
        size += NetworkIds.ADAPTER.encodedSizeWithTag(1, value.network_ids)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.buyeruid)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PangleRequestAdExt) {
        NetworkIds.ADAPTER.encodeWithTag(writer, 1, value.network_ids)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.buyeruid)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PangleRequestAdExt {
        var network_ids: NetworkIds? = null
        var buyeruid: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 replaces the earlier NetworkIds instead of merging with it.
            1 -> network_ids = NetworkIds.ADAPTER.decode(reader)
            2 -> buyeruid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Missing either field makes missingRequiredFields build an exception that is thrown here.
        return PangleRequestAdExt(
          network_ids = network_ids ?: throw missingRequiredFields(network_ids,
              "network_ids"),
          buyeruid = buyeruid ?: throw missingRequiredFields(buyeruid, "buyeruid"),
          unknownFields = unknownFields
        )
      }

      // buyeruid is kept; unknown fields are cleared both here and inside network_ids.
      override fun redact(`value`: PangleRequestAdExt): PangleRequestAdExt = value.copy(
        network_ids = NetworkIds.ADAPTER.redact(value.network_ids),
        unknownFields = ByteString.EMPTY
      )
    }

    // CREATOR rebuilds the message from an Android Parcel by decoding through ADAPTER.
    @JvmField
    val CREATOR: Parcelable.Creator<PangleRequestAdExt> = AndroidMessage.newCreator(ADAPTER)

    // Fixed at zero for Java serialization of this message.
    private const val serialVersionUID: Long = 0L
  }
}
