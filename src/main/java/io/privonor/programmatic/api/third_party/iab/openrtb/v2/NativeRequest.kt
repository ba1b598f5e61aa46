/*
 * Holds immutable protobuf message classes for Wire: NativeRequest, its nested Asset with Title,
 * Image and Data, and EventTrackers, each with a ProtoAdapter in its companion that sizes, writes,
 * reads and redacts it. Encoding goes from the top down: NativeRequest's adapter writes its own
 * scalar fields and hands each list element to Asset.ADAPTER or EventTrackers.ADAPTER, which call
 * the nested adapters in turn. Decoding goes the other way: each decode loops over the tags, fills
 * local variables, checks required fields and then calls the constructor, whose checks run on
 * every path that builds an instance. Tags the code does not know, and enum numbers with no
 * constant, are kept in unknownFields and written again after the known fields. copy, redact and
 * each Parcelable CREATOR all end in these constructors or adapters.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.countNonNull
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.missingRequiredFields
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * OpenRTB Native request message.
 */
public class NativeRequest(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val ver: String? = null,
    @WireField(
        tag = 2,
        adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.LayoutId#ADAPTER",
    )
    public val layout: LayoutId? = null,
    @WireField(
        tag = 3,
        adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.AdUnitId#ADAPTER",
    )
    public val adunit: AdUnitId? = null,
    @WireField(
        tag = 7,
        adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.ContextType#ADAPTER",
    )
    public val context: ContextType? = null,
    @WireField(
        tag = 8,
        adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.ContextSubtype#ADAPTER",
    )
    public val contextsubtype: ContextSubtype? = null,
    @WireField(
        tag = 9,
        adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.PlacementType#ADAPTER",
    )
    public val plcmttype: PlacementType? = null,
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    public val plcmtcnt: Int? = null,
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    public val seq: Int? = null,
    assets: List<Asset> = emptyList(),
    @WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    )
    public val aurlsupport: Int? = null,
    @WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    )
    public val durlsupport: Int? = null,
    eventtrackers: List<EventTrackers> = emptyList(),
    @WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    )
    public val privacy: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<NativeRequest, Nothing>(ADAPTER, unknownFields) {
    // Repeated field with tag 6: the annotation sits on the backing field, because the constructor
    // parameter of the same name is a plain parameter and not a property. The property keeps
    // whatever immutableCopyOf returns for that parameter, so equals, hashCode and encoding all
    // read this value and never the raw argument.
    @field:WireField(
        tag = 6,
        adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.NativeRequest${'$'}Asset#ADAPTER",
        label = WireField.Label.REPEATED,
    )
    public val assets: List<Asset> = immutableCopyOf("assets", assets)

    // Repeated field with tag 13. It is set up the same way as assets, and an empty list means the
    // tag is never written.
    @field:WireField(
        tag = 13,
        adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.NativeRequest${'$'}EventTrackers#ADAPTER",
        label = WireField.Label.REPEATED,
    )
    public val eventtrackers: List<EventTrackers> = immutableCopyOf("eventtrackers", eventtrackers)

    // Builds a new instance through the primary constructor, changing only the arguments given.
    // Because the constructor runs again, its list handling runs again on the passed lists, and
    // nested Asset checks were already done when those Assets were built.
    public fun copy(
        ver: String? = this.ver,
        layout: LayoutId? = this.layout,
        adunit: AdUnitId? = this.adunit,
        context: ContextType? = this.context,
        contextsubtype: ContextSubtype? = this.contextsubtype,
        plcmttype: PlacementType? = this.plcmttype,
        plcmtcnt: Int? = this.plcmtcnt,
        seq: Int? = this.seq,
        assets: List<Asset> = this.assets,
        aurlsupport: Int? = this.aurlsupport,
        durlsupport: Int? = this.durlsupport,
        eventtrackers: List<EventTrackers> = this.eventtrackers,
        privacy: Int? = this.privacy,
        unknownFields: ByteString = this.unknownFields,
    ): NativeRequest = NativeRequest(ver, layout, adunit, context, contextsubtype, plcmttype, plcmtcnt, seq,
        assets, aurlsupport, durlsupport, eventtrackers, privacy, unknownFields)

    // Compares unknownFields first and then every declared field, with lists compared element by
    // element in order. Two requests with equal known fields but different preserved unknown bytes
    // are therefore not equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NativeRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (ver != other.ver) return false
        if (layout != other.layout) return false
        if (adunit != other.adunit) return false
        if (context != other.context) return false
        if (contextsubtype != other.contextsubtype) return false
        if (plcmttype != other.plcmttype) return false
        if (plcmtcnt != other.plcmtcnt) return false
        if (seq != other.seq) return false
        if (assets != other.assets) return false
        if (aurlsupport != other.aurlsupport) return false
        if (durlsupport != other.durlsupport) return false
        if (eventtrackers != other.eventtrackers) return false
        if (privacy != other.privacy) return false
        return true
    }

    // The result is cached in the base class field hashCode, where 0 means not yet computed. If
    // the mixed value really comes to 0, it is computed again on each call but stays correct.
    // Example with only seq = 2 set: start from u, the hash of unknownFields, multiply by 37 and
    // add 0 for each null field up to plcmtcnt, then for seq add 2 (Int.hashCode is the value),
    // then keep multiplying by 37 and adding 0 or the list hashes.
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null field adds 0 after the multiply, so the position of each field still changes
            // the result even when most fields are absent.
            result = result * 37 + (ver?.hashCode() ?: 0)
            result = result * 37 + (layout?.hashCode() ?: 0)
            result = result * 37 + (adunit?.hashCode() ?: 0)
            result = result * 37 + (context?.hashCode() ?: 0)
            result = result * 37 + (contextsubtype?.hashCode() ?: 0)
            result = result * 37 + (plcmttype?.hashCode() ?: 0)
            result = result * 37 + (plcmtcnt?.hashCode() ?: 0)
            result = result * 37 + (seq?.hashCode() ?: 0)
            result = result * 37 + assets.hashCode()
            result = result * 37 + (aurlsupport?.hashCode() ?: 0)
            result = result * 37 + (durlsupport?.hashCode() ?: 0)
            result = result * 37 + eventtrackers.hashCode()
            result = result * 37 + (privacy?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    // Lists only non-null fields and non-empty lists, in declaration order rather than tag order.
    // For example, NativeRequest(seq = 2, plcmtcnt = 1) prints NativeRequest{plcmtcnt=1, seq=2},
    // and a request with no fields set prints NativeRequest{}. unknownFields is never printed.
    override fun toString(): String {
        val result = mutableListOf<String>()
        // ver is the only string field here, and it goes through sanitize before being joined.
        // Enum and Int fields are printed as they are.
        if (ver != null) result += """ver=${sanitize(ver)}"""
        if (layout != null) result += """layout=$layout"""
        if (adunit != null) result += """adunit=$adunit"""
        if (context != null) result += """context=$context"""
        if (contextsubtype != null) result += """contextsubtype=$contextsubtype"""
        if (plcmttype != null) result += """plcmttype=$plcmttype"""
        if (plcmtcnt != null) result += """plcmtcnt=$plcmtcnt"""
        if (seq != null) result += """seq=$seq"""
        if (assets.isNotEmpty()) result += """assets=$assets"""
        if (aurlsupport != null) result += """aurlsupport=$aurlsupport"""
        if (durlsupport != null) result += """durlsupport=$durlsupport"""
        if (eventtrackers.isNotEmpty()) result += """eventtrackers=$eventtrackers"""
        if (privacy != null) result += """privacy=$privacy"""
        return result.joinToString(prefix = "NativeRequest{", separator = ", ", postfix = "}")
    }

    // The HIDDEN level stops Kotlin callers from calling newBuilder at all, and the Nothing
    // builder type means no builder exists. Use copy to derive changed instances.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Reached only by callers outside Kotlin that ignore the hidden deprecation, and it always
    // throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * OpenRTB Native asset message.
     *
     * **Note:** At most one of [title], [img], [video], [data_] may be non-null.
     */
    public class Asset(
        @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
        )
        public val id: Int,
        @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        )
        public val required: Int? = null,
        @WireField(
            tag = 3,
            adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.NativeRequest${'$'}Asset${'$'}Title#ADAPTER",
        )
        public val title: Title? = null,
        @WireField(
            tag = 4,
            adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.NativeRequest${'$'}Asset${'$'}Image#ADAPTER",
        )
        public val img: Image? = null,
        @WireField(
            tag = 5,
            adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.BidRequest${'$'}Imp${'$'}Video#ADAPTER",
        )
        public val video: BidRequest.Imp.Video? = null,
        @WireField(
            tag = 6,
            adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.NativeRequest${'$'}Asset${'$'}Data#ADAPTER",
            declaredName = "data",
        )
        public val `data_`: Data? = null,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : AndroidMessage<Asset, Nothing>(ADAPTER, unknownFields) {
        // Runs on every construction path: direct calls, copy, decode and redact. An Asset
        // therefore carries at most one of the four content fields. For example, Asset(id = 1,
        // title = Title(25), img = Image()) fails here with an IllegalArgumentException, and so
        // does decoding bytes that contain both tag 3 and tag 4.
        init {
            require(countNonNull(title, img, video, `data_`) <= 1) {
                "At most one of title, img, video, data_ may be non-null"
            }
        }

        // Goes through the constructor, so a copy that sets a second content field without nulling
        // the first fails the one-of check above.
        public fun copy(
            id: Int = this.id,
            required: Int? = this.required,
            title: Title? = this.title,
            img: Image? = this.img,
            video: BidRequest.Imp.Video? = this.video,
            data_: Data? = this.`data_`,
            unknownFields: ByteString = this.unknownFields,
        ): Asset = Asset(id, required, title, img, video, data_, unknownFields)

        // Checks unknownFields, then id, required and the four content fields, so two Assets with
        // the same id but different content are not equal.
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is Asset) return false
            if (unknownFields != other.unknownFields) return false
            if (id != other.id) return false
            if (required != other.required) return false
            if (title != other.title) return false
            if (img != other.img) return false
            if (video != other.video) return false
            if (`data_` != other.`data_`) return false
            return true
        }

        // Cached in the same way as NativeRequest.hashCode: a stored 0 means compute. id is
        // non-null, so it adds its value directly and needs no null branch.
        override fun hashCode(): Int {
            var result = super.hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + id.hashCode()
                result = result * 37 + (required?.hashCode() ?: 0)
                result = result * 37 + (title?.hashCode() ?: 0)
                result = result * 37 + (img?.hashCode() ?: 0)
                result = result * 37 + (video?.hashCode() ?: 0)
                result = result * 37 + (`data_`?.hashCode() ?: 0)
                super.hashCode = result
            }
            return result
        }

        // id is always printed because it is non-null. Of the four content fields, the one-of
        // check means at most one can appear.
        override fun toString(): String {
            val result = mutableListOf<String>()
            result += """id=$id"""
            if (required != null) result += """required=$required"""
            if (title != null) result += """title=$title"""
            if (img != null) result += """img=$img"""
            if (video != null) result += """video=$video"""
            if (`data_` != null) result += """data_=${`data_`}"""
            return result.joinToString(prefix = "Asset{", separator = ", ", postfix = "}")
        }

        @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN,
        )
        // Always throws; hidden from Kotlin like the other newBuilder overrides.
        override fun newBuilder(): Nothing = throw AssertionError()

        public companion object {
            // Adapter for Asset, which is written as a length-delimited nested message and named
            // by the given type URL under proto2 rules. NativeRequest.ADAPTER calls it once for
            // each element of assets.
            @JvmField
            public val ADAPTER: ProtoAdapter<Asset> = object : ProtoAdapter<Asset>(
                FieldEncoding.LENGTH_DELIMITED, 
                Asset::class, 
                "type.googleapis.com/third_party.iab.openrtb.v2.NativeRequest.Asset", 
                PROTO_2, 
                null
            ) {
                // Must add up exactly what encode writes, because the outer adapter writes this
                // size as the length prefix before the bytes. A null optional field adds 0.
                // Example: Asset(id = 1, title = Title(25)) is 2 bytes for tag 1 plus 1 key byte,
                // 1 length byte and 2 body bytes for the title, which makes 6 in total.
                override fun encodedSize(`value`: Asset): Int {
                    var size = value.unknownFields.size
                    size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
                    size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.required)
                    size += Title.ADAPTER.encodedSizeWithTag(3, value.title)
                    size += Image.ADAPTER.encodedSizeWithTag(4, value.img)
                    size += BidRequest.Imp.Video.ADAPTER.encodedSizeWithTag(5, value.video)
                    size += Data.ADAPTER.encodedSizeWithTag(6, value.`data_`)
                    return size
                }

                // Writes fields in tag order 1 to 6, skipping nulls, and then adds the preserved
                // unknown bytes. Changing a tag or adapter here without the same change in
                // encodedSize and decode would break the length prefix or the round trip.
                override fun encode(writer: ProtoWriter, `value`: Asset) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
                    ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.required)
                    Title.ADAPTER.encodeWithTag(writer, 3, value.title)
                    Image.ADAPTER.encodeWithTag(writer, 4, value.img)
                    BidRequest.Imp.Video.ADAPTER.encodeWithTag(writer, 5, value.video)
                    Data.ADAPTER.encodeWithTag(writer, 6, value.`data_`)
                    writer.writeBytes(value.unknownFields)
                }

                // Fields can arrive in any order. For repeated occurrences of a singular tag, the
                // last value read wins. Nothing is validated until all tags have been read, and
                // then the constructor applies the one-of check.
                override fun decode(reader: ProtoReader): Asset {
                    var id: Int? = null
                    var required: Int? = null
                    var title: Title? = null
                    var img: Image? = null
                    var video: BidRequest.Imp.Video? = null
                    var `data_`: Data? = null
                    // forEachTag calls the block once per field key and returns the bytes set
                    // aside with readUnknownField. That return value becomes this Asset's
                    // unknownFields.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            // INT32 decodes the varint to an Int, so a negative id written with
                            // INT32 comes back unchanged.
                            1 -> id = ProtoAdapter.INT32.decode(reader)
                            2 -> required = ProtoAdapter.UINT32.decode(reader)
                            3 -> title = Title.ADAPTER.decode(reader)
                            4 -> img = Image.ADAPTER.decode(reader)
                            5 -> video = BidRequest.Imp.Video.ADAPTER.decode(reader)
                            6 -> `data_` = Data.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // id is the only required field. Without tag 1 the decode fails with the
                    // exception built by missingRequiredFields instead of returning an Asset.
                    if (id == null) {
                        throw missingRequiredFields(id, "id")
                    }
                    // Building through the constructor here makes decoded Assets obey the same
                    // one-of rule as ones built in code.
                    return Asset(
                      id = id!!,
                      required = required,
                      title = title,
                      img = img,
                      video = video,
                      `data_` = `data_`,
                      unknownFields = unknownFields
                    )
                }

                // Redacts each present nested message with its own adapter, keeps id and required,
                // and drops unknownFields. Since null stays null and non-null stays non-null, the
                // one-of check still passes in copy.
                override fun redact(`value`: Asset): Asset = value.copy(
                    title = value.title?.let(Title.ADAPTER::redact),
                    img = value.img?.let(Image.ADAPTER::redact),
                    video = value.video?.let(BidRequest.Imp.Video.ADAPTER::redact),
                    `data_` = value.`data_`?.let(Data.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }

            // Parcelable support built from ADAPTER, so parcelling an Asset goes through the same
            // encode and decode as the wire form.
            @JvmField
            public val CREATOR: Parcelable.Creator<Asset> = AndroidMessage.newCreator(ADAPTER)

            private const val serialVersionUID: Long = 0L

            // Exposed as a constant only. The required property defaults to null in the
            // constructor and in decode, so code that needs this number must apply it itself.
            public const val DEFAULT_REQUIRED: Int = 0
        }

        /**
         * OpenRTB Native asset title message.
         */
        public class Title(
            @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#INT32",
                label = WireField.Label.REQUIRED,
            )
            public val len: Int,
            unknownFields: ByteString = ByteString.EMPTY,
        ) : AndroidMessage<Title, Nothing>(ADAPTER, unknownFields) {
            /**
             * Goes through the constructor. len is required, so every Title carries a value for
             * it.
             */
            public fun copy(len: Int = this.len, unknownFields: ByteString = this.unknownFields):
                Title = Title(len, unknownFields)

            /**
             * Equal when the unknown bytes and len match.
             */
            override fun equals(other: Any?): Boolean {
                if (other === this) return true
                if (other !is Title) return false
                if (unknownFields != other.unknownFields) return false
                if (len != other.len) return false
                return true
            }

            /**
             * With unknownFields hash u and len = 5, the value is u * 37 + 5, cached until the
             * object is dropped. It is computed again only when that sum is 0.
             */
            override fun hashCode(): Int {
                var result = super.hashCode
                if (result == 0) {
                    result = unknownFields.hashCode()
                    result = result * 37 + len.hashCode()
                    super.hashCode = result
                }
                return result
            }

            /**
             * Always shows len, since it is non-null. For example, Title(25) prints Title{len=25}.
             */
            override fun toString(): String {
                val result = mutableListOf<String>()
                result += """len=$len"""
                return result.joinToString(prefix = "Title{", separator = ", ", postfix = "}")
            }

            @Deprecated(
                message = "Shouldn't be used in Kotlin",
                level = DeprecationLevel.HIDDEN,
            )
            override fun newBuilder(): Nothing = throw AssertionError()

            public companion object {
                // Adapter for the nested Title message. Asset.ADAPTER calls it for tag 3, both
                // when encoding and when decoding.
                @JvmField
                public val ADAPTER: ProtoAdapter<Title> = object : ProtoAdapter<Title>(
                        FieldEncoding.LENGTH_DELIMITED, 
                        Title::class, 
                        "type.googleapis.com/third_party.iab.openrtb.v2.NativeRequest.Asset.Title", 
                        PROTO_2, 
                        null
                        ) {
                    // Always non-zero for the len field because it is required. Title(25) takes 1
                    // key byte plus 1 varint byte, 2 bytes in all, while a negative len takes 10
                    // value bytes under INT32.
                    override fun encodedSize(`value`: Title): Int {
                        var size = value.unknownFields.size
                        size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.len)
                        return size
                    }

                    override fun encode(writer: ProtoWriter, `value`: Title) {
                        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.len)
                        writer.writeBytes(value.unknownFields)
                    }

                    // len starts as null so that absence can be told apart from a real 0.
                    override fun decode(reader: ProtoReader): Title {
                        var len: Int? = null
                        val unknownFields = reader.forEachTag { tag ->
                            when (tag) {
                                1 -> len = ProtoAdapter.INT32.decode(reader)
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        // Without tag 1 the decode fails, and so does the Asset holding this
                        // Title.
                        if (len == null) {
                            throw missingRequiredFields(len, "len")
                        }
                        return Title(
                          len = len!!,
                          unknownFields = unknownFields
                        )
                    }

                    // Only the unknown bytes are removed, because len is kept as it is.
                    override fun redact(`value`: Title): Title = value.copy(
                        unknownFields = ByteString.EMPTY
                    )
                }

                @JvmField
                public val CREATOR: Parcelable.Creator<Title> = AndroidMessage.newCreator(ADAPTER)

                private const val serialVersionUID: Long = 0L
            }
        }

        /**
         * OpenRTB Native asset image message.
         */
        public class Image(
            @WireField(
                tag = 1,
                adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.ImageAssetType#ADAPTER",
            )
            public val type: ImageAssetType? = null,
            @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#INT32",
            )
            public val w: Int? = null,
            @WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#INT32",
            )
            public val h: Int? = null,
            @WireField(
                tag = 4,
                adapter = "com.squareup.wire.ProtoAdapter#INT32",
            )
            public val wmin: Int? = null,
            @WireField(
                tag = 5,
                adapter = "com.squareup.wire.ProtoAdapter#INT32",
            )
            public val hmin: Int? = null,
            mimes: List<String> = emptyList(),
            unknownFields: ByteString = ByteString.EMPTY,
        ) : AndroidMessage<Image, Nothing>(ADAPTER, unknownFields) {
            /**
             * Repeated string field with tag 6. Each element is written as its own tag 6 entry,
             * and an empty list writes nothing.
             */
            @field:WireField(
                tag = 6,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.REPEATED,
            )
            public val mimes: List<String> = immutableCopyOf("mimes", mimes)

            /**
             * Rebuilds through the constructor. Passing mimes replaces the whole list.
             */
            public fun copy(
                type: ImageAssetType? = this.type,
                w: Int? = this.w,
                h: Int? = this.h,
                wmin: Int? = this.wmin,
                hmin: Int? = this.hmin,
                mimes: List<String> = this.mimes,
                unknownFields: ByteString = this.unknownFields,
            ): Image = Image(type, w, h, wmin, hmin, mimes, unknownFields)

            /**
             * mimes is compared in order, so the same strings in a different order make two Images
             * unequal.
             */
            override fun equals(other: Any?): Boolean {
                if (other === this) return true
                if (other !is Image) return false
                if (unknownFields != other.unknownFields) return false
                if (type != other.type) return false
                if (w != other.w) return false
                if (h != other.h) return false
                if (wmin != other.wmin) return false
                if (hmin != other.hmin) return false
                if (mimes != other.mimes) return false
                return true
            }

            /**
             * Cached like the others. Null Int and enum fields add 0, and mimes adds its list
             * hash.
             */
            override fun hashCode(): Int {
                var result = super.hashCode
                if (result == 0) {
                    result = unknownFields.hashCode()
                    result = result * 37 + (type?.hashCode() ?: 0)
                    result = result * 37 + (w?.hashCode() ?: 0)
                    result = result * 37 + (h?.hashCode() ?: 0)
                    result = result * 37 + (wmin?.hashCode() ?: 0)
                    result = result * 37 + (hmin?.hashCode() ?: 0)
                    result = result * 37 + mimes.hashCode()
                    super.hashCode = result
                }
                return result
            }

            /**
             * Omits null fields and an empty mimes list. For example, Image(w = 100) prints
             * Image{w=100}.
             */
            override fun toString(): String {
                val result = mutableListOf<String>()
                if (type != null) result += """type=$type"""
                if (w != null) result += """w=$w"""
                if (h != null) result += """h=$h"""
                if (wmin != null) result += """wmin=$wmin"""
                if (hmin != null) result += """hmin=$hmin"""
                // The list of strings goes through sanitize as a whole before printing.
                if (mimes.isNotEmpty()) result += """mimes=${sanitize(mimes)}"""
                return result.joinToString(prefix = "Image{", separator = ", ", postfix = "}")
            }

            @Deprecated(
                message = "Shouldn't be used in Kotlin",
                level = DeprecationLevel.HIDDEN,
            )
            override fun newBuilder(): Nothing = throw AssertionError()

            public companion object {
                // Adapter for the nested Image message. Asset.ADAPTER calls it for tag 4.
                @JvmField
                public val ADAPTER: ProtoAdapter<Image> = object : ProtoAdapter<Image>(
                        FieldEncoding.LENGTH_DELIMITED, 
                        Image::class, 
                        "type.googleapis.com/third_party.iab.openrtb.v2.NativeRequest.Asset.Image", 
                        PROTO_2, 
                        null
                        ) {
                    // Each field that is present adds its key and value bytes. The asRepeated size
                    // counts one key per mimes element plus each string's length prefix and UTF-8
                    // bytes.
                    override fun encodedSize(`value`: Image): Int {
                        var size = value.unknownFields.size
                        size += ImageAssetType.ADAPTER.encodedSizeWithTag(1, value.type)
                        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.w)
                        size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.h)
                        size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.wmin)
                        size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.hmin)
                        // For mimes = ["a", "bc"] this counts (1 + 1 + 1) + (1 + 1 + 2) = 7 bytes:
                        // key, length and bytes for each element.
                        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.mimes)
                        return size
                    }

                    // Writes tags 1 to 6 in order, then the unknown bytes. Any value kept from an
                    // unknown enum number is therefore written after mimes on re-encoding.
                    override fun encode(writer: ProtoWriter, `value`: Image) {
                        ImageAssetType.ADAPTER.encodeWithTag(writer, 1, value.type)
                        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.w)
                        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.h)
                        ProtoAdapter.INT32.encodeWithTag(writer, 4, value.wmin)
                        ProtoAdapter.INT32.encodeWithTag(writer, 5, value.hmin)
                        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.mimes)
                        writer.writeBytes(value.unknownFields)
                    }

                    // mimes is collected in a mutable list that grows with each tag 6 entry, and
                    // it goes through the constructor's list handling when the Image is built.
                    override fun decode(reader: ProtoReader): Image {
                        var type: ImageAssetType? = null
                        var w: Int? = null
                        var h: Int? = null
                        var wmin: Int? = null
                        var hmin: Int? = null
                        val mimes = mutableListOf<String>()
                        val unknownFields = reader.forEachTag { tag ->
                            when (tag) {
                                // A type number with no matching constant leaves type null and
                                // stores the raw number as a varint unknown field under tag 1.
                                // Re-encoding then keeps the number, but the type property reads
                                // it as absent.
                                1 -> try {
                                    type = ImageAssetType.ADAPTER.decode(reader)
                                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                }
                                2 -> w = ProtoAdapter.INT32.decode(reader)
                                3 -> h = ProtoAdapter.INT32.decode(reader)
                                4 -> wmin = ProtoAdapter.INT32.decode(reader)
                                5 -> hmin = ProtoAdapter.INT32.decode(reader)
                                // Each tag 6 entry adds one string, so order on the wire becomes
                                // list order.
                                6 -> mimes.add(ProtoAdapter.STRING.decode(reader))
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        // No field is required and there is no cross-field check, so any set of
                        // tags, including none, makes an Image.
                        return Image(
                          type = type,
                          w = w,
                          h = h,
                          wmin = wmin,
                          hmin = hmin,
                          mimes = mimes,
                          unknownFields = unknownFields
                        )
                    }

                    // Only unknown bytes are cleared. This also drops any unrecognised type number
                    // that decode stored there.
                    override fun redact(`value`: Image): Image = value.copy(
                        unknownFields = ByteString.EMPTY
                    )
                }

                @JvmField
                public val CREATOR: Parcelable.Creator<Image> = AndroidMessage.newCreator(ADAPTER)

                private const val serialVersionUID: Long = 0L
            }
        }

        /**
         * OpenRTB Native asset data message.
         */
        public class Data(
            @WireField(
                tag = 1,
                adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.DataAssetType#ADAPTER",
                label = WireField.Label.REQUIRED,
            )
            public val type: DataAssetType,
            @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#INT32",
            )
            public val len: Int? = null,
            unknownFields: ByteString = ByteString.EMPTY,
        ) : AndroidMessage<Data, Nothing>(ADAPTER, unknownFields) {
            /**
             * type has no null default, so every copy keeps a type.
             */
            public fun copy(
                type: DataAssetType = this.type,
                len: Int? = this.len,
                unknownFields: ByteString = this.unknownFields,
            ): Data = Data(type, len, unknownFields)

            /**
             * Compares unknown bytes, then type and len.
             */
            override fun equals(other: Any?): Boolean {
                if (other === this) return true
                if (other !is Data) return false
                if (unknownFields != other.unknownFields) return false
                if (type != other.type) return false
                if (len != other.len) return false
                return true
            }

            /**
             * type is non-null and adds its own hash directly, while a null len adds 0.
             */
            override fun hashCode(): Int {
                var result = super.hashCode
                if (result == 0) {
                    result = unknownFields.hashCode()
                    result = result * 37 + type.hashCode()
                    result = result * 37 + (len?.hashCode() ?: 0)
                    super.hashCode = result
                }
                return result
            }

            /**
             * type is always printed and len only when it is set.
             */
            override fun toString(): String {
                val result = mutableListOf<String>()
                result += """type=$type"""
                if (len != null) result += """len=$len"""
                return result.joinToString(prefix = "Data{", separator = ", ", postfix = "}")
            }

            @Deprecated(
                message = "Shouldn't be used in Kotlin",
                level = DeprecationLevel.HIDDEN,
            )
            override fun newBuilder(): Nothing = throw AssertionError()

            public companion object {
                // Adapter for the nested Data message. Asset.ADAPTER calls it for tag 6, whose
                // declared wire name is data.
                @JvmField
                public val ADAPTER: ProtoAdapter<Data> = object : ProtoAdapter<Data>(
                        FieldEncoding.LENGTH_DELIMITED, 
                        Data::class, 
                        "type.googleapis.com/third_party.iab.openrtb.v2.NativeRequest.Asset.Data", 
                        PROTO_2, 
                        null
                        ) {
                    // type is required and non-null, so tag 1 always adds to the size. Tag 2 adds
                    // bytes only when len is set.
                    override fun encodedSize(`value`: Data): Int {
                        var size = value.unknownFields.size
                        size += DataAssetType.ADAPTER.encodedSizeWithTag(1, value.type)
                        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.len)
                        return size
                    }

                    override fun encode(writer: ProtoWriter, `value`: Data) {
                        DataAssetType.ADAPTER.encodeWithTag(writer, 1, value.type)
                        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.len)
                        writer.writeBytes(value.unknownFields)
                    }

                    // type starts as null so that a missing tag 1 can be detected after the loop.
                    override fun decode(reader: ProtoReader): Data {
                        var type: DataAssetType? = null
                        var len: Int? = null
                        val unknownFields = reader.forEachTag { tag ->
                            when (tag) {
                                // An unknown type number is kept in unknownFields, but type stays
                                // null. The required check below then fails, so such bytes cannot
                                // be decoded into a Data even though tag 1 was present.
                                1 -> try {
                                    type = DataAssetType.ADAPTER.decode(reader)
                                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                }
                                2 -> len = ProtoAdapter.INT32.decode(reader)
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        // Fails both when tag 1 is missing and when its number matched no
                        // constant.
                        if (type == null) {
                            throw missingRequiredFields(type, "type")
                        }
                        return Data(
                          type = type!!,
                          len = len,
                          unknownFields = unknownFields
                        )
                    }

                    // Clears unknown bytes only, and type and len are kept.
                    override fun redact(`value`: Data): Data = value.copy(
                        unknownFields = ByteString.EMPTY
                    )
                }

                @JvmField
                public val CREATOR: Parcelable.Creator<Data> = AndroidMessage.newCreator(ADAPTER)

                private const val serialVersionUID: Long = 0L
            }
        }
    }

    /**
     * OpenRTB Native event trackers message.
     */
    public class EventTrackers(
        @WireField(
            tag = 1,
            adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.EventType#ADAPTER",
            label = WireField.Label.REQUIRED,
        )
        public val event: EventType,
        methods: List<EventTrackingMethod> = emptyList(),
        unknownFields: ByteString = ByteString.EMPTY,
    ) : AndroidMessage<EventTrackers, Nothing>(ADAPTER, unknownFields) {
        /**
         * Repeated enum field with tag 2, written one entry per element and not packed.
         */
        @field:WireField(
            tag = 2,
            adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.EventTrackingMethod#ADAPTER",
            label = WireField.Label.REPEATED,
        )
        /**
         * Same list handling as the other repeated fields, so an EventTrackers with no methods
         * holds an empty list, not null.
         */
        public val methods: List<EventTrackingMethod> = immutableCopyOf("methods", methods)

        public fun copy(
            event: EventType = this.event,
            methods: List<EventTrackingMethod> = this.methods,
            unknownFields: ByteString = this.unknownFields,
        ): EventTrackers = EventTrackers(event, methods, unknownFields)

        /**
         * methods is compared in order.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is EventTrackers) return false
            if (unknownFields != other.unknownFields) return false
            if (event != other.event) return false
            if (methods != other.methods) return false
            return true
        }

        /**
         * event is required, so it is hashed directly. Cached when the result is non-zero.
         */
        override fun hashCode(): Int {
            var result = super.hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + event.hashCode()
                result = result * 37 + methods.hashCode()
                super.hashCode = result
            }
            return result
        }

        /**
         * event is always printed, and methods only when the list is not empty.
         */
        override fun toString(): String {
            val result = mutableListOf<String>()
            result += """event=$event"""
            if (methods.isNotEmpty()) result += """methods=$methods"""
            return result.joinToString(prefix = "EventTrackers{", separator = ", ", postfix = "}")
        }

        @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN,
        )
        override fun newBuilder(): Nothing = throw AssertionError()

        public companion object {
            // Adapter for EventTrackers. NativeRequest.ADAPTER calls it once per element of
            // eventtrackers, under tag 13.
            @JvmField
            public val ADAPTER: ProtoAdapter<EventTrackers> = object : ProtoAdapter<EventTrackers>(
                    FieldEncoding.LENGTH_DELIMITED, 
                    EventTrackers::class, 
                    "type.googleapis.com/third_party.iab.openrtb.v2.NativeRequest.EventTrackers", 
                    PROTO_2, 
                    null
                    ) {
                // Adds event's tag and value, then one tag and varint for each element of methods.
                override fun encodedSize(`value`: EventTrackers): Int {
                    var size = value.unknownFields.size
                    size += EventType.ADAPTER.encodedSizeWithTag(1, value.event)
                    // Each element is counted with its own key byte, matching the unpacked form
                    // that encode writes.
                    size += EventTrackingMethod.ADAPTER.asRepeated().encodedSizeWithTag(2,
                            value.methods)
                    return size
                }

                override fun encode(writer: ProtoWriter, `value`: EventTrackers) {
                    EventType.ADAPTER.encodeWithTag(writer, 1, value.event)
                    EventTrackingMethod.ADAPTER.asRepeated().encodeWithTag(writer, 2,
                            value.methods)
                    writer.writeBytes(value.unknownFields)
                }

                // Singular event takes the last value read. methods grows with each tag 2 entry.
                override fun decode(reader: ProtoReader): EventTrackers {
                    var event: EventType? = null
                    val methods = mutableListOf<EventTrackingMethod>()
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            // An unknown event number is stored as an unknown varint and event
                            // stays null, so the required check below rejects the message.
                            1 -> try {
                                event = EventType.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                            // An unknown method number is left out of the list but kept in
                            // unknownFields. If two method numbers arrive and only one matches a
                            // constant, methods holds one element and the other number is written
                            // again after the known fields.
                            2 -> try {
                                methods.add(EventTrackingMethod.ADAPTER.decode(reader))
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Throws when event is missing or was not recognised.
                    if (event == null) {
                        throw missingRequiredFields(event, "event")
                    }
                    return EventTrackers(
                      event = event!!,
                      methods = methods,
                      unknownFields = unknownFields
                    )
                }

                // Keeps event and methods and clears unknown bytes, which also drops any method
                // numbers that decode kept there.
                override fun redact(`value`: EventTrackers): EventTrackers = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

            @JvmField
            public val CREATOR: Parcelable.Creator<EventTrackers> = AndroidMessage.newCreator(ADAPTER)

            private const val serialVersionUID: Long = 0L
        }
    }

    public companion object {
        /**
         * Adapter for the top-level message. It recurses into Asset.ADAPTER and
         * EventTrackers.ADAPTER for the two lists.
         */
        @JvmField
        public val ADAPTER: ProtoAdapter<NativeRequest> = object : ProtoAdapter<NativeRequest>(
                FieldEncoding.LENGTH_DELIMITED, 
                NativeRequest::class, 
                "type.googleapis.com/third_party.iab.openrtb.v2.NativeRequest", 
                PROTO_2, 
                null
                ) {
            // Must cover the same fields, with the same adapters and tags, as encode. Tags 7 to 9
            // come before 4 and 5 here, which changes only the order of addition, not the total.
            override fun encodedSize(`value`: NativeRequest): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.ver)
                size += LayoutId.ADAPTER.encodedSizeWithTag(2, value.layout)
                size += AdUnitId.ADAPTER.encodedSizeWithTag(3, value.adunit)
                // Enum fields add their varint number with tag, and null adds nothing.
                size += ContextType.ADAPTER.encodedSizeWithTag(7, value.context)
                size += ContextSubtype.ADAPTER.encodedSizeWithTag(8, value.contextsubtype)
                size += PlacementType.ADAPTER.encodedSizeWithTag(9, value.plcmttype)
                size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.plcmtcnt)
                size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.seq)
                // Each Asset adds its key byte, a length varint and its own encodedSize. Summing
                // in one pass means nested sizes are computed here and again when encode writes
                // them.
                size += Asset.ADAPTER.asRepeated().encodedSizeWithTag(6, value.assets)
                size += ProtoAdapter.UINT32.encodedSizeWithTag(11, value.aurlsupport)
                size += ProtoAdapter.UINT32.encodedSizeWithTag(12, value.durlsupport)
                size += EventTrackers.ADAPTER.asRepeated().encodedSizeWithTag(13,
                        value.eventtrackers)
                size += ProtoAdapter.UINT32.encodedSizeWithTag(14, value.privacy)
                return size
            }

            // Fields are written in declaration order, so tags come out as 1, 2, 3, 7, 8, 9, 4, 5,
            // 6, 11 to 14. Readers accept any order, but the bytes differ from a tag-sorted
            // layout.
            override fun encode(writer: ProtoWriter, `value`: NativeRequest) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ver)
                LayoutId.ADAPTER.encodeWithTag(writer, 2, value.layout)
                AdUnitId.ADAPTER.encodeWithTag(writer, 3, value.adunit)
                ContextType.ADAPTER.encodeWithTag(writer, 7, value.context)
                ContextSubtype.ADAPTER.encodeWithTag(writer, 8, value.contextsubtype)
                PlacementType.ADAPTER.encodeWithTag(writer, 9, value.plcmttype)
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.plcmtcnt)
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.seq)
                Asset.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.assets)
                // UINT32 writes the Int's bits as an unsigned varint, so a value of -1 goes out as
                // 4294967295 in 5 bytes and decodes back to -1.
                ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.aurlsupport)
                ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.durlsupport)
                EventTrackers.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.eventtrackers)
                ProtoAdapter.UINT32.encodeWithTag(writer, 14, value.privacy)
                // Unknown bytes always come last, after all known fields.
                writer.writeBytes(value.unknownFields)
            }

            // All optional fields start as null and both lists start empty. Nothing is required at
            // this level, so an empty input decodes to a request with every field null and both
            // lists empty.
            override fun decode(reader: ProtoReader): NativeRequest {
                var ver: String? = null
                var layout: LayoutId? = null
                var adunit: AdUnitId? = null
                var context: ContextType? = null
                var contextsubtype: ContextSubtype? = null
                var plcmttype: PlacementType? = null
                var plcmtcnt: Int? = null
                var seq: Int? = null
                val assets = mutableListOf<Asset>()
                var aurlsupport: Int? = null
                var durlsupport: Int? = null
                val eventtrackers = mutableListOf<EventTrackers>()
                var privacy: Int? = null
                // The bytes returned by forEachTag hold every unrecognised tag and every enum
                // number stored with addUnknownField during this loop.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> ver = ProtoAdapter.STRING.decode(reader)
                        // For each enum field at this level, an unrecognised number leaves the
                        // property null and keeps the number under the same tag in unknownFields,
                        // so it survives re-encoding but is invisible to readers.
                        2 -> try {
                            layout = LayoutId.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        3 -> try {
                            adunit = AdUnitId.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        7 -> try {
                            context = ContextType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        8 -> try {
                            contextsubtype = ContextSubtype.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        9 -> try {
                            plcmttype = PlacementType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        4 -> plcmtcnt = ProtoAdapter.INT32.decode(reader)
                        5 -> seq = ProtoAdapter.INT32.decode(reader)
                        // Each tag 6 entry decodes one complete Asset. A nested failure, such as a
                        // missing id or two content fields, aborts decoding the whole request.
                        6 -> assets.add(Asset.ADAPTER.decode(reader))
                        11 -> aurlsupport = ProtoAdapter.UINT32.decode(reader)
                        12 -> durlsupport = ProtoAdapter.UINT32.decode(reader)
                        // Each tag 13 entry adds one EventTrackers. A missing or unrecognised
                        // event inside any entry fails the whole decode.
                        13 -> eventtrackers.add(EventTrackers.ADAPTER.decode(reader))
                        14 -> privacy = ProtoAdapter.UINT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Building through the constructor applies the list handling to the two mutable
                // lists collected above.
                return NativeRequest(
                  ver = ver,
                  layout = layout,
                  adunit = adunit,
                  context = context,
                  contextsubtype = contextsubtype,
                  plcmttype = plcmttype,
                  plcmtcnt = plcmtcnt,
                  seq = seq,
                  assets = assets,
                  aurlsupport = aurlsupport,
                  durlsupport = durlsupport,
                  eventtrackers = eventtrackers,
                  privacy = privacy,
                  unknownFields = unknownFields
                )
            }

            // Redacts every Asset and EventTrackers with their own adapters and clears this
            // level's unknown bytes. The scalar and enum fields are kept as they are.
            override fun redact(`value`: NativeRequest): NativeRequest = value.copy(
                assets = value.assets.redactElements(Asset.ADAPTER),
                eventtrackers = value.eventtrackers.redactElements(EventTrackers.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Parcelable support built from ADAPTER, so a parcelled request is encoded and decoded the
         * same way as on the wire.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<NativeRequest> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L

        /**
         * Exposed as a constant only. plcmtcnt defaults to null in the constructor and decode, so
         * an absent field reads as null and not as this number.
         */
        public const val DEFAULT_PLCMTCNT: Int = 1

        /**
         * Same as above for seq: absent seq stays null, and callers needing a number must use this
         * constant themselves.
         */
        public const val DEFAULT_SEQ: Int = 0
    }
}
