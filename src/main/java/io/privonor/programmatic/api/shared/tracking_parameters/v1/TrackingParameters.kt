/*
 * Holds a proto2 message of tracking data: a required Auction and Campaign defined here, required
 * SDK, Session, User, BidRequest.Device and App messages, and optional Placement, boolean test
 * flag, Experiment and Extra. Each message class pairs with a Wire ProtoAdapter in its companion.
 * The outer ADAPTER's encode writes each field under its tag by handing nested values to their own
 * adapters, then appends preserved unknown bytes. decode reverses this and throws if a required
 * field never arrived. Parcelable CREATOR objects are built on the same adapters, so parceling and
 * wire encoding share one byte format.
 */
package io.privonor.programmatic.api.shared.tracking_parameters.v1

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

import io.privonor.programmatic.api.shared.app.v1.App
import io.privonor.programmatic.api.shared.experiment.v1.Experiment
import io.privonor.programmatic.api.shared.extra.v1.Extra
import io.privonor.programmatic.api.shared.placement.v1.Placement
import io.privonor.programmatic.api.shared.sdk.v1.SDK
import io.privonor.programmatic.api.shared.sdk.v1.Session
import io.privonor.programmatic.api.shared.user.v1.User
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.BidRequest

import kotlin.DeprecationLevel

import okio.ByteString

/**
 * Immutable message. The seven non-null constructor parameters match fields labeled REQUIRED, so
 * Kotlin will not let a caller build one without them. The four nullable fields default to null
 * and are left off the wire when null. unknownFields keeps bytes for tags this class does not
 * handle, so they survive a decode-then-encode round trip.
 */
class TrackingParameters(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.programmatic.api.shared.tracking_parameters.v1.TrackingParameters${'$'}Auction#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val auction: Auction,
    @field:WireField(
        tag = 2,
        adapter = "io.privonor.programmatic.api.shared.sdk.v1.SDK#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val sdk: SDK,
    @field:WireField(
        tag = 3,
        adapter = "io.privonor.programmatic.api.shared.sdk.v1.Session#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val session: Session,
    @field:WireField(
        tag = 4,
        adapter = "io.privonor.programmatic.api.shared.user.v1.User#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val user: User,
    @field:WireField(
        tag = 5,
        adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.BidRequest${'$'}Device#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val device: BidRequest.Device,
    @field:WireField(
        tag = 6,
        adapter = "io.privonor.programmatic.api.shared.tracking_parameters.v1.TrackingParameters${'$'}Campaign#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val campaign: Campaign,
    @field:WireField(
        tag = 7,
        adapter = "io.privonor.programmatic.api.shared.app.v1.App#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val app: App,
    @field:WireField(
        tag = 8,
        adapter = "io.privonor.programmatic.api.shared.placement.v1.Placement#ADAPTER"
    )
    val placement: Placement? = null,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val is_test_user: Boolean? = null,
    @field:WireField(
        tag = 10,
        adapter = "io.privonor.programmatic.api.shared.experiment.v1.Experiment#ADAPTER"
    )
    val experiment: Experiment? = null,
    @field:WireField(
        tag = 11,
        adapter = "io.privonor.programmatic.api.shared.extra.v1.Extra#ADAPTER"
    )
    val extra: Extra? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<TrackingParameters, Nothing>(ADAPTER, unknownFields) {
    // Hidden from Kotlin and throws AssertionError if reached from Java. The Nothing builder type
    // means this message has no builder, so changed instances come from copy instead.
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError()

    // Returns a new instance with any chosen fields replaced. Fields not replaced, nested messages
    // included, are passed as the same references rather than rebuilt, which is sound because
    // every field is read-only. redact below uses this to swap in redacted nested values and clear
    // unknownFields.
    fun copy(
        auction: Auction = this.auction,
        sdk: SDK = this.sdk,
        session: Session = this.session,
        user: User = this.user,
        device: BidRequest.Device = this.device,
        campaign: Campaign = this.campaign,
        app: App = this.app,
        placement: Placement? = this.placement,
        is_test_user: Boolean? = this.is_test_user,
        experiment: Experiment? = this.experiment,
        extra: Extra? = this.extra,
        unknownFields: ByteString = this.unknownFields
    ): TrackingParameters = TrackingParameters(auction, sdk, session, user, device, campaign, app,
            placement, is_test_user, experiment, extra, unknownFields)

    // Structural equality. unknownFields is compared first, so two messages with equal known
    // fields but different preserved unknown bytes are unequal. Nested messages are compared with
    // their own equals, and a null optional equals only another null.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TrackingParameters) return false
        if (unknownFields != other.unknownFields) return false
        if (auction != other.auction) return false
        if (sdk != other.sdk) return false
        if (session != other.session) return false
        if (user != other.user) return false
        if (device != other.device) return false
        if (campaign != other.campaign) return false
        if (app != other.app) return false
        if (placement != other.placement) return false
        if (is_test_user != other.is_test_user) return false
        if (experiment != other.experiment) return false
        if (extra != other.extra) return false
        return true
    }

    // Computes the hash once and caches it in the base class field, where 0 means not yet
    // computed. If the folded value happens to be 0, it is recomputed on every call: still
    // correct, just never cached.
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            // The fold is result = result * 37 + next, starting from the unknownFields hash h. Int
            // overflow wraps silently. Two fields hashing to 1 and 2 would give (h*37 + 1)*37 + 2.
            result = unknownFields.hashCode()
            result = result * 37 + auction.hashCode()
            result = result * 37 + sdk.hashCode()
            result = result * 37 + session.hashCode()
            result = result * 37 + user.hashCode()
            result = result * 37 + device.hashCode()
            result = result * 37 + campaign.hashCode()
            result = result * 37 + app.hashCode()
            // A null optional contributes 0, so a null field and a field whose hash is 0 fold the
            // same way. equals still tells them apart.
            result = result * 37 + (placement?.hashCode() ?: 0)
            result = result * 37 + (is_test_user?.hashCode() ?: 0)
            result = result * 37 + (experiment?.hashCode() ?: 0)
            result = result * 37 + (extra?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    // Required fields are always listed and optional ones only when non-null, so an instance with
    // no optionals prints seven entries. Nested messages supply their own toString text, and
    // unknownFields is never printed.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """auction=$auction"""
        result += """sdk=$sdk"""
        result += """session=$session"""
        result += """user=$user"""
        result += """device=$device"""
        result += """campaign=$campaign"""
        result += """app=$app"""
        if (placement != null) result += """placement=$placement"""
        if (is_test_user != null) result += """is_test_user=$is_test_user"""
        if (experiment != null) result += """experiment=$experiment"""
        if (extra != null) result += """extra=$extra"""
        return result.joinToString(prefix = "TrackingParameters{", separator = ", ", postfix = "}")
    }

    // Four required string identifiers. Decoding rejects a message that lacks any of their tags,
    // but an empty string counts as present.
    class Auction(
        @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
        )
        val id: String,
        @field:WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
        )
        val bid_id: String,
        @field:WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
        )
        val imp_id: String,
        @field:WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
        )
        val bidder_name: String,
        unknownFields: ByteString = ByteString.EMPTY
    ) : AndroidMessage<Auction, Nothing>(ADAPTER, unknownFields) {
        @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
        override fun newBuilder(): Nothing = throw AssertionError()

        /**
         * redact uses this to clear unknownFields while the four strings are carried over as they
         * are.
         */
        fun copy(
            id: String = this.id,
            bid_id: String = this.bid_id,
            imp_id: String = this.imp_id,
            bidder_name: String = this.bidder_name,
            unknownFields: ByteString = this.unknownFields
        ): Auction = Auction(id, bid_id, imp_id, bidder_name, unknownFields)

        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is Auction) return false
            if (unknownFields != other.unknownFields) return false
            if (id != other.id) return false
            if (bid_id != other.bid_id) return false
            if (imp_id != other.imp_id) return false
            if (bidder_name != other.bidder_name) return false
            return true
        }

        /**
         * The same cached fold as the outer hashCode. All four fields are non-null, so no null
         * branch is needed.
         */
        override fun hashCode(): Int {
            var result = super.hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + id.hashCode()
                result = result * 37 + bid_id.hashCode()
                result = result * 37 + imp_id.hashCode()
                result = result * 37 + bidder_name.hashCode()
                super.hashCode = result
            }
            return result
        }

        /**
         * Each value passes through sanitize before joining. Since all four fields are required,
         * the output always has four entries in tag order.
         */
        override fun toString(): String {
            val result = mutableListOf<String>()
            result += """id=${sanitize(id)}"""
            result += """bid_id=${sanitize(bid_id)}"""
            result += """imp_id=${sanitize(imp_id)}"""
            result += """bidder_name=${sanitize(bidder_name)}"""
            return result.joinToString(prefix = "Auction{", separator = ", ", postfix = "}")
        }

        companion object {
            /**
             * Length-delimited adapter. Nested under tag 1 of the outer message, an Auction is
             * written as a tag, a varint byte length, then these fields. The type URL names this
             * message when it is packed into a google.protobuf.Any, and PROTO_2 means every
             * non-null value is written, even one equal to a default.
             */
            @JvmField
            val ADAPTER: ProtoAdapter<Auction> = object : ProtoAdapter<Auction>(
                FieldEncoding.LENGTH_DELIMITED, 
                Auction::class, 
                "type.googleapis.com/shared.tracking_parameters.v1.TrackingParameters.Auction", 
                Syntax.PROTO_2, 
                null
            ) {
                // Must agree byte for byte with encode, because the writer uses this size as the
                // nested length prefix. Each string costs a one-byte tag, a varint length and its
                // UTF-8 bytes, so an id of "a1" adds 1 + 1 + 2 = 4 bytes.
                override fun encodedSize(value: Auction): Int {
                    var size = value.unknownFields.size
                    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.bid_id)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.imp_id)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.bidder_name)
                    return size
                }

                // Fields go out in tag order, with unknown bytes last. Readers accept tags in any
                // order, so the order only fixes the exact bytes produced.
                override fun encode(writer: ProtoWriter, value: Auction) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bid_id)
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.imp_id)
                    ProtoAdapter.STRING.encodeWithTag(writer, 4, value.bidder_name)
                    writer.writeBytes(value.unknownFields)
                }

                // Each field starts null so that a tag absent from the input can be detected after
                // the loop.
                override fun decode(reader: ProtoReader): Auction {
                    var id: String? = null
                    var bid_id: String? = null
                    var imp_id: String? = null
                    var bidder_name: String? = null
                    // forEachTag walks tags to the end of this message and returns the bytes that
                    // readUnknownField captured for tags not matched below. A repeated tag
                    // overwrites the earlier value, so the last occurrence wins.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> id = ProtoAdapter.STRING.decode(reader)
                            2 -> bid_id = ProtoAdapter.STRING.decode(reader)
                            3 -> imp_id = ProtoAdapter.STRING.decode(reader)
                            4 -> bidder_name = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Each elvis check throws on the first absent field in this order, so a
                    // message missing both id and imp_id reports only id.
                    return Auction(
                        id = id ?: throw missingRequiredFields(id, "id"),
                        bid_id = bid_id ?: throw missingRequiredFields(bid_id, "bid_id"),
                        imp_id = imp_id ?: throw missingRequiredFields(imp_id, "imp_id"),
                        bidder_name = bidder_name ?: throw missingRequiredFields(bidder_name,
                                "bidder_name"),
                        unknownFields = unknownFields
                    )
                }

                // Keeps all four identifiers and drops only unknown bytes, so a redacted Auction
                // still prints and encodes its values.
                override fun redact(value: Auction): Auction = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

            /**
             * Parcelable creator that rebuilds an Auction by decoding with ADAPTER, so a parcel
             * carries the same bytes as the wire form.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Auction> = AndroidMessage.newCreator(ADAPTER)

            /**
             * Fixed Java serialization version for this class.
             */
            private const val serialVersionUID: Long = 0L
        }
    }

    // All four fields are optional strings, so any combination, including none, decodes without
    // error. An all-null Campaign with no unknown bytes encodes to zero bytes of its own.
    class Campaign(
        @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        val id: String? = null,
        @field:WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        val creative_id: String? = null,
        @field:WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        val language: String? = null,
        @field:WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        val app_bundle: String? = null,
        unknownFields: ByteString = ByteString.EMPTY
    ) : AndroidMessage<Campaign, Nothing>(ADAPTER, unknownFields) {
        @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
        override fun newBuilder(): Nothing = throw AssertionError()

        fun copy(
            id: String? = this.id,
            creative_id: String? = this.creative_id,
            language: String? = this.language,
            app_bundle: String? = this.app_bundle,
            unknownFields: ByteString = this.unknownFields
        ): Campaign = Campaign(id, creative_id, language, app_bundle, unknownFields)

        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is Campaign) return false
            if (unknownFields != other.unknownFields) return false
            if (id != other.id) return false
            if (creative_id != other.creative_id) return false
            if (language != other.language) return false
            if (app_bundle != other.app_bundle) return false
            return true
        }

        /**
         * Null fields add 0 to the fold. With h the unknownFields hash and L the language hash, a
         * Campaign with only language set hashes to 37⁴·h + 37·L: h becomes 37h, then 37²h, then
         * 37³h + L, then 37⁴h + 37L.
         */
        override fun hashCode(): Int {
            var result = super.hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + (id?.hashCode() ?: 0)
                result = result * 37 + (creative_id?.hashCode() ?: 0)
                result = result * 37 + (language?.hashCode() ?: 0)
                result = result * 37 + (app_bundle?.hashCode() ?: 0)
                super.hashCode = result
            }
            return result
        }

        /**
         * Only non-null fields are listed, so a Campaign with nothing set prints Campaign{}.
         */
        override fun toString(): String {
            val result = mutableListOf<String>()
            if (id != null) result += """id=${sanitize(id)}"""
            if (creative_id != null) result += """creative_id=${sanitize(creative_id)}"""
            if (language != null) result += """language=${sanitize(language)}"""
            if (app_bundle != null) result += """app_bundle=${sanitize(app_bundle)}"""
            return result.joinToString(prefix = "Campaign{", separator = ", ", postfix = "}")
        }

        companion object {
            /**
             * The outer message treats campaign as required, so even an empty Campaign is written
             * under tag 6, as two bytes: the tag byte and a zero length.
             */
            @JvmField
            val ADAPTER: ProtoAdapter<Campaign> = object : ProtoAdapter<Campaign>(
                FieldEncoding.LENGTH_DELIMITED, 
                Campaign::class, 
                "type.googleapis.com/shared.tracking_parameters.v1.TrackingParameters.Campaign", 
                Syntax.PROTO_2, 
                null
            ) {
                // encodedSizeWithTag returns 0 for a null value, so absent fields cost nothing.
                // The size is just the present strings plus unknownFields.
                override fun encodedSize(value: Campaign): Int {
                    var size = value.unknownFields.size
                    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.creative_id)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.language)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.app_bundle)
                    return size
                }

                // encodeWithTag writes nothing for a null value, matching the zero that
                // encodedSize counts for it.
                override fun encode(writer: ProtoWriter, value: Campaign) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.creative_id)
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.language)
                    ProtoAdapter.STRING.encodeWithTag(writer, 4, value.app_bundle)
                    writer.writeBytes(value.unknownFields)
                }

                // No required checks. Absent tags stay null, and a repeated tag keeps its last
                // value.
                override fun decode(reader: ProtoReader): Campaign {
                    var id: String? = null
                    var creative_id: String? = null
                    var language: String? = null
                    var app_bundle: String? = null
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> id = ProtoAdapter.STRING.decode(reader)
                            2 -> creative_id = ProtoAdapter.STRING.decode(reader)
                            3 -> language = ProtoAdapter.STRING.decode(reader)
                            4 -> app_bundle = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return Campaign(
                        id = id,
                        creative_id = creative_id,
                        language = language,
                        app_bundle = app_bundle,
                        unknownFields = unknownFields
                    )
                }

                // As with Auction, only unknown bytes are removed and the strings stay.
                override fun redact(value: Campaign): Campaign = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

            /**
             * Rebuilds a Campaign from a parcel by decoding the bytes with ADAPTER.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Campaign> = AndroidMessage.newCreator(ADAPTER)

            private const val serialVersionUID: Long = 0L
        }
    }

    companion object {
        /**
         * Top-level adapter. Each nested field is sized, encoded, decoded and redacted through the
         * nested type's own ADAPTER, so a change to a nested message's fields changes this
         * encoding with no edits here.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<TrackingParameters> = object : ProtoAdapter<TrackingParameters>(
            FieldEncoding.LENGTH_DELIMITED, 
            TrackingParameters::class, 
            "type.googleapis.com/shared.tracking_parameters.v1.TrackingParameters", 
            Syntax.PROTO_2, 
            null
        ) {
            // The total must match encode exactly. Null optionals add 0. A set is_test_user adds 2
            // bytes: a one-byte tag and a one-byte varint for true or false.
            override fun encodedSize(value: TrackingParameters): Int {
                var size = value.unknownFields.size
                size += Auction.ADAPTER.encodedSizeWithTag(1, value.auction)
                size += SDK.ADAPTER.encodedSizeWithTag(2, value.sdk)
                size += Session.ADAPTER.encodedSizeWithTag(3, value.session)
                size += User.ADAPTER.encodedSizeWithTag(4, value.user)
                size += BidRequest.Device.ADAPTER.encodedSizeWithTag(5, value.device)
                size += Campaign.ADAPTER.encodedSizeWithTag(6, value.campaign)
                size += App.ADAPTER.encodedSizeWithTag(7, value.app)
                size += Placement.ADAPTER.encodedSizeWithTag(8, value.placement)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_test_user)
                size += Experiment.ADAPTER.encodedSizeWithTag(10, value.experiment)
                size += Extra.ADAPTER.encodedSizeWithTag(11, value.extra)
                return size
            }

            // Required fields are written unconditionally since they cannot be null. Writing tags
            // 1 to 11 in order, then unknown bytes, gives equal messages identical bytes, provided
            // their nested adapters do the same.
            override fun encode(writer: ProtoWriter, value: TrackingParameters) {
                Auction.ADAPTER.encodeWithTag(writer, 1, value.auction)
                SDK.ADAPTER.encodeWithTag(writer, 2, value.sdk)
                Session.ADAPTER.encodeWithTag(writer, 3, value.session)
                User.ADAPTER.encodeWithTag(writer, 4, value.user)
                BidRequest.Device.ADAPTER.encodeWithTag(writer, 5, value.device)
                Campaign.ADAPTER.encodeWithTag(writer, 6, value.campaign)
                App.ADAPTER.encodeWithTag(writer, 7, value.app)
                Placement.ADAPTER.encodeWithTag(writer, 8, value.placement)
                ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_test_user)
                Experiment.ADAPTER.encodeWithTag(writer, 10, value.experiment)
                Extra.ADAPTER.encodeWithTag(writer, 11, value.extra)
                writer.writeBytes(value.unknownFields)
            }

            // All eleven locals start null. Nested decodes recurse, so a nested message's own
            // required check can throw from inside this loop before the checks below run.
            override fun decode(reader: ProtoReader): TrackingParameters {
                var auction: Auction? = null
                var sdk: SDK? = null
                var session: Session? = null
                var user: User? = null
                var device: BidRequest.Device? = null
                var campaign: Campaign? = null
                var app: App? = null
                var placement: Placement? = null
                var is_test_user: Boolean? = null
                var experiment: Experiment? = null
                var extra: Extra? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A second tag 1 replaces the earlier Auction rather than merging into it,
                        // so only the last one's fields survive. The same holds for every nested
                        // message tag here.
                        1 -> auction = Auction.ADAPTER.decode(reader)
                        2 -> sdk = SDK.ADAPTER.decode(reader)
                        3 -> session = Session.ADAPTER.decode(reader)
                        4 -> user = User.ADAPTER.decode(reader)
                        5 -> device = BidRequest.Device.ADAPTER.decode(reader)
                        6 -> campaign = Campaign.ADAPTER.decode(reader)
                        7 -> app = App.ADAPTER.decode(reader)
                        8 -> placement = Placement.ADAPTER.decode(reader)
                        9 -> is_test_user = ProtoAdapter.BOOL.decode(reader)
                        10 -> experiment = Experiment.ADAPTER.decode(reader)
                        11 -> extra = Extra.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Required fields are checked in tag order, so the exception names the
                // lowest-numbered absent field. The four optionals pass through as null when
                // absent.
                return TrackingParameters(
                    auction = auction ?: throw missingRequiredFields(auction, "auction"),
                    sdk = sdk ?: throw missingRequiredFields(sdk, "sdk"),
                    session = session ?: throw missingRequiredFields(session, "session"),
                    user = user ?: throw missingRequiredFields(user, "user"),
                    device = device ?: throw missingRequiredFields(device, "device"),
                    campaign = campaign ?: throw missingRequiredFields(campaign, "campaign"),
                    app = app ?: throw missingRequiredFields(app, "app"),
                    placement = placement,
                    is_test_user = is_test_user,
                    experiment = experiment,
                    extra = extra,
                    unknownFields = unknownFields
                )
            }

            // Redacts recursively: each present nested message goes through its own adapter's
            // redact, null optionals stay null through let, and this level's unknown bytes are
            // dropped. is_test_user is a plain Boolean and is kept unchanged.
            override fun redact(value: TrackingParameters): TrackingParameters = value.copy(
                auction = Auction.ADAPTER.redact(value.auction),
                sdk = SDK.ADAPTER.redact(value.sdk),
                session = Session.ADAPTER.redact(value.session),
                user = User.ADAPTER.redact(value.user),
                device = BidRequest.Device.ADAPTER.redact(value.device),
                campaign = Campaign.ADAPTER.redact(value.campaign),
                app = App.ADAPTER.redact(value.app),
                placement = value.placement?.let { Placement.ADAPTER.redact(it) },
                experiment = value.experiment?.let { Experiment.ADAPTER.redact(it) },
                extra = value.extra?.let { Extra.ADAPTER.redact(it) } ,
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Rebuilds a TrackingParameters from a parcel by decoding with ADAPTER, which recursively
         * decodes every nested message.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TrackingParameters> = AndroidMessage.newCreator(ADAPTER)

        /**
         * Fixed Java serialization version for the outer message.
         */
        private const val serialVersionUID: Long = 0L
    }
}
