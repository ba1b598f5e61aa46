/*
 * Represents one bid as a proto2 message with six required and seven optional fields, and converts
 * it to and from protobuf bytes and Android parcels through the companion ADAPTER. Three fields
 * are nested messages and one is an enum, each handled by its own adapter, so encode, encodedSize,
 * decode and redact delegate to those adapters for tags 5, 10, 11 and 13. encode writes tags 1 to
 * 13 in order, skips absent optional fields, and then writes the unknown bytes. decode accepts
 * tags in any order and checks the required fields only after the message ends.
 */
package io.privonor.programmatic.api.ssp.service.v1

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
import io.privonor.programmatic.api.shared.billing.v1.AuctionBillingEncrypted
import io.privonor.programmatic.api.shared.bidding.v1.BidderInfo
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.APIFramework
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.BidExt
import okio.ByteString

/**
 * The winning bid of an ad request. id is the auction id and adm the ad markup (VAST, or MRAID
 * when api is MRAID_2). exp is the number of seconds the bid may be cached.
 */
class BidResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val id: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val adm: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val cid: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val crid: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.APIFramework#ADAPTER",
  )
  val api: APIFramework? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val language: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  val exp: Int? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val bid_id: String,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val imp_id: String,
  @field:WireField(
    tag = 10,
    adapter = "io.privonor.programmatic.api.shared.bidding.v1.BidderInfo#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val bidder: BidderInfo,
  @field:WireField(
    tag = 11,
    adapter = "io.privonor.programmatic.api.shared.billing.v1.AuctionBillingEncrypted#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val billing: AuctionBillingEncrypted,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val bundle: String? = null,
  @field:WireField(
    tag = 13,
    adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.BidExt#ADAPTER",
  )
  val ext: BidExt? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BidResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Every call throws. Kotlin callers change fields with copy instead.
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BidResponse) return false
    // Unknown bytes are compared first, then every declared field in tag order. The nested bidder,
    // billing and ext are compared with their own equals.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (adm != other.adm) return false
    if (cid != other.cid) return false
    if (crid != other.crid) return false
    if (api != other.api) return false
    if (language != other.language) return false
    if (exp != other.exp) return false
    if (bid_id != other.bid_id) return false
    if (imp_id != other.imp_id) return false
    if (bidder != other.bidder) return false
    if (billing != other.billing) return false
    if (bundle != other.bundle) return false
    if (ext != other.ext) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + adm.hashCode()
      // An absent optional field adds 0 before the next multiplication, so a null cid and a cid
      // whose string hashes to 0 give the same hash. equals still tells them apart.
      result = result * 37 + (cid?.hashCode() ?: 0)
      result = result * 37 + (crid?.hashCode() ?: 0)
      result = result * 37 + (api?.hashCode() ?: 0)
      result = result * 37 + (language?.hashCode() ?: 0)
      result = result * 37 + (exp?.hashCode() ?: 0)
      result = result * 37 + bid_id.hashCode()
      result = result * 37 + imp_id.hashCode()
      result = result * 37 + bidder.hashCode()
      result = result * 37 + billing.hashCode()
      result = result * 37 + (bundle?.hashCode() ?: 0)
      result = result * 37 + (ext?.hashCode() ?: 0)
      // The total is stored in the base class cache. This class's fields are all vals, so the
      // cached value stays tied to the same field values.
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """adm=${sanitize(adm)}"""
    // Required fields are always printed, while optional ones appear only when non-null, so the
    // text shows which were present.
    if (cid != null) result += """cid=${sanitize(cid)}"""
    if (crid != null) result += """crid=${sanitize(crid)}"""
    if (api != null) result += """api=$api"""
    if (language != null) result += """language=${sanitize(language)}"""
    if (exp != null) result += """exp=$exp"""
    result += """bid_id=${sanitize(bid_id)}"""
    result += """imp_id=${sanitize(imp_id)}"""
    // Nested messages and the enum are printed through their own toString, with no sanitize
    // applied here.
    result += """bidder=$bidder"""
    result += """billing=$billing"""
    if (bundle != null) result += """bundle=${sanitize(bundle)}"""
    if (ext != null) result += """ext=$ext"""
    return result.joinToString(prefix = "BidResponse{", separator = ", ", postfix = "}")
  }

  // Arguments not named keep their current values, unknownFields included, so a copy re-emits the
  // same extra tags.
  fun copy(
    id: String = this.id,
    adm: String = this.adm,
    cid: String? = this.cid,
    crid: String? = this.crid,
    api: APIFramework? = this.api,
    language: String? = this.language,
    exp: Int? = this.exp,
    bid_id: String = this.bid_id,
    imp_id: String = this.imp_id,
    bidder: BidderInfo = this.bidder,
    billing: AuctionBillingEncrypted = this.billing,
    bundle: String? = this.bundle,
    ext: BidExt? = this.ext,
    unknownFields: ByteString = this.unknownFields,
  ): BidResponse = BidResponse(id, adm, cid, crid, api, language, exp, bid_id, imp_id, bidder, billing, bundle, ext, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BidResponse> = object : ProtoAdapter<BidResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      BidResponse::class, 
      "type.googleapis.com/ssp.service.v1.BidResponse", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: BidResponse): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.adm)
        // encodedSizeWithTag returns 0 for a null value, so absent optional fields add nothing.
        // This matches encode, which writes nothing for them.
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.cid)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.crid)
        size += APIFramework.ADAPTER.encodedSizeWithTag(5, value.api)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.language)
        // exp is an INT32 varint, so a negative value takes ten bytes plus its key byte.
        size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.exp)
        size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.bid_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.imp_id)
        size += BidderInfo.ADAPTER.encodedSizeWithTag(10, value.bidder)
        size += AuctionBillingEncrypted.ADAPTER.encodedSizeWithTag(11, value.billing)
        size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.bundle)
        size += BidExt.ADAPTER.encodedSizeWithTag(13, value.ext)
        return size
      }

      // The order of these lines fixes the byte order on the wire. It must stay in step with
      // encodedSize, because a length-delimited message embedded in another is prefixed with that
      // computed size.
      override fun encode(writer: ProtoWriter, `value`: BidResponse) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.adm)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cid)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.crid)
        APIFramework.ADAPTER.encodeWithTag(writer, 5, value.api)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.language)
        ProtoAdapter.INT32.encodeWithTag(writer, 7, value.exp)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.bid_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.imp_id)
        BidderInfo.ADAPTER.encodeWithTag(writer, 10, value.bidder)
        AuctionBillingEncrypted.ADAPTER.encodeWithTag(writer, 11, value.billing)
        ProtoAdapter.STRING.encodeWithTag(writer, 12, value.bundle)
        BidExt.ADAPTER.encodeWithTag(writer, 13, value.ext)
        // Unknown bytes follow tag 13. A decoded message whose extra tags came first is therefore
        // re-encoded in a different byte order, though with the same content.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): BidResponse {
        var id: String? = null
        var adm: String? = null
        var cid: String? = null
        var crid: String? = null
        var api: APIFramework? = null
        var language: String? = null
        var exp: Int? = null
        var bid_id: String? = null
        var imp_id: String? = null
        var bidder: BidderInfo? = null
        var billing: AuctionBillingEncrypted? = null
        var bundle: String? = null
        var ext: BidExt? = null
        // A field repeated in the input keeps its last value. This includes the nested messages at
        // tags 10, 11 and 13, which are replaced rather than merged.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> adm = ProtoAdapter.STRING.decode(reader)
            3 -> cid = ProtoAdapter.STRING.decode(reader)
            4 -> crid = ProtoAdapter.STRING.decode(reader)
            // An api number outside APIFramework's constants throws EnumConstantNotFoundException.
            // The raw number is then kept as a varint unknown field under tag 5, so api stays null
            // or keeps an earlier value, yet encode writes the number back after the known fields.
            5 -> try {
              api = APIFramework.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> language = ProtoAdapter.STRING.decode(reader)
            7 -> exp = ProtoAdapter.INT32.decode(reader)
            8 -> bid_id = ProtoAdapter.STRING.decode(reader)
            9 -> imp_id = ProtoAdapter.STRING.decode(reader)
            10 -> bidder = BidderInfo.ADAPTER.decode(reader)
            11 -> billing = AuctionBillingEncrypted.ADAPTER.decode(reader)
            12 -> bundle = ProtoAdapter.STRING.decode(reader)
            13 -> ext = BidExt.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Required fields are checked in the order id, adm, bid_id, imp_id, bidder, billing, and
        // the first null throws. For example, input lacking both adm and billing reports adm.
        return BidResponse(
          id = id ?: throw missingRequiredFields(id, "id"),
          adm = adm ?: throw missingRequiredFields(adm, "adm"),
          cid = cid,
          crid = crid,
          api = api,
          language = language,
          exp = exp,
          bid_id = bid_id ?: throw missingRequiredFields(bid_id, "bid_id"),
          imp_id = imp_id ?: throw missingRequiredFields(imp_id, "imp_id"),
          bidder = bidder ?: throw missingRequiredFields(bidder, "bidder"),
          billing = billing ?: throw missingRequiredFields(billing, "billing"),
          bundle = bundle,
          ext = ext,
          unknownFields = unknownFields
        )
      }

      // Only the nested messages are changed, each by its own adapter's redact, and ext is
      // redacted only when present. Text fields such as adm and bundle and the api value are kept,
      // and the unknown bytes are cleared.
      override fun redact(`value`: BidResponse): BidResponse = value.copy(
        bidder = BidderInfo.ADAPTER.redact(value.bidder),
        billing = AuctionBillingEncrypted.ADAPTER.redact(value.billing),
        ext = value.ext?.let(BidExt.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<BidResponse> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
