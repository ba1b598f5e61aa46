/*
 * Models a native ad response from the OpenRTB v2 schema as immutable Kotlin values that Wire
 * encodes to and decodes from protobuf binary, and that Android can pass in parcels.
 * NativeResponse holds a required Link plus lists of Asset and EventTracker, and each Asset
 * carries at most one of Title, Image, Video or Data. Each class's companion ADAPTER writes fields
 * under their tags and reads them back in any order. It keeps unrecognized tags in unknownFields
 * so they survive a round trip, and throws when a required field is absent. The Parcelable CREATOR
 * and the redact functions are both built on these adapters.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoAdapter.EnumConstantNotFoundException
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label
import com.squareup.wire.`internal`.countNonNull
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.missingRequiredFields
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Root message: optional version and URL strings, a required link, and three lists. Kotlin's
 * non-null type on link stops a caller from building one without it, and decode checks the same
 * rule for wire input. The list parameters are plain constructor arguments, not properties, so the
 * body can store read-only copies instead. unknownFields carries tags this class doesn't know and
 * is passed to AndroidMessage, which exposes it to equals, hashCode and encode.
 */
class NativeResponse(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val ver: String? = null,
    assets: List<Asset> = emptyList(),
    @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val assetsurl: String? = null,
    @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val dcourl: String? = null,
    @field:WireField(
      tag = 3,
      adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.NativeResponse${'$'}Link#ADAPTER",
      label = Label.REQUIRED,
    )
    public val link: Link,
    imptrackers: List<String> = emptyList(),
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val jstracker: String? = null,
    eventtrackers: List<EventTracker> = emptyList(),
    @field:WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val privacy: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<NativeResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Repeated field at tag 2, declared in the body so the annotation sits on the stored copy rather
   * than on the caller's list. Each Asset is written as its own length-delimited record under tag
   * 2.
   */
  @field:WireField(
    tag = 2,
    adapter =
        "io.privonor.programmatic.api.third_party.iab.openrtb.v2.NativeResponse${'$'}Asset#ADAPTER",
    label = Label.REPEATED,
  )
  /**
   * immutableCopyOf stores a read-only copy, so later changes to the list the caller passed can't
   * alter this message or its cached hash; the first argument names the field for any error it
   * reports.
   */
  public val assets: List<Asset> = immutableCopyOf("assets", assets)

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = Label.REPEATED,
  )
  /**
   * Tag 4 list of strings. Strings can't be packed, so each entry is its own tag-4 record on the
   * wire, and decode appends the entries in the order they arrive; an empty list writes nothing.
   */
  public val imptrackers: List<String> = immutableCopyOf("imptrackers", imptrackers)

  @field:WireField(
    tag = 8,
    adapter =
        "io.privonor.programmatic.api.third_party.iab.openrtb.v2.NativeResponse${'$'}EventTracker#ADAPTER",
    label = Label.REPEATED,
  )
  /**
   * Tag 8 list, copied the same way as assets. Each EventTracker is decoded by its own adapter, so
   * one element missing its method fails decoding of the whole response.
   */
  public val eventtrackers: List<EventTracker> = immutableCopyOf("eventtrackers", eventtrackers)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders aren't supported: the builder type is Nothing and the call throws AssertionError. It
   * is hidden from Kotlin and only fills the base class's abstract member; use copy to derive
   * changed values.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError()

  /**
   * Returns a new instance with the named arguments replaced and the rest taken from this one. It
   * goes through the constructor, so the lists are copied again. unknownFields is kept unless
   * overridden, which is how redact drops it.
   */
  public fun copy(
    ver: String? = this.ver,
    assets: List<Asset> = this.assets,
    assetsurl: String? = this.assetsurl,
    dcourl: String? = this.dcourl,
    link: Link = this.link,
    imptrackers: List<String> = this.imptrackers,
    jstracker: String? = this.jstracker,
    eventtrackers: List<EventTracker> = this.eventtrackers,
    privacy: String? = this.privacy,
    unknownFields: ByteString = this.unknownFields,
  ): NativeResponse = NativeResponse(ver, assets, assetsurl, dcourl, link, imptrackers, jstracker,
      eventtrackers, privacy, unknownFields)

  /**
   * Field-by-field equality, with unknownFields compared first. Two responses with identical known
   * fields are therefore unequal if one was decoded from bytes carrying an extra tag, for example
   * a tag 10 this class doesn't define. Lists compare element-wise through each element's own
   * equals.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NativeResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (ver != other.ver) return false
    if (assets != other.assets) return false
    if (assetsurl != other.assetsurl) return false
    if (dcourl != other.dcourl) return false
    if (link != other.link) return false
    if (imptrackers != other.imptrackers) return false
    if (jstracker != other.jstracker) return false
    if (eventtrackers != other.eventtrackers) return false
    if (privacy != other.privacy) return false
    return true
  }

  /**
   * The hash is computed once and cached in the base class's hashCode field, which starts at 0.
   * Each step multiplies by 37 and adds the next field's hash, and a null field adds 0 because
   * Kotlin's nullable hashCode returns 0 for null. Caching holds only because every field is
   * immutable.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    // 0 doubles as the not-yet-computed marker. A message whose hash happens to be 0 is recomputed
    // on every call, but it still returns the same value.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + ver.hashCode()
      result = result * 37 + assets.hashCode()
      result = result * 37 + assetsurl.hashCode()
      result = result * 37 + dcourl.hashCode()
      result = result * 37 + link.hashCode()
      result = result * 37 + imptrackers.hashCode()
      result = result * 37 + jstracker.hashCode()
      result = result * 37 + eventtrackers.hashCode()
      result = result * 37 + privacy.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Debug text listing only the fields that are set: null strings and empty lists are skipped, and
   * string values pass through sanitize. A response with only a link prints as
   * NativeResponse{link=Link{url=...}}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (ver != null) result += """ver=${sanitize(ver)}"""
    if (assets.isNotEmpty()) result += """assets=$assets"""
    if (assetsurl != null) result += """assetsurl=${sanitize(assetsurl)}"""
    if (dcourl != null) result += """dcourl=${sanitize(dcourl)}"""
    // link is required, so it is always printed; nested messages print through their own toString.
    result += """link=$link"""
    if (imptrackers.isNotEmpty()) result += """imptrackers=${sanitize(imptrackers)}"""
    if (jstracker != null) result += """jstracker=${sanitize(jstracker)}"""
    if (eventtrackers.isNotEmpty()) result += """eventtrackers=$eventtrackers"""
    if (privacy != null) result += """privacy=${sanitize(privacy)}"""
    return result.joinToString(prefix = "NativeResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Link with a required url, a clicktrackers list of strings and an optional fallback string. It
   * is used both as the response's required link and as each asset's optional link.
   */
  public class Link(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = Label.REQUIRED,
    )
    public val url: String,
    clicktrackers: List<String> = emptyList(),
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val fallback: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<Link, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = Label.REPEATED,
    )
    /**
     * Tag 2 list, stored as a read-only copy like the response's lists; it is empty by default and
     * adds nothing to the encoding when empty.
     */
    public val clicktrackers: List<String> = immutableCopyOf("clicktrackers", clicktrackers)

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    public override fun newBuilder(): Nothing = throw AssertionError()

    public fun copy(
      url: String = this.url,
      clicktrackers: List<String> = this.clicktrackers,
      fallback: String? = this.fallback,
      unknownFields: ByteString = this.unknownFields,
    ): Link = Link(url, clicktrackers, fallback, unknownFields)

    /**
     * Equality again includes the retained unknown bytes. A decoded Link and one built in code
     * with the same url are equal only when the decoded one carried no unrecognized tags.
     */
    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Link) return false
      if (unknownFields != other.unknownFields) return false
      if (url != other.url) return false
      if (clicktrackers != other.clicktrackers) return false
      if (fallback != other.fallback) return false
      return true
    }

    /**
     * Cached the same way as the response hash: unknownFields, then url, clicktrackers and
     * fallback, each folded in as result * 37 + hash.
     */
    public override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + url.hashCode()
        result = result * 37 + clicktrackers.hashCode()
        result = result * 37 + fallback.hashCode()
        super.hashCode = result
      }
      return result
    }

    public override fun toString(): String {
      val result = mutableListOf<String>()
      result += """url=${sanitize(url)}"""
      if (clicktrackers.isNotEmpty()) result += """clicktrackers=${sanitize(clicktrackers)}"""
      if (fallback != null) result += """fallback=${sanitize(fallback)}"""
      return result.joinToString(prefix = "Link{", separator = ", ", postfix = "}")
    }

    /**
     * Companion holding the wire adapter, the Parcelable creator and the serialization id. The
     * response and Asset adapters both call this ADAPTER for their link fields.
     */
    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Link> = object : ProtoAdapter<Link>(
        FieldEncoding.LENGTH_DELIMITED, 
        Link::class, 
        "type.googleapis.com/third_party.iab.openrtb.v2.NativeResponse.Link", 
        PROTO_2, 
        null
      ) {
        // Total bytes encode will write: the retained unknown bytes plus each field's tag, length
        // and payload. A null fallback or an empty list adds 0, matching encode, which writes
        // nothing for them. Enclosing adapters use this value as the nested length prefix, so it
        // must change together with encode.
        public override fun encodedSize(`value`: Link): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
          size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.clicktrackers)
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.fallback)
          return size
        }

        // Writes tags 1, 2 and 3 in order, then appends the unknown bytes unchanged so
        // unrecognized data survives a decode-encode round trip.
        public override fun encode(writer: ProtoWriter, `value`: Link) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.clicktrackers)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.fallback)
          writer.writeBytes(value.unknownFields)
        }

        // Reads tags in any order. Single-valued fields keep the last value seen, so a second tag
        // 1 replaces the earlier url, while each tag 2 appends one string.
        public override fun decode(reader: ProtoReader): Link {
          var url: String? = null
          val clicktrackers = mutableListOf<String>()
          var fallback: String? = null
          // forEachTag runs the block once per tag in this message's bytes and returns the unknown
          // fields collected through readUnknownField.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> url = ProtoAdapter.STRING.decode(reader)
              2 -> clicktrackers.add(ProtoAdapter.STRING.decode(reader))
              3 -> fallback = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // url is required: when no tag 1 arrived, the exception from missingRequiredFields is
          // thrown instead of building a Link. The mutable clicktrackers list goes to the
          // constructor, which stores its own read-only copy.
          return Link(
            url = url ?: throw missingRequiredFields(url, "url"),
            clicktrackers = clicktrackers,
            fallback = fallback,
            unknownFields = unknownFields
          )
        }

        // No field here is marked redacted, so redaction only drops the unknown bytes and keeps
        // url, clicktrackers and fallback.
        public override fun redact(`value`: Link): Link = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Parcelable support: the creator rebuilds a Link by decoding, with ADAPTER, the bytes
       * AndroidMessage writes to the parcel. Unparceling therefore applies the same required-field
       * check as wire decoding.
       */
      @JvmField
      public val CREATOR: Parcelable.Creator<Link> = AndroidMessage.newCreator(ADAPTER)

      /**
       * Fixed Java serialization version id.
       */
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * One asset: a required numeric id, an optional required value, an optional link, and at most
   * one content member among title, img, video and data_. data_ is the Kotlin name, and
   * declaredName keeps data as the schema name. link has tag 7 although it is declared third.
   */
  public class Asset(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = Label.REQUIRED,
    )
    public val id: Int,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    )
    public val required: Int? = null,
    @field:WireField(
      tag = 7,
      adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.NativeResponse${'$'}Link#ADAPTER",
    )
    public val link: Link? = null,
    @field:WireField(
      tag = 3,
      adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.NativeResponse${'$'}Asset${'$'}Title#ADAPTER",
    )
    public val title: Title? = null,
    @field:WireField(
      tag = 4,
      adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.NativeResponse${'$'}Asset${'$'}Image#ADAPTER",
    )
    public val img: Image? = null,
    @field:WireField(
      tag = 5,
      adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.NativeResponse${'$'}Asset${'$'}Video#ADAPTER",
    )
    public val video: Video? = null,
    @field:WireField(
      tag = 6,
      adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.NativeResponse${'$'}Asset${'$'}Data#ADAPTER",
      declaredName = "data",
    )
    public val data_: Data? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<Asset, Nothing>(ADAPTER, unknownFields) {
    /**
     * Enforces the one-of rule every time an Asset is built, including through copy and decode.
     * For example, Asset(id = 1, title = t, img = i) has two non-null members, so require throws
     * IllegalArgumentException with the message below. All four members being null is allowed.
     */
    init {
      require(countNonNull(title, img, video, data_) <= 1) {
        "At most one of title, img, video, data_ may be non-null"
      }
    }

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    public override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * copy calls the constructor, so setting a second content member fails the init check. For
     * example, copy(img = i) on an asset that already has a title throws; clear the old member in
     * the same call.
     */
    public fun copy(
      id: Int = this.id,
      required: Int? = this.required,
      link: Link? = this.link,
      title: Title? = this.title,
      img: Image? = this.img,
      video: Video? = this.video,
      data_: Data? = this.data_,
      unknownFields: ByteString = this.unknownFields,
    ): Asset = Asset(id, required, link, title, img, video, data_, unknownFields)

    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Asset) return false
      if (unknownFields != other.unknownFields) return false
      if (id != other.id) return false
      if (required != other.required) return false
      if (link != other.link) return false
      if (title != other.title) return false
      if (img != other.img) return false
      if (video != other.video) return false
      if (data_ != other.data_) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + id.hashCode()
        result = result * 37 + required.hashCode()
        result = result * 37 + link.hashCode()
        result = result * 37 + title.hashCode()
        result = result * 37 + img.hashCode()
        result = result * 37 + video.hashCode()
        result = result * 37 + data_.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * Debug text with id always present and each set member in declaration order. Nested messages
     * print through their own toString, which sanitizes their strings.
     */
    public override fun toString(): String {
      val result = mutableListOf<String>()
      result += """id=$id"""
      if (required != null) result += """required=$required"""
      if (link != null) result += """link=$link"""
      if (title != null) result += """title=$title"""
      if (img != null) result += """img=$img"""
      if (video != null) result += """video=$video"""
      if (data_ != null) result += """data_=$data_"""
      return result.joinToString(prefix = "Asset{", separator = ", ", postfix = "}")
    }

    /**
     * Title content: required text and an optional len. len is an INT32 with no range check here.
     */
    public class Title(
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = Label.REQUIRED,
      )
      public val text: String,
      @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
      )
      public val len: Int? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : AndroidMessage<Title, Nothing>(ADAPTER, unknownFields) {
      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
      )
      public override fun newBuilder(): Nothing = throw AssertionError()

      public fun copy(
        text: String = this.text,
        len: Int? = this.len,
        unknownFields: ByteString = this.unknownFields,
      ): Title = Title(text, len, unknownFields)

      public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Title) return false
        if (unknownFields != other.unknownFields) return false
        if (text != other.text) return false
        if (len != other.len) return false
        return true
      }

      public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + text.hashCode()
          result = result * 37 + len.hashCode()
          super.hashCode = result
        }
        return result
      }

      /**
       * Prints text through sanitize and len only when set, for example Title{text=..., len=25}.
       */
      public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """text=${sanitize(text)}"""
        if (len != null) result += """len=$len"""
        return result.joinToString(prefix = "Title{", separator = ", ", postfix = "}")
      }

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<Title> = object : ProtoAdapter<Title>(
          FieldEncoding.LENGTH_DELIMITED, 
          Title::class, 
          "type.googleapis.com/third_party.iab.openrtb.v2.NativeResponse.Asset.Title", 
          PROTO_2, 
          null
        ) {
          // text is non-null, so its size is always counted; len adds 0 when null.
          public override fun encodedSize(`value`: Title): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.text)
            size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.len)
            return size
          }

          public override fun encode(writer: ProtoWriter, `value`: Title) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text)
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.len)
            writer.writeBytes(value.unknownFields)
          }

          public override fun decode(reader: ProtoReader): Title {
            var text: String? = null
            var len: Int? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> text = ProtoAdapter.STRING.decode(reader)
                2 -> len = ProtoAdapter.INT32.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            // A Title with no tag 1 fails here. The exception also ends decoding of the enclosing
            // Asset and response.
            return Title(
              text = text ?: throw missingRequiredFields(text, "text"),
              len = len,
              unknownFields = unknownFields
            )
          }

          // Only the unknown bytes are cleared; text and len are kept.
          public override fun redact(`value`: Title): Title = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<Title> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
      }
    }

    /**
     * Image content: an optional type enum at tag 4, a required url at tag 1, and optional w and
     * h. type comes first in the constructor although its tag is highest, so positional calls must
     * follow this order rather than tag order.
     */
    public class Image(
      @field:WireField(
        tag = 4,
        adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.ImageAssetType#ADAPTER",
      )
      public val type: ImageAssetType? = null,
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = Label.REQUIRED,
      )
      public val url: String,
      @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
      )
      public val w: Int? = null,
      @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
      )
      public val h: Int? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : AndroidMessage<Image, Nothing>(ADAPTER, unknownFields) {
      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
      )
      public override fun newBuilder(): Nothing = throw AssertionError()

      public fun copy(
        type: ImageAssetType? = this.type,
        url: String = this.url,
        w: Int? = this.w,
        h: Int? = this.h,
        unknownFields: ByteString = this.unknownFields,
      ): Image = Image(type, url, w, h, unknownFields)

      public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Image) return false
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (url != other.url) return false
        if (w != other.w) return false
        if (h != other.h) return false
        return true
      }

      public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + type.hashCode()
          result = result * 37 + url.hashCode()
          result = result * 37 + w.hashCode()
          result = result * 37 + h.hashCode()
          super.hashCode = result
        }
        return result
      }

      public override fun toString(): String {
        val result = mutableListOf<String>()
        if (type != null) result += """type=$type"""
        result += """url=${sanitize(url)}"""
        if (w != null) result += """w=$w"""
        if (h != null) result += """h=$h"""
        return result.joinToString(prefix = "Image{", separator = ", ", postfix = "}")
      }

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<Image> = object : ProtoAdapter<Image>(
          FieldEncoding.LENGTH_DELIMITED, 
          Image::class, 
          "type.googleapis.com/third_party.iab.openrtb.v2.NativeResponse.Asset.Image", 
          PROTO_2, 
          null
        ) {
          public override fun encodedSize(`value`: Image): Int {
            var size = value.unknownFields.size
            // Fields are sized in declaration order, not tag order. The total is the same in any
            // order as long as each field is counted once, matching encode.
            size += ImageAssetType.ADAPTER.encodedSizeWithTag(4, value.type)
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
            size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.w)
            size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.h)
            return size
          }

          public override fun encode(writer: ProtoWriter, `value`: Image) {
            // Tag 4 is written before tag 1; protobuf readers, including decode below, accept
            // fields in any order.
            ImageAssetType.ADAPTER.encodeWithTag(writer, 4, value.type)
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.w)
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.h)
            writer.writeBytes(value.unknownFields)
          }

          public override fun decode(reader: ProtoReader): Image {
            var type: ImageAssetType? = null
            var url: String? = null
            var w: Int? = null
            var h: Int? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> url = ProtoAdapter.STRING.decode(reader)
                2 -> w = ProtoAdapter.INT32.decode(reader)
                3 -> h = ProtoAdapter.INT32.decode(reader)
                // A type value the enum doesn't define, say 99, raises
                // EnumConstantNotFoundException. The value is then kept as a varint unknown field
                // under tag 4 and type stays null, so encode later writes 99 back through
                // unknownFields.
                4 -> try {
                  type = ImageAssetType.ADAPTER.decode(reader)
                } catch (e: EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                else -> reader.readUnknownField(tag)
              }
            }
            // url is the only required Image field; w, h and type may all be missing without
            // error.
            return Image(
              type = type,
              url = url ?: throw missingRequiredFields(url, "url"),
              w = w,
              h = h,
              unknownFields = unknownFields
            )
          }

          // Clears only this Image's unknown bytes, including any undefined type value kept there.
          public override fun redact(`value`: Image): Image = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<Image> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
      }
    }

    /**
     * Video content holding only a required vasttag string.
     */
    public class Video(
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = Label.REQUIRED,
      )
      public val vasttag: String,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : AndroidMessage<Video, Nothing>(ADAPTER, unknownFields) {
      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
      )
      public override fun newBuilder(): Nothing = throw AssertionError()

      public fun copy(vasttag: String = this.vasttag, unknownFields: ByteString =
          this.unknownFields): Video = Video(vasttag, unknownFields)

      public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Video) return false
        if (unknownFields != other.unknownFields) return false
        if (vasttag != other.vasttag) return false
        return true
      }

      public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + vasttag.hashCode()
          super.hashCode = result
        }
        return result
      }

      /**
       * Always a single entry, for example Video{vasttag=...}.
       */
      public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """vasttag=${sanitize(vasttag)}"""
        return result.joinToString(prefix = "Video{", separator = ", ", postfix = "}")
      }

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<Video> = object : ProtoAdapter<Video>(
          FieldEncoding.LENGTH_DELIMITED, 
          Video::class, 
          "type.googleapis.com/third_party.iab.openrtb.v2.NativeResponse.Asset.Video", 
          PROTO_2, 
          null
        ) {
          public override fun encodedSize(`value`: Video): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.vasttag)
            return size
          }

          public override fun encode(writer: ProtoWriter, `value`: Video) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.vasttag)
            writer.writeBytes(value.unknownFields)
          }

          public override fun decode(reader: ProtoReader): Video {
            var vasttag: String? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> vasttag = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            // Missing tag 1 throws. Any other tag is kept in unknownFields and written back by
            // encode.
            return Video(
              vasttag = vasttag ?: throw missingRequiredFields(vasttag, "vasttag"),
              unknownFields = unknownFields
            )
          }

          public override fun redact(`value`: Video): Video = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<Video> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
      }
    }

    /**
     * Data content: optional type enum (tag 3), optional len (tag 4), optional label (tag 1) and
     * required value (tag 2). The constructor order differs from the tag order, so named arguments
     * avoid mixing up label and value, which are both strings.
     */
    public class Data(
      @field:WireField(
        tag = 3,
        adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.DataAssetType#ADAPTER",
      )
      public val type: DataAssetType? = null,
      @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
      )
      public val len: Int? = null,
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
      )
      public val label: String? = null,
      @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = Label.REQUIRED,
      )
      public val value: String,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : AndroidMessage<Data, Nothing>(ADAPTER, unknownFields) {
      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
      )
      public override fun newBuilder(): Nothing = throw AssertionError()

      public fun copy(
        type: DataAssetType? = this.type,
        len: Int? = this.len,
        label: String? = this.label,
        value: String = this.value,
        unknownFields: ByteString = this.unknownFields,
      ): Data = Data(type, len, label, value, unknownFields)

      public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Data) return false
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (len != other.len) return false
        if (label != other.label) return false
        if (value != other.value) return false
        return true
      }

      public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + type.hashCode()
          result = result * 37 + len.hashCode()
          result = result * 37 + label.hashCode()
          result = result * 37 + value.hashCode()
          super.hashCode = result
        }
        return result
      }

      public override fun toString(): String {
        val result = mutableListOf<String>()
        if (type != null) result += """type=$type"""
        if (len != null) result += """len=$len"""
        if (label != null) result += """label=${sanitize(label)}"""
        result += """value=${sanitize(value)}"""
        return result.joinToString(prefix = "Data{", separator = ", ", postfix = "}")
      }

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<Data> = object : ProtoAdapter<Data>(
          FieldEncoding.LENGTH_DELIMITED, 
          Data::class, 
          "type.googleapis.com/third_party.iab.openrtb.v2.NativeResponse.Asset.Data", 
          PROTO_2, 
          null
        ) {
          public override fun encodedSize(`value`: Data): Int {
            var size = value.unknownFields.size
            size += DataAssetType.ADAPTER.encodedSizeWithTag(3, value.type)
            size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.len)
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.label)
            size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.value)
            return size
          }

          public override fun encode(writer: ProtoWriter, `value`: Data) {
            // Writes in declaration order 3, 4, 1, 2, which decode below accepts since it
            // dispatches on each tag.
            DataAssetType.ADAPTER.encodeWithTag(writer, 3, value.type)
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.len)
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.label)
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value)
            writer.writeBytes(value.unknownFields)
          }

          public override fun decode(reader: ProtoReader): Data {
            var type: DataAssetType? = null
            var len: Int? = null
            var label: String? = null
            var value: String? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> label = ProtoAdapter.STRING.decode(reader)
                2 -> value = ProtoAdapter.STRING.decode(reader)
                // As with Image.type, an undefined type value is kept as a tag 3 unknown varint
                // and type stays null, so decoding continues.
                3 -> try {
                  type = DataAssetType.ADAPTER.decode(reader)
                } catch (e: EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                4 -> len = ProtoAdapter.INT32.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            // value is the only required Data field; label, type and len may all be absent.
            return Data(
              type = type,
              len = len,
              label = label,
              value = value ?: throw missingRequiredFields(value, "value"),
              unknownFields = unknownFields
            )
          }

          public override fun redact(`value`: Data): Data = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<Data> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
      }
    }

    public companion object {
      public const val DEFAULT_REQUIRED: Int = 0

      /**
       * Asset adapter, which delegates each nested member to Link, Title, Image, Video or
       * Data.ADAPTER.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<Asset> = object : ProtoAdapter<Asset>(
        FieldEncoding.LENGTH_DELIMITED, 
        Asset::class, 
        "type.googleapis.com/third_party.iab.openrtb.v2.NativeResponse.Asset", 
        PROTO_2, 
        null
      ) {
        // Nested members are sized through their own adapters, and each result includes the tag
        // and length prefix. At most one of title, img, video and data_ is non-null, so at most
        // one of them adds bytes.
        public override fun encodedSize(`value`: Asset): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
          // required is encoded as UINT32 but held in an Int. A wire value above Int.MAX_VALUE
          // reads back as a negative Int and encodes back to the same unsigned value.
          size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.required)
          size += Link.ADAPTER.encodedSizeWithTag(7, value.link)
          size += Title.ADAPTER.encodedSizeWithTag(3, value.title)
          size += Image.ADAPTER.encodedSizeWithTag(4, value.img)
          size += Video.ADAPTER.encodedSizeWithTag(5, value.video)
          size += Data.ADAPTER.encodedSizeWithTag(6, value.data_)
          return size
        }

        public override fun encode(writer: ProtoWriter, `value`: Asset) {
          ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
          ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.required)
          // link (tag 7) is written before the content member at tags 3 to 6.
          Link.ADAPTER.encodeWithTag(writer, 7, value.link)
          Title.ADAPTER.encodeWithTag(writer, 3, value.title)
          Image.ADAPTER.encodeWithTag(writer, 4, value.img)
          Video.ADAPTER.encodeWithTag(writer, 5, value.video)
          Data.ADAPTER.encodeWithTag(writer, 6, value.data_)
          writer.writeBytes(value.unknownFields)
        }

        // Each content tag just assigns its variable. Bytes carrying both tag 3 and tag 4 decode
        // both members, and the constructor's one-of check then throws. A repeated tag 3 instead
        // keeps only the last Title.
        public override fun decode(reader: ProtoReader): Asset {
          var id: Int? = null
          var required: Int? = null
          var link: Link? = null
          var title: Title? = null
          var img: Image? = null
          var video: Video? = null
          var data_: Data? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> id = ProtoAdapter.INT32.decode(reader)
              2 -> required = ProtoAdapter.UINT32.decode(reader)
              3 -> title = Title.ADAPTER.decode(reader)
              4 -> img = Image.ADAPTER.decode(reader)
              5 -> video = Video.ADAPTER.decode(reader)
              6 -> data_ = Data.ADAPTER.decode(reader)
              7 -> link = Link.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // Only a missing tag 1 throws; an id of 0 on the wire is a present value.
          return Asset(
            id = id ?: throw missingRequiredFields(id, "id"),
            required = required,
            link = link,
            title = title,
            img = img,
            video = video,
            data_ = data_,
            unknownFields = unknownFields
          )
        }

        // Recurses into each non-null nested message so unknown bytes are cleared at every level.
        // The ?.let calls leave absent members null, so the rebuilt Asset still has at most one
        // content member and passes the one-of check again.
        public override fun redact(`value`: Asset): Asset = value.copy(
          link = value.link?.let(Link.ADAPTER::redact),
          title = value.title?.let(Title.ADAPTER::redact),
          img = value.img?.let(Image.ADAPTER::redact),
          video = value.video?.let(Video.ADAPTER::redact),
          data_ = value.data_?.let(Data.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Unparceling decodes through ADAPTER, so an Asset rebuilt from a parcel goes through the
       * same one-of and required id checks.
       */
      @JvmField
      public val CREATOR: Parcelable.Creator<Asset> = AndroidMessage.newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Tracker entry: an optional event enum, a required method enum and an optional url string. Both
   * enum types and their adapters are defined outside this class.
   */
  public class EventTracker(
    @field:WireField(
      tag = 1,
      adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.EventType#ADAPTER",
    )
    public val event: EventType? = null,
    @field:WireField(
      tag = 2,
      adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.EventTrackingMethod#ADAPTER",
      label = Label.REQUIRED,
    )
    public val method: EventTrackingMethod,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val url: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<EventTracker, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    public override fun newBuilder(): Nothing = throw AssertionError()

    public fun copy(
      event: EventType? = this.event,
      method: EventTrackingMethod = this.method,
      url: String? = this.url,
      unknownFields: ByteString = this.unknownFields,
    ): EventTracker = EventTracker(event, method, url, unknownFields)

    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is EventTracker) return false
      if (unknownFields != other.unknownFields) return false
      if (event != other.event) return false
      if (method != other.method) return false
      if (url != other.url) return false
      return true
    }

    /**
     * Folds in unknownFields, event, method and url; a null event or url adds 0 at its step.
     */
    public override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + event.hashCode()
        result = result * 37 + method.hashCode()
        result = result * 37 + url.hashCode()
        super.hashCode = result
      }
      return result
    }

    public override fun toString(): String {
      val result = mutableListOf<String>()
      if (event != null) result += """event=$event"""
      result += """method=$method"""
      if (url != null) result += """url=${sanitize(url)}"""
      return result.joinToString(prefix = "EventTracker{", separator = ", ", postfix = "}")
    }

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<EventTracker> = object : ProtoAdapter<EventTracker>(
        FieldEncoding.LENGTH_DELIMITED, 
        EventTracker::class, 
        "type.googleapis.com/third_party.iab.openrtb.v2.NativeResponse.EventTracker", 
        PROTO_2, 
        null
      ) {
        public override fun encodedSize(`value`: EventTracker): Int {
          var size = value.unknownFields.size
          size += EventType.ADAPTER.encodedSizeWithTag(1, value.event)
          // method is non-null, so it always adds bytes; event and url add 0 when null.
          size += EventTrackingMethod.ADAPTER.encodedSizeWithTag(2, value.method)
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.url)
          return size
        }

        public override fun encode(writer: ProtoWriter, `value`: EventTracker) {
          EventType.ADAPTER.encodeWithTag(writer, 1, value.event)
          EventTrackingMethod.ADAPTER.encodeWithTag(writer, 2, value.method)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
          writer.writeBytes(value.unknownFields)
        }

        public override fun decode(reader: ProtoReader): EventTracker {
          var event: EventType? = null
          var method: EventTrackingMethod? = null
          var url: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // An undefined event value is kept as a tag 1 unknown varint, and event stays null
              // without error.
              1 -> try {
                event = EventType.ADAPTER.decode(reader)
              } catch (e: EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              // An undefined method value is also kept as an unknown varint, but method stays
              // null, so the required check below then throws. An undefined method such as 42
              // therefore fails this tracker and its enclosing response instead of being skipped.
              2 -> try {
                method = EventTrackingMethod.ADAPTER.decode(reader)
              } catch (e: EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              3 -> url = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return EventTracker(
            event = event,
            method = method ?: throw missingRequiredFields(method, "method"),
            url = url,
            unknownFields = unknownFields
          )
        }

        // Clears only the unknown bytes, including any undefined enum values kept there.
        public override fun redact(`value`: EventTracker): EventTracker = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      @JvmField
      public val CREATOR: Parcelable.Creator<EventTracker> = AndroidMessage.newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Companion for the root message; its ADAPTER is the entry point that drives the nested Link,
   * Asset and EventTracker adapters.
   */
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<NativeResponse> = object : ProtoAdapter<NativeResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      NativeResponse::class, 
      "type.googleapis.com/third_party.iab.openrtb.v2.NativeResponse", 
      PROTO_2, 
      null
    ) {
      // Sums the unknown bytes and each field's tagged size. Repeated adapters count one tagged
      // record per element, so three assets contribute three tag-2 records, each with its own
      // length prefix.
      public override fun encodedSize(`value`: NativeResponse): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.ver)
        size += Asset.ADAPTER.asRepeated().encodedSizeWithTag(2, value.assets)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.assetsurl)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.dcourl)
        size += Link.ADAPTER.encodedSizeWithTag(3, value.link)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.imptrackers)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.jstracker)
        size += EventTracker.ADAPTER.asRepeated().encodedSizeWithTag(8, value.eventtrackers)
        size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.privacy)
        return size
      }

      // Writes ver, assets, assetsurl and dcourl before link at tag 3, then the remaining fields,
      // and ends with the retained unknown bytes.
      public override fun encode(writer: ProtoWriter, `value`: NativeResponse) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ver)
        Asset.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.assets)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.assetsurl)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.dcourl)
        Link.ADAPTER.encodeWithTag(writer, 3, value.link)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.imptrackers)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.jstracker)
        EventTracker.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.eventtrackers)
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.privacy)
        writer.writeBytes(value.unknownFields)
      }

      // Lists collect elements from every occurrence, even when interleaved with other tags, while
      // the single-valued strings and link keep the last occurrence. An exception from any nested
      // decode, such as an Asset breaking the one-of rule, propagates, and no response is
      // returned.
      public override fun decode(reader: ProtoReader): NativeResponse {
        var ver: String? = null
        val assets = mutableListOf<Asset>()
        var assetsurl: String? = null
        var dcourl: String? = null
        var link: Link? = null
        val imptrackers = mutableListOf<String>()
        var jstracker: String? = null
        val eventtrackers = mutableListOf<EventTracker>()
        var privacy: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> ver = ProtoAdapter.STRING.decode(reader)
            // Each tag 2 record is decoded into a complete Asset and appended in arrival order.
            2 -> assets.add(Asset.ADAPTER.decode(reader))
            3 -> link = Link.ADAPTER.decode(reader)
            4 -> imptrackers.add(ProtoAdapter.STRING.decode(reader))
            5 -> jstracker = ProtoAdapter.STRING.decode(reader)
            6 -> assetsurl = ProtoAdapter.STRING.decode(reader)
            7 -> dcourl = ProtoAdapter.STRING.decode(reader)
            8 -> eventtrackers.add(EventTracker.ADAPTER.decode(reader))
            9 -> privacy = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // A missing link throws. The three mutable lists are passed on, and the constructor stores
        // read-only copies of them.
        return NativeResponse(
          ver = ver,
          assets = assets,
          assetsurl = assetsurl,
          dcourl = dcourl,
          link = link ?: throw missingRequiredFields(link, "link"),
          imptrackers = imptrackers,
          jstracker = jstracker,
          eventtrackers = eventtrackers,
          privacy = privacy,
          unknownFields = unknownFields
        )
      }

      // Redacts each asset and event tracker through its element adapter and the required link
      // directly, then clears this level's unknown bytes. The string fields and imptrackers stay
      // as they are.
      public override fun redact(`value`: NativeResponse): NativeResponse = value.copy(
        assets = value.assets.redactElements(Asset.ADAPTER),
        link = Link.ADAPTER.redact(value.link),
        eventtrackers = value.eventtrackers.redactElements(EventTracker.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Unparceling a response decodes the whole tree through ADAPTER, so every nested
     * required-field, enum and one-of rule applies.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<NativeResponse> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
