/*
 * Pairs a required AdType with a required NetworkIds as one immutable proto2 message under tags 1
 * and 2. ADAPTER composes the other two adapters: AdType.ADAPTER writes the enum number as a
 * varint and NetworkIds.ADAPTER nests the ids as a length-delimited field. encodedSize must add up
 * the same parts that encode writes. Decoding keeps unrecognised tags in unknownFields and rejects
 * a message lacking either field.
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
import kotlin.DeprecationLevel
import okio.ByteString

class PangleImpExt(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.programmatic.api.ext.adapter.pangle.v1.AdType#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val adtype: AdType,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.programmatic.api.ext.adapter.pangle.v1.NetworkIds#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val networkids: NetworkIds,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PangleImpExt, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and always throws; use copy to change a field.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PangleImpExt) return false
    if (unknownFields != other.unknownFields) return false
    if (adtype != other.adtype) return false
    if (networkids != other.networkids) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Computed once and kept in the cached hashCode field, folding each part in as result * 37 +
    // hash; it depends on networkids.hashCode, which is cached the same way.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + adtype.hashCode()
      result = result * 37 + networkids.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The nested message prints through its own toString, e.g. PangleImpExt{adtype=BANNER,
    // networkids=NetworkIds{appid=..., placementid=...}}.
    result += """adtype=$adtype"""
    result += """networkids=$networkids"""
    return result.joinToString(prefix = "PangleImpExt{", separator = ", ", postfix = "}")
  }

  fun copy(
    adtype: AdType = this.adtype,
    networkids: NetworkIds = this.networkids,
    unknownFields: ByteString = this.unknownFields,
  ): PangleImpExt = PangleImpExt(adtype, networkids, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PangleImpExt> = object : ProtoAdapter<PangleImpExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      PangleImpExt::class, 
      "type.googleapis.com/ext.adapter.pangle.v1.PangleImpExt", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: PangleImpExt): Int {
        var size = value.unknownFields.size
        size += AdType.ADAPTER.encodedSizeWithTag(1, value.adtype)
        size += NetworkIds.ADAPTER.encodedSizeWithTag(2, value.networkids)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PangleImpExt) {
        AdType.ADAPTER.encodeWithTag(writer, 1, value.adtype)
        NetworkIds.ADAPTER.encodeWithTag(writer, 2, value.networkids)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PangleImpExt {
        var adtype: AdType? = null
        var networkids: NetworkIds? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A number AdType doesn't know, such as 3, makes the adapter throw. The catch keeps it
            // as a varint unknown field, so adtype stays null and the message fails as missing
            // adtype unless a later tag 1 holds a known value.
            1 -> try {
              adtype = AdType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> networkids = NetworkIds.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Both fields are required, so a null here throws the exception missingRequiredFields
        // builds.
        return PangleImpExt(
          adtype = adtype ?: throw missingRequiredFields(adtype, "adtype"),
          networkids = networkids ?: throw missingRequiredFields(networkids, "networkids"),
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into networkids, which clears only its unknown fields, and keeps adtype
      // as is.
      override fun redact(`value`: PangleImpExt): PangleImpExt = value.copy(
        networkids = NetworkIds.ADAPTER.redact(value.networkids),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<PangleImpExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
