/*
 * Defines a proto2 message with five required fields and serializes it with the Wire library, both
 * as protobuf bytes and as an Android Parcelable. The companion ADAPTER does the work. It computes
 * the encoded size, writes tags 1 to 5 followed by any preserved unknown fields, and decodes by
 * collecting each tag before checking that every required field arrived. Unrecognized tags are
 * kept in unknownFields, so they survive a decode and re-encode round trip. CREATOR builds parcels
 * through ADAPTER.
 */
package io.privonor.programmatic.api.ext.adapter.mintegral.v1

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

public class MintegralRequestAdExt(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val buyeruid: String,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.programmatic.api.ext.adapter.mintegral.v1.Orientation#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val orientation: Orientation,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val displaymanagerver: String,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val adunitid: String,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val appid: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<MintegralRequestAdExt, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This override is hidden from Kotlin and throws AssertionError if reached from Java, so new
   * values must come from copy or the constructor.
   */
  public override fun newBuilder(): Nothing = throw AssertionError()

  public fun copy(
    buyeruid: String = this.buyeruid,
    orientation: Orientation = this.orientation,
    displaymanagerver: String = this.displaymanagerver,
    adunitid: String = this.adunitid,
    appid: String = this.appid,
    unknownFields: ByteString = this.unknownFields,
  ): MintegralRequestAdExt = MintegralRequestAdExt(buyeruid, orientation, displaymanagerver, adunitid, appid,
      unknownFields)

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MintegralRequestAdExt) return false
    // unknownFields take part in equality, so two messages with the same five values but different
    // preserved unknown tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (buyeruid != other.buyeruid) return false
    if (orientation != other.orientation) return false
    if (displaymanagerver != other.displaymanagerver) return false
    if (adunitid != other.adunitid) return false
    if (appid != other.appid) return false
    return true
  }

  public override fun hashCode(): Int {
    // hashCode is the cache field from the Wire Message base, and 0 means it has not been computed
    // yet. Each field is folded in with a multiplier of 37, and the result is stored so later
    // calls return it directly.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + buyeruid.hashCode()
      result = result * 37 + orientation.hashCode()
      result = result * 37 + displaymanagerver.hashCode()
      result = result * 37 + adunitid.hashCode()
      result = result * 37 + appid.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // String fields pass through Wire's sanitize before joining, while the enum prints its
    // constant name.
    result += """buyeruid=${sanitize(buyeruid)}"""
    result += """orientation=$orientation"""
    result += """displaymanagerver=${sanitize(displaymanagerver)}"""
    result += """adunitid=${sanitize(adunitid)}"""
    result += """appid=${sanitize(appid)}"""
    return result.joinToString(prefix = "MintegralRequestAdExt{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<MintegralRequestAdExt> = object :
        ProtoAdapter<MintegralRequestAdExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      MintegralRequestAdExt::class, 
      "type.googleapis.com/ext.adapter.mintegral.v1.MintegralRequestAdExt", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(`value`: MintegralRequestAdExt): Int {
        // Size starts from the raw unknownFields bytes because encode appends them verbatim after
        // the known fields, so this total must equal what encode writes.
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.buyeruid)
        size += Orientation.ADAPTER.encodedSizeWithTag(2, value.orientation)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.displaymanagerver)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.adunitid)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.appid)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: MintegralRequestAdExt): Unit {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.buyeruid)
        Orientation.ADAPTER.encodeWithTag(writer, 2, value.orientation)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.displaymanagerver)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.adunitid)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.appid)
        // Unknown fields are written last, after tags 1 to 5, which re-emits the tags that decode
        // kept.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): MintegralRequestAdExt {
        var buyeruid: String? = null
        var orientation: Orientation? = null
        var displaymanagerver: String? = null
        var adunitid: String? = null
        var appid: String? = null
        // forEachTag visits every tag and returns the bytes recorded by readUnknownField or
        // addUnknownField. A tag that appears twice overwrites the earlier value, so the last one
        // wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> buyeruid = ProtoAdapter.STRING.decode(reader)
            2 -> try {
              orientation = Orientation.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number outside 1 to 3, such as 7, is kept as an unknown varint under tag 2
              // instead of being dropped. Orientation then stays null, so the required check below
              // throws.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> displaymanagerver = ProtoAdapter.STRING.decode(reader)
            4 -> adunitid = ProtoAdapter.STRING.decode(reader)
            5 -> appid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Any required tag absent from the input makes missingRequiredFields build an exception
        // that is thrown, so a partly filled message is never returned.
        return MintegralRequestAdExt(
          buyeruid = buyeruid ?: throw missingRequiredFields(buyeruid, "buyeruid"),
          orientation = orientation ?:
              throw missingRequiredFields(orientation, "orientation"),
          displaymanagerver = displaymanagerver ?:
              throw missingRequiredFields(displaymanagerver, "displaymanagerver"),
          adunitid = adunitid ?: throw missingRequiredFields(adunitid, "adunitid"),
          appid = appid ?: throw missingRequiredFields(appid, "appid"),
          unknownFields = unknownFields
        )
      }

      // Redaction only clears unknownFields, and none of the five fields is marked redacted, so
      // their values are kept.
      public override fun redact(`value`: MintegralRequestAdExt): MintegralRequestAdExt =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Parceling encodes through ADAPTER, so parcels and protobuf bytes share one format.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<MintegralRequestAdExt> = AndroidMessage.newCreator(ADAPTER)
  }
}
