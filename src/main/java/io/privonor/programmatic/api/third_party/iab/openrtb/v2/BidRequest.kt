/*
 * Declares Wire proto2 messages for an OpenRTB bid request: the outer BidRequest and the nested
 * Device, Regs, Imp and Imp.Video. Only Device declares fields: 24 tags holding strings, int32s,
 * two enums and a DeviceExt message. The other four keep every field they receive as raw
 * unknownFields bytes and write those bytes back unchanged. Every class has a companion ADAPTER
 * that sizes, encodes, decodes and redacts it, plus a Parcelable CREATOR built on that adapter.
 * The outer and Imp adapters never call the nested adapters, so Device, Regs and Imp.Video are
 * encoded and decoded on their own.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * OpenRTB bid request. The SDK uses its nested Device, Regs and Imp.Video messages; the ssp
 * service sends its own BidRequest.
 */
class BidRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BidRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * No builder type exists, so BidRequest instances come only from the constructor, copy or
   * ADAPTER.decode. Kotlin cannot see this method, and calling it from Java throws AssertionError.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * With no declared fields, equality means byte-for-byte equal unknownFields. Two requests
   * carrying the same fields in a different byte order therefore compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BidRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is computed from unknownFields once and cached in the base class field. Because 0 is
   * the marker for "not cached", a hash of exactly 0 is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * The output is the same for every instance, whatever bytes it carries, so the printed text
   * never shows request content.
   */
  override fun toString(): String = "BidRequest{}"

  /**
   * The only state to carry over is unknownFields, so copy() with no arguments gives an equal
   * instance.
   */
  fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): BidRequest = BidRequest(unknownFields)

  /**
   * The device the ad is shown on. ifa is the advertising id; the imei, androidId and mac fields
   * carry hashes, never the raw values.
   */
  class Device(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    val geoUTCOffset: Int? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val ua: String? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val imeiSha1: String? = null,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val imeiMd5: String? = null,
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val androidId: String? = null,
    @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val androidIdMd5: String? = null,
    @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val carrier: String? = null,
    @field:WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val language: String? = null,
    @field:WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val manufacturer: String? = null,
    @field:WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val model: String? = null,
    @field:WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val os: String? = null,
    @field:WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val osVersion: String? = null,
    @field:WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val hardwareVersion: String? = null,
    @field:WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    val width: Int? = null,
    @field:WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    val height: Int? = null,
    @field:WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    val ppi: Int? = null,
    @field:WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    val jsSupport: Int? = null,
    @field:WireField(
      tag = 18,
      adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.ConnectionType#ADAPTER",
    )
    val connectionType: ConnectionType? = null,
    @field:WireField(
      tag = 19,
      adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.DeviceType#ADAPTER",
    )
    val type: DeviceType? = null,
    @field:WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val ifa: String? = null,
    @field:WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val macSha2: String? = null,
    @field:WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val macMd5: String? = null,
    @field:WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val mobileCountryCode: String? = null,
    @field:WireField(
      tag = 24,
      adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.DeviceExt#ADAPTER",
    )
    val ext: DeviceExt? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<Device, Nothing>(ADAPTER, unknownFields) {
    // Device instances are built with the constructor or copy, since no builder exists. Calling
    // this from Java throws AssertionError.
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    // All 24 fields and unknownFields must match. Enum fields compare by constant and ext by
    // DeviceExt's own equals, so a difference nested inside ext also makes two Devices unequal.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Device) return false
      if (unknownFields != other.unknownFields) return false
      if (geoUTCOffset != other.geoUTCOffset) return false
      if (ua != other.ua) return false
      if (imeiSha1 != other.imeiSha1) return false
      if (imeiMd5 != other.imeiMd5) return false
      if (androidId != other.androidId) return false
      if (androidIdMd5 != other.androidIdMd5) return false
      if (carrier != other.carrier) return false
      if (language != other.language) return false
      if (manufacturer != other.manufacturer) return false
      if (model != other.model) return false
      if (os != other.os) return false
      if (osVersion != other.osVersion) return false
      if (hardwareVersion != other.hardwareVersion) return false
      if (width != other.width) return false
      if (height != other.height) return false
      if (ppi != other.ppi) return false
      if (jsSupport != other.jsSupport) return false
      if (connectionType != other.connectionType) return false
      if (type != other.type) return false
      if (ifa != other.ifa) return false
      if (macSha2 != other.macSha2) return false
      if (macMd5 != other.macMd5) return false
      if (mobileCountryCode != other.mobileCountryCode) return false
      if (ext != other.ext) return false
      return true
    }

    // Each field is folded in with multiplier 37 in declaration order, and null adds 0. Int
    // multiplication wraps silently on overflow. The value only has to agree with equals. Since
    // ext is folded in last, two Devices that differ only in ext, with ext hashes h1 and h2,
    // differ in hash by exactly h1 - h2 (modulo 2^32). The result is cached after the first
    // non-zero computation.
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (geoUTCOffset?.hashCode() ?: 0)
        result = result * 37 + (ua?.hashCode() ?: 0)
        result = result * 37 + (imeiSha1?.hashCode() ?: 0)
        result = result * 37 + (imeiMd5?.hashCode() ?: 0)
        result = result * 37 + (androidId?.hashCode() ?: 0)
        result = result * 37 + (androidIdMd5?.hashCode() ?: 0)
        result = result * 37 + (carrier?.hashCode() ?: 0)
        result = result * 37 + (language?.hashCode() ?: 0)
        result = result * 37 + (manufacturer?.hashCode() ?: 0)
        result = result * 37 + (model?.hashCode() ?: 0)
        result = result * 37 + (os?.hashCode() ?: 0)
        result = result * 37 + (osVersion?.hashCode() ?: 0)
        result = result * 37 + (hardwareVersion?.hashCode() ?: 0)
        result = result * 37 + (width?.hashCode() ?: 0)
        result = result * 37 + (height?.hashCode() ?: 0)
        result = result * 37 + (ppi?.hashCode() ?: 0)
        result = result * 37 + (jsSupport?.hashCode() ?: 0)
        result = result * 37 + (connectionType?.hashCode() ?: 0)
        result = result * 37 + (type?.hashCode() ?: 0)
        result = result * 37 + (ifa?.hashCode() ?: 0)
        result = result * 37 + (macSha2?.hashCode() ?: 0)
        result = result * 37 + (macMd5?.hashCode() ?: 0)
        result = result * 37 + (mobileCountryCode?.hashCode() ?: 0)
        result = result * 37 + (ext?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    // Null fields are skipped, so a Device with nothing set prints Device{}. Every non-null field
    // is printed, including ifa, androidId and the hash fields. String values pass through Wire's
    // sanitize, while Int, enum and ext values print as they are. unknownFields are not shown.
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (geoUTCOffset != null) result += """geoUTCOffset=$geoUTCOffset"""
      if (ua != null) result += """ua=${sanitize(ua)}"""
      if (imeiSha1 != null) result += """imeiSha1=${sanitize(imeiSha1)}"""
      if (imeiMd5 != null) result += """imeiMd5=${sanitize(imeiMd5)}"""
      if (androidId != null) result += """androidId=${sanitize(androidId)}"""
      if (androidIdMd5 != null) result += """androidIdMd5=${sanitize(androidIdMd5)}"""
      if (carrier != null) result += """carrier=${sanitize(carrier)}"""
      if (language != null) result += """language=${sanitize(language)}"""
      if (manufacturer != null) result += """manufacturer=${sanitize(manufacturer)}"""
      if (model != null) result += """model=${sanitize(model)}"""
      if (os != null) result += """os=${sanitize(os)}"""
      if (osVersion != null) result += """osVersion=${sanitize(osVersion)}"""
      if (hardwareVersion != null) result += """hardwareVersion=${sanitize(hardwareVersion)}"""
      if (width != null) result += """width=$width"""
      if (height != null) result += """height=$height"""
      if (ppi != null) result += """ppi=$ppi"""
      if (jsSupport != null) result += """jsSupport=$jsSupport"""
      if (connectionType != null) result += """connectionType=$connectionType"""
      if (type != null) result += """type=$type"""
      if (ifa != null) result += """ifa=${sanitize(ifa)}"""
      if (macSha2 != null) result += """macSha2=${sanitize(macSha2)}"""
      if (macMd5 != null) result += """macMd5=${sanitize(macMd5)}"""
      if (mobileCountryCode != null) result += """mobileCountryCode=${sanitize(mobileCountryCode)}"""
      if (ext != null) result += """ext=$ext"""
      return result.joinToString(prefix = "Device{", separator = ", ", postfix = "}")
    }

    // The call passes all 24 values positionally plus unknownFields, so its argument order must
    // follow the constructor's parameter order exactly. A swap between two String? parameters
    // would still compile and silently put values in the wrong fields.
    fun copy(
      geoUTCOffset: Int? = this.geoUTCOffset,
      ua: String? = this.ua,
      imeiSha1: String? = this.imeiSha1,
      imeiMd5: String? = this.imeiMd5,
      androidId: String? = this.androidId,
      androidIdMd5: String? = this.androidIdMd5,
      carrier: String? = this.carrier,
      language: String? = this.language,
      manufacturer: String? = this.manufacturer,
      model: String? = this.model,
      os: String? = this.os,
      osVersion: String? = this.osVersion,
      hardwareVersion: String? = this.hardwareVersion,
      width: Int? = this.width,
      height: Int? = this.height,
      ppi: Int? = this.ppi,
      jsSupport: Int? = this.jsSupport,
      connectionType: ConnectionType? = this.connectionType,
      type: DeviceType? = this.type,
      ifa: String? = this.ifa,
      macSha2: String? = this.macSha2,
      macMd5: String? = this.macMd5,
      mobileCountryCode: String? = this.mobileCountryCode,
      ext: DeviceExt? = this.ext,
      unknownFields: ByteString = this.unknownFields,
    ): Device = Device(geoUTCOffset, ua, imeiSha1, imeiMd5, androidId, androidIdMd5, carrier, language, manufacturer, model, os, osVersion, hardwareVersion, width, height, ppi, jsSupport, connectionType, type, ifa, macSha2, macMd5, mobileCountryCode, ext, unknownFields)

    companion object {
      // The type URL names the nested message path third_party.iab.openrtb.v2.BidRequest.Device.
      // This is the name used when a Device is packed into an Any.
      @JvmField
      val ADAPTER: ProtoAdapter<Device> = object : ProtoAdapter<Device>(
        FieldEncoding.LENGTH_DELIMITED, 
        Device::class, 
        "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest.Device", 
        Syntax.PROTO_2, 
        null
      ) {
        // The total must match the bytes encode writes, because a parent writer uses it as the
        // length prefix. As a worked example, width = 1080 adds 3 bytes: 1 byte for tag 14 with
        // the varint wire type, since 14<<3 = 112 fits in one byte, and 2 varint bytes for 1080.
        // Under INT32, a negative value such as a negative geoUTCOffset takes a 10-byte varint.
        override fun encodedSize(`value`: Device): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.geoUTCOffset)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.ua)
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.imeiSha1)
          size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.imeiMd5)
          size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.androidId)
          size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.androidIdMd5)
          size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.carrier)
          size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.language)
          size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.manufacturer)
          size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.model)
          size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.os)
          size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.osVersion)
          size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.hardwareVersion)
          size += ProtoAdapter.INT32.encodedSizeWithTag(14, value.width)
          size += ProtoAdapter.INT32.encodedSizeWithTag(15, value.height)
          size += ProtoAdapter.INT32.encodedSizeWithTag(16, value.ppi)
          size += ProtoAdapter.INT32.encodedSizeWithTag(17, value.jsSupport)
          // Enum fields are sized as the varint of the constant's number under tags 18 and 19, and
          // a null enum adds nothing.
          size += ConnectionType.ADAPTER.encodedSizeWithTag(18, value.connectionType)
          size += DeviceType.ADAPTER.encodedSizeWithTag(19, value.type)
          size += ProtoAdapter.STRING.encodedSizeWithTag(20, value.ifa)
          size += ProtoAdapter.STRING.encodedSizeWithTag(21, value.macSha2)
          size += ProtoAdapter.STRING.encodedSizeWithTag(22, value.macMd5)
          size += ProtoAdapter.STRING.encodedSizeWithTag(23, value.mobileCountryCode)
          // The nested DeviceExt is counted as tag, length prefix and its own encodedSize, and it
          // adds 0 when ext is null.
          size += DeviceExt.ADAPTER.encodedSizeWithTag(24, value.ext)
          return size
        }

        // Fields are written in ascending tag order from 1 to 24, and null fields are skipped. The
        // call order here and the terms in encodedSize must list the same tags with the same
        // adapters.
        override fun encode(writer: ProtoWriter, `value`: Device) {
          ProtoAdapter.INT32.encodeWithTag(writer, 1, value.geoUTCOffset)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ua)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.imeiSha1)
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.imeiMd5)
          ProtoAdapter.STRING.encodeWithTag(writer, 5, value.androidId)
          ProtoAdapter.STRING.encodeWithTag(writer, 6, value.androidIdMd5)
          ProtoAdapter.STRING.encodeWithTag(writer, 7, value.carrier)
          ProtoAdapter.STRING.encodeWithTag(writer, 8, value.language)
          ProtoAdapter.STRING.encodeWithTag(writer, 9, value.manufacturer)
          ProtoAdapter.STRING.encodeWithTag(writer, 10, value.model)
          ProtoAdapter.STRING.encodeWithTag(writer, 11, value.os)
          ProtoAdapter.STRING.encodeWithTag(writer, 12, value.osVersion)
          ProtoAdapter.STRING.encodeWithTag(writer, 13, value.hardwareVersion)
          ProtoAdapter.INT32.encodeWithTag(writer, 14, value.width)
          ProtoAdapter.INT32.encodeWithTag(writer, 15, value.height)
          ProtoAdapter.INT32.encodeWithTag(writer, 16, value.ppi)
          ProtoAdapter.INT32.encodeWithTag(writer, 17, value.jsSupport)
          ConnectionType.ADAPTER.encodeWithTag(writer, 18, value.connectionType)
          DeviceType.ADAPTER.encodeWithTag(writer, 19, value.type)
          ProtoAdapter.STRING.encodeWithTag(writer, 20, value.ifa)
          ProtoAdapter.STRING.encodeWithTag(writer, 21, value.macSha2)
          ProtoAdapter.STRING.encodeWithTag(writer, 22, value.macMd5)
          ProtoAdapter.STRING.encodeWithTag(writer, 23, value.mobileCountryCode)
          DeviceExt.ADAPTER.encodeWithTag(writer, 24, value.ext)
          // The retained unknown bytes come last. A field that decode had moved into
          // unknownFields, such as an unrecognized enum number, is therefore re-emitted after tag
          // 24, not in its original position.
          writer.writeBytes(value.unknownFields)
        }

        // Every field starts as null and is set only if its tag appears in the input. For a
        // repeated tag, the last value read wins.
        override fun decode(reader: ProtoReader): Device {
          var geoUTCOffset: Int? = null
          var ua: String? = null
          var imeiSha1: String? = null
          var imeiMd5: String? = null
          var androidId: String? = null
          var androidIdMd5: String? = null
          var carrier: String? = null
          var language: String? = null
          var manufacturer: String? = null
          var model: String? = null
          var os: String? = null
          var osVersion: String? = null
          var hardwareVersion: String? = null
          var width: Int? = null
          var height: Int? = null
          var ppi: Int? = null
          var jsSupport: Int? = null
          var connectionType: ConnectionType? = null
          var type: DeviceType? = null
          var ifa: String? = null
          var macSha2: String? = null
          var macMd5: String? = null
          var mobileCountryCode: String? = null
          var ext: DeviceExt? = null
          // forEachTag runs the when block once per tag until this message ends. It returns the
          // bytes of every field handed to readUnknownField or addUnknownField, and those bytes
          // become unknownFields.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // INT32 decoding accepts the full signed range, so negative offsets come back as
              // they were written.
              1 -> geoUTCOffset = ProtoAdapter.INT32.decode(reader)
              2 -> ua = ProtoAdapter.STRING.decode(reader)
              3 -> imeiSha1 = ProtoAdapter.STRING.decode(reader)
              4 -> imeiMd5 = ProtoAdapter.STRING.decode(reader)
              5 -> androidId = ProtoAdapter.STRING.decode(reader)
              6 -> androidIdMd5 = ProtoAdapter.STRING.decode(reader)
              7 -> carrier = ProtoAdapter.STRING.decode(reader)
              8 -> language = ProtoAdapter.STRING.decode(reader)
              9 -> manufacturer = ProtoAdapter.STRING.decode(reader)
              10 -> model = ProtoAdapter.STRING.decode(reader)
              11 -> os = ProtoAdapter.STRING.decode(reader)
              12 -> osVersion = ProtoAdapter.STRING.decode(reader)
              13 -> hardwareVersion = ProtoAdapter.STRING.decode(reader)
              14 -> width = ProtoAdapter.INT32.decode(reader)
              15 -> height = ProtoAdapter.INT32.decode(reader)
              16 -> ppi = ProtoAdapter.INT32.decode(reader)
              17 -> jsSupport = ProtoAdapter.INT32.decode(reader)
              // If the number on the wire has no ConnectionType constant, connectionType stays
              // null and the raw number is stored as a VARINT unknown field under tag 18, so
              // decoding does not fail. For example, an input value of 99 with no matching
              // constant leaves connectionType null and keeps (18, 99) in unknownFields. encode
              // then writes it back after the known fields.
              18 -> try {
                connectionType = ConnectionType.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              // This has the same fallback as tag 18, applied to DeviceType: an unmatched number
              // leaves type null and is kept under tag 19 as a VARINT unknown field.
              19 -> try {
                type = DeviceType.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              20 -> ifa = ProtoAdapter.STRING.decode(reader)
              21 -> macSha2 = ProtoAdapter.STRING.decode(reader)
              22 -> macMd5 = ProtoAdapter.STRING.decode(reader)
              23 -> mobileCountryCode = ProtoAdapter.STRING.decode(reader)
              // The nested DeviceExt is decoded by its own adapter from the length-delimited bytes
              // of this field.
              24 -> ext = DeviceExt.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // Fields whose tags never appeared stay null, so an empty input yields a Device equal to
          // Device() with empty unknownFields.
          return Device(
            geoUTCOffset = geoUTCOffset,
            ua = ua,
            imeiSha1 = imeiSha1,
            imeiMd5 = imeiMd5,
            androidId = androidId,
            androidIdMd5 = androidIdMd5,
            carrier = carrier,
            language = language,
            manufacturer = manufacturer,
            model = model,
            os = os,
            osVersion = osVersion,
            hardwareVersion = hardwareVersion,
            width = width,
            height = height,
            ppi = ppi,
            jsSupport = jsSupport,
            connectionType = connectionType,
            type = type,
            ifa = ifa,
            macSha2 = macSha2,
            macMd5 = macMd5,
            mobileCountryCode = mobileCountryCode,
            ext = ext,
            unknownFields = unknownFields
          )
        }

        // Only ext, which is redacted by its own adapter, and unknownFields, which is cleared, are
        // changed. No Device field is marked redacted, so all string and numeric fields, including
        // ifa and the hash fields, stay in the redacted copy.
        override fun redact(`value`: Device): Device = value.copy(
          ext = value.ext?.let(DeviceExt.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      // A parceled Device is written with ADAPTER and read back through ADAPTER.decode, so
      // unknownFields, including unmatched enum numbers, survive the trip.
      @JvmField
      val CREATOR: Parcelable.Creator<Device> = AndroidMessage.newCreator(ADAPTER)

      // Fixed Java serialization version for Device.
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Regulatory conditions of the request. No field is declared here; received tags are kept in
   * unknownFields and written back on encode.
   */
  class Regs(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<Regs, Nothing>(ADAPTER, unknownFields) {
    /**
     * Regs has no builder; create it with the constructor or copy. Calling this from Java throws
     * AssertionError.
     */
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Two Regs are equal only when their retained unknownFields bytes are identical.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Regs) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * The hash is taken from unknownFields alone and cached, with 0 treated as not yet computed.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * The output is always Regs{}, whatever unknown bytes the instance holds.
     */
    override fun toString(): String = "Regs{}"

    /**
     * unknownFields is the only state, so copying with no argument gives an equal instance.
     */
    fun copy(
      unknownFields: ByteString = this.unknownFields,
    ): Regs = Regs(unknownFields)

    companion object {
      // The type URL names the nested path third_party.iab.openrtb.v2.BidRequest.Regs, used when a
      // Regs is packed into an Any.
      @JvmField
      val ADAPTER: ProtoAdapter<Regs> = object : ProtoAdapter<Regs>(
        FieldEncoding.LENGTH_DELIMITED, 
        Regs::class, 
        "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest.Regs", 
        Syntax.PROTO_2, 
        null
      ) {
        // The encoded size is exactly the length of the retained bytes, so an empty Regs encodes
        // to 0 bytes.
        override fun encodedSize(`value`: Regs): Int {
          var size = value.unknownFields.size
          return size
        }

        // Encoding writes the retained bytes back unchanged, so a decode followed by an encode
        // reproduces the input bytes.
        override fun encode(writer: ProtoWriter, `value`: Regs) {
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): Regs {
          // Every tag goes to readUnknownField, so all received content, whatever its tag, ends up
          // in unknownFields.
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return Regs(
            unknownFields = unknownFields
          )
        }

        // With no declared fields, clearing unknownFields removes all content, and the redacted
        // Regs encodes to 0 bytes.
        override fun redact(`value`: Regs): Regs = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      @JvmField
      val CREATOR: Parcelable.Creator<Regs> = AndroidMessage.newCreator(ADAPTER)

      // Fixed Java serialization version for Regs.
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Impression object. No field is declared here; received tags are kept in unknownFields and
   * written back on encode.
   */
  class Imp(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<Imp, Nothing>(ADAPTER, unknownFields) {
    /**
     * Imp has no builder; use the constructor or copy. Calling this from Java throws
     * AssertionError.
     */
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Equality depends only on the retained raw bytes, including any video object bytes they
     * contain.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Imp) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * The hash is taken from unknownFields only and cached in the base class field after the first
     * non-zero result.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * The output is always Imp{}, with nothing about the retained bytes.
     */
    override fun toString(): String = "Imp{}"

    /**
     * unknownFields is Imp's only state, so this replaces or keeps those bytes.
     */
    fun copy(
      unknownFields: ByteString = this.unknownFields,
    ): Imp = Imp(unknownFields)

    /**
     * Video object of an impression. No field is declared here; received tags are kept in
     * unknownFields and written back on encode.
     */
    class Video(
      unknownFields: ByteString = ByteString.EMPTY,
    ) : AndroidMessage<Video, Nothing>(ADAPTER, unknownFields) {
      // Video has no builder; use the constructor or copy. Calling this from Java throws
      // AssertionError.
      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
      )
      override fun newBuilder(): Nothing = throw AssertionError()

      // Two Video instances are equal exactly when their retained byte strings are equal.
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Video) return false
        if (unknownFields != other.unknownFields) return false
        return true
      }

      // The hash is computed from unknownFields once, unless it is 0, and then reused.
      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          super.hashCode = result
        }
        return result
      }

      // The output is always Video{}.
      override fun toString(): String = "Video{}"

      fun copy(
        unknownFields: ByteString = this.unknownFields,
      ): Video = Video(unknownFields)

      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Video> = object : ProtoAdapter<Video>(
          FieldEncoding.LENGTH_DELIMITED, 
          Video::class, 
          "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest.Imp.Video", 
          Syntax.PROTO_2, 
          null
        ) {
          // The size is the retained byte length, with no per-field work.
          override fun encodedSize(`value`: Video): Int {
            var size = value.unknownFields.size
            return size
          }

          // The bytes are written back as they were received.
          override fun encode(writer: ProtoWriter, `value`: Video) {
            writer.writeBytes(value.unknownFields)
          }

          override fun decode(reader: ProtoReader): Video {
            // All tags are stored as unknown, so the whole body of the message is kept in
            // unknownFields.
            val unknownFields = reader.forEachTag(reader::readUnknownField)
            return Video(
              unknownFields = unknownFields
            )
          }

          // Redaction clears unknownFields, which leaves an empty Video.
          override fun redact(`value`: Video): Video = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Video> = AndroidMessage.newCreator(ADAPTER)

        // Fixed Java serialization version for Imp.Video.
        private const val serialVersionUID: Long = 0L
      }
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Imp> = object : ProtoAdapter<Imp>(
        FieldEncoding.LENGTH_DELIMITED, 
        Imp::class, 
        "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest.Imp", 
        Syntax.PROTO_2, 
        null
      ) {
        // The size equals the length of the retained bytes.
        override fun encodedSize(`value`: Imp): Int {
          var size = value.unknownFields.size
          return size
        }

        // The retained bytes are written back unchanged.
        override fun encode(writer: ProtoWriter, `value`: Imp) {
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): Imp {
          // Every tag is read into unknownFields through readUnknownField.
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return Imp(
            unknownFields = unknownFields
          )
        }

        // Redaction clears the only state, so the result is an empty Imp that encodes to 0 bytes.
        override fun redact(`value`: Imp): Imp = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      @JvmField
      val CREATOR: Parcelable.Creator<Imp> = AndroidMessage.newCreator(ADAPTER)

      /**
       * Fixed Java serialization version for Imp.
       */
      private const val serialVersionUID: Long = 0L
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BidRequest> = object : ProtoAdapter<BidRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      BidRequest::class, 
      "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest", 
      Syntax.PROTO_2, 
      null
    ) {
      // The size is the retained byte length, and it serves as the length prefix when a BidRequest
      // is nested in another message.
      override fun encodedSize(`value`: BidRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      // The retained bytes are written back unchanged, so a decode followed by an encode
      // reproduces the input.
      override fun encode(writer: ProtoWriter, `value`: BidRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): BidRequest {
        // Every field of the request, whatever its tag, is kept in unknownFields.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return BidRequest(
          unknownFields = unknownFields
        )
      }

      // Clearing unknownFields leaves an empty BidRequest, whose encoding is 0 bytes.
      override fun redact(`value`: BidRequest): BidRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<BidRequest> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixed Java serialization version for BidRequest.
     */
    private const val serialVersionUID: Long = 0L
  }
}
