/*
 * Models a proto2 tracking request as immutable Wire messages. TrackRequest carries a required
 * event name, timestamp and tracking parameters, plus an optional string list, an optional string
 * and optional Extras, whose Click and Show parts add coordinate, location and orientation detail.
 * Each message class has a companion ADAPTER that sizes, encodes, decodes and redacts it, and a
 * CREATOR that reuses that adapter for Android parceling. Encoding descends from
 * TrackRequest.ADAPTER into Extras.ADAPTER and then Click.ADAPTER or Show.ADAPTER, and decoding
 * climbs back up, throwing when a required field never arrived. Instances change only through
 * copy, and equality and hashing include the preserved unknown bytes.
 */
package io.privonor.programmatic.api.event_tracker.service.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import io.privonor.programmatic.api.shared.coordinate.v1.Coordinate
import io.privonor.programmatic.api.shared.orientation.v1.Orientation
import io.privonor.programmatic.api.shared.timestamp.v1.Timestamp
import io.privonor.programmatic.api.shared.tracking_parameters.v1.TrackingParameters
import kotlin.DeprecationLevel
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * Required fields are non-null Kotlin types, so a request can't be built without event_name,
 * timestamp and tracking; decode enforces the same rule on incoming bytes. The dsp_urls
 * constructor parameter is not itself a property: it only feeds the annotated property declared in
 * the class body.
 */
class TrackRequest(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest${'$'}EventName#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val event_name: EventName,
    dsp_urls: List<String> = emptyList(),
    @field:WireField(
        tag = 3,
        adapter = "io.privonor.programmatic.api.shared.timestamp.v1.Timestamp#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val timestamp: Timestamp,
    @field:WireField(
        tag = 4,
        adapter = "io.privonor.programmatic.api.shared.tracking_parameters.v1.TrackingParameters#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val tracking: TrackingParameters,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val event_value: String? = null,
    @field:WireField(
        tag = 6,
        adapter = "io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest${'$'}Extras#ADAPTER",
    )
    val extras: Extras? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<TrackRequest, Nothing>(ADAPTER, unknownFields) 
{
    /**
     * Tag 2 is repeated. On the wire each element is its own tag-2 string, and decode appends the
     * elements in the order they arrive.
     */
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
    )
    /**
     * immutableCopyOf stores the caller's list under the field name "dsp_urls", so the property
     * can't be modified afterwards through this object.
     */
    val dsp_urls: List<String> = immutableCopyOf("dsp_urls", dsp_urls)

    /**
     * newBuilder's builder type is Nothing and the method always throws AssertionError. It is
     * hidden from Kotlin callers, so changes must go through copy instead.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Returns a new TrackRequest with the chosen fields replaced. Any omitted argument keeps this
     * instance's value, including unknownFields, so a copy re-encodes the same unrecognised bytes.
     * The list goes back through the constructor and is wrapped by immutableCopyOf again.
     */
    fun copy(
        event_name: EventName = this.event_name,
        dsp_urls: List<String> = this.dsp_urls,
        timestamp: Timestamp = this.timestamp,
        tracking: TrackingParameters = this.tracking,
        event_value: String? = this.event_value,
        extras: Extras? = this.extras,
        unknownFields: ByteString = this.unknownFields,
    ): TrackRequest = TrackRequest(event_name, dsp_urls, timestamp, tracking, event_value, extras,
            unknownFields)

    /**
     * Two requests are equal only when every field and the raw unknownFields bytes match. Messages
     * whose known fields are identical but that decoded different extra tags therefore compare
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        // The identity check skips the field-by-field comparison when both references are the same
        // object.
        if (other === this) return true
        if (other !is TrackRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (event_name != other.event_name) return false
        if (dsp_urls != other.dsp_urls) return false
        if (timestamp != other.timestamp) return false
        if (tracking != other.tracking) return false
        if (event_value != other.event_value) return false
        if (extras != other.extras) return false
        return true
    }

    /**
     * Caches the result in the hashCode field inherited from the Wire message base, where 0 means
     * not yet computed. Each step multiplies by 37 and adds the next field's hash, and a null
     * optional field adds 0. If the fold happens to yield 0, nothing is cached and the same value
     * is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + event_name.hashCode()
            result = result * 37 + dsp_urls.hashCode()
            result = result * 37 + timestamp.hashCode()
            result = result * 37 + tracking.hashCode()
            result = result * 37 + (event_value?.hashCode() ?: 0)
            result = result * 37 + (extras?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Builds text such as TrackRequest{event_name=CLICK, timestamp=…, tracking=…}. The three
     * required fields always appear, dsp_urls is left out when empty, and event_value and extras
     * are left out when null. String values pass through Wire's sanitize before printing.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """event_name=$event_name"""
        if (dsp_urls.isNotEmpty()) result += """dsp_urls=${sanitize(dsp_urls)}"""
        result += """timestamp=$timestamp"""
        result += """tracking=$tracking"""
        if (event_value != null) result += """event_value=${sanitize(event_value)}"""
        if (extras != null) result += """extras=$extras"""
        return result.joinToString(", ", prefix = "TrackRequest{", postfix = "}")
    }

    /**
     * Wire integer for each event name; value, not ordinal, is what gets written. Values 0–15 are
     * consecutive and 200–204 form a second run, so numbers 16–199 map to no constant.
     */
    enum class EventName(
        override val value: Int,
    ) : WireEnum {
        CREATE_VIEW(0),
        START(1),
        MIDPOINT(2),
        FIRST_QUARTILE(3),
        THIRD_QUARTILE(4),
        COMPLETE(5),
        MUTE(6),
        UNMUTE(7),
        PAUSE(8),
        REWIND(9),
        RESUME(10),
        FULLSCREEN(11),
        EXPAND(12),
        COLLAPSE(13),
        ACCEPT_INVITATION(14),
        CLOSE(15),
        IMPRESSION(200),
        CLICK(201),
        SKIP(202),
        REWARD_DELIVERED(203),
        SHOW(204),
        ;

        companion object {
            /**
             * Converts between wire integers and constants, with CREATE_VIEW given as the
             * adapter's identity value, the constant numbered 0.
             */
            @JvmField
            val ADAPTER: ProtoAdapter<EventName> = object : EnumAdapter<EventName>(
                EventName::class,
                Syntax.PROTO_2,
                CREATE_VIEW
            ) {
                // Delegates to the companion's when table, so the adapter and direct callers
                // agree. A null result makes the adapter throw EnumConstantNotFoundException
                // during decode, which the message decoders below catch.
                override fun fromValue(value: Int) = EventName.fromValue(value)
            }

            /**
             * Maps an integer to its constant, or to null when none matches. For example,
             * fromValue(201) gives CLICK, while fromValue(16) and fromValue(-1) give null. A
             * constant added to the enum without a branch here could never be decoded.
             */
            @JvmStatic
            fun fromValue(value: Int): EventName? = when (value) {
                0 -> CREATE_VIEW
                1 -> START
                2 -> MIDPOINT
                3 -> FIRST_QUARTILE
                4 -> THIRD_QUARTILE
                5 -> COMPLETE
                6 -> MUTE
                7 -> UNMUTE
                8 -> PAUSE
                9 -> REWIND
                10 -> RESUME
                11 -> FULLSCREEN
                12 -> EXPAND
                13 -> COLLAPSE
                14 -> ACCEPT_INVITATION
                15 -> CLOSE
                200 -> IMPRESSION
                201 -> CLICK
                202 -> SKIP
                203 -> REWARD_DELIVERED
                204 -> SHOW
                else -> null
            }
        }
    }

    /**
     * Optional detail attached to a request under tag 6. click and show may each be null, and
     * nothing in this code stops a message from carrying neither of them or both.
     */
    class Extras(
        @field:WireField(
            tag = 1,
            adapter = "io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest${'$'}Extras${'$'}Click#ADAPTER",
        )
        val click: Click? = null,
        @field:WireField(
            tag = 2,
            adapter = "io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest${'$'}Extras${'$'}Show#ADAPTER",
        )
        val show: Show? = null,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : AndroidMessage<Extras, Nothing>(ADAPTER, unknownFields) {
        @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * Always throws AssertionError; build changed values with copy.
         */
        override fun newBuilder(): Nothing = throw AssertionError()

        /**
         * Returns a new Extras with the chosen fields replaced and the rest kept, unknownFields
         * included.
         */
        fun copy(
            click: Click? = this.click,
            show: Show? = this.show,
            unknownFields: ByteString = this.unknownFields,
        ): Extras = Extras(click, show, unknownFields)

        /**
         * Equality covers unknownFields, click and show. Two Extras with both parts null and the
         * same unknown bytes are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is Extras) return false
            if (unknownFields != other.unknownFields) return false
            if (click != other.click) return false
            if (show != other.show) return false
            return true
        }

        /**
         * Uses the same cached scheme as TrackRequest.hashCode. It starts from the unknownFields
         * hash, multiplies by 37 and adds click's hash, then multiplies by 37 and adds show's
         * hash, with a null part adding 0.
         */
        override fun hashCode(): Int {
            var result = hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + (click?.hashCode() ?: 0)
                result = result * 37 + (show?.hashCode() ?: 0)
                hashCode = result
            }
            return result
        }

        /**
         * Only non-null parts are added, so an Extras with both parts null prints as Extras{}.
         */
        override fun toString(): String {
            val result = mutableListOf<String>()
            if (click != null) result += """click=$click"""
            if (show != null) result += """show=$show"""
            return result.joinToString(", ", prefix = "Extras{", postfix = "}")
        }

        /**
         * Click detail holds two required coordinates, a required location and a required
         * orientation. All four are non-null types, so every Click, whether built or decoded,
         * carries each of them.
         */
        class Click(
            @field:WireField(
                tag = 1,
                adapter = "io.privonor.programmatic.api.shared.coordinate.v1.Coordinate#ADAPTER",
                label = WireField.Label.REQUIRED,
            )
            val touch: Coordinate,
            @field:WireField(
                tag = 2,
                adapter = "io.privonor.programmatic.api.shared.coordinate.v1.Coordinate#ADAPTER",
                label = WireField.Label.REQUIRED,
            )
            val close: Coordinate,
            @field:WireField(
                tag = 3,
                adapter = "io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest${'$'}Extras${'$'}Click${'$'}Location#ADAPTER",
                label = WireField.Label.REQUIRED,
            )
            val location: Location,
            @field:WireField(
                tag = 4,
                adapter = "io.privonor.programmatic.api.shared.orientation.v1.Orientation#ADAPTER",
                label = WireField.Label.REQUIRED,
            )
            val orientation: Orientation,
            unknownFields: ByteString = ByteString.EMPTY,
        ) : AndroidMessage<Click, Nothing>(ADAPTER, unknownFields) {
            @Deprecated(
                message = "Shouldn't be used in Kotlin",
                level = DeprecationLevel.HIDDEN,
            )
            /**
             * Always throws AssertionError; rebuild through copy.
             */
            override fun newBuilder(): Nothing = throw AssertionError()

            /**
             * Any argument that is not given keeps this instance's value, including the unknown
             * bytes.
             */
            fun copy(
                touch: Coordinate = this.touch,
                close: Coordinate = this.close,
                location: Location = this.location,
                orientation: Orientation = this.orientation,
                unknownFields: ByteString = this.unknownFields,
            ): Click = Click(touch, close, location, orientation, unknownFields)

            /**
             * Compares unknownFields first, then the four required fields in declaration order.
             */
            override fun equals(other: Any?): Boolean {
                if (other === this) return true
                if (other !is Click) return false
                if (unknownFields != other.unknownFields) return false
                if (touch != other.touch) return false
                if (close != other.close) return false
                if (location != other.location) return false
                if (orientation != other.orientation) return false
                return true
            }

            /**
             * Folds unknownFields, touch, close, location and orientation by multiplying by 37 and
             * adding, then caches a non-zero result. No null handling is needed because every
             * field is required.
             */
            override fun hashCode(): Int {
                var result = hashCode
                if (result == 0) {
                    result = unknownFields.hashCode()
                    result = result * 37 + touch.hashCode()
                    result = result * 37 + close.hashCode()
                    result = result * 37 + location.hashCode()
                    result = result * 37 + orientation.hashCode()
                    hashCode = result
                }
                return result
            }

            /**
             * Prints all four fields in tag order, since none can be absent.
             */
            override fun toString(): String {
                val result = mutableListOf<String>()
                result += """touch=$touch"""
                result += """close=$close"""
                result += """location=$location"""
                result += """orientation=$orientation"""
                return result.joinToString(", ", prefix = "Click{", postfix = "}")
            }

            /**
             * Location numbers start at 1, and no constant has the value 0. Show reuses this enum
             * for its own location field, so a constant added here becomes valid in both messages.
             */
            enum class Location(
                override val value: Int,
            ) : WireEnum {
                VIDEO(1),
                ENDCARD(2),
                INSTALL_PROMPT(3),
                ;

                companion object {
                    /**
                     * Passes null as the identity value because no constant is numbered 0.
                     */
                    @JvmField
                    val ADAPTER: ProtoAdapter<Location> = object : EnumAdapter<Location>(
                        Location::class,
                        Syntax.PROTO_2,
                        null
                    ) {
                        override fun fromValue(value: Int) = Location.fromValue(value)
                    }

                    /**
                     * Maps 1, 2 and 3 to their constants and every other number, 0 included, to
                     * null.
                     */
                    @JvmStatic
                    fun fromValue(value: Int): Location? = when (value) {
                        1 -> VIDEO
                        2 -> ENDCARD
                        3 -> INSTALL_PROMPT
                        else -> null
                    }
                }
            }

            companion object {
                /**
                 * Fixed Java serialization id. Every message companion in this file uses 0L.
                 */
                private const val serialVersionUID: Long = 0L

                /**
                 * Length-delimited proto2 adapter for Click, which is read and written wherever
                 * Extras nests it under tag 1.
                 */
                @JvmField
                val ADAPTER: ProtoAdapter<Click> = object : ProtoAdapter<Click>(
                    FieldEncoding.LENGTH_DELIMITED, 
                    Click::class, 
                    "type.googleapis.com/event_tracker.service.v1.TrackRequest.Extras.Click", 
                    PROTO_2, 
                    null
                ) {
                    // Adds up the tag, length and payload bytes of each field plus the raw
                    // unknownFields length. The total must match exactly what encode writes,
                    // because a parent writes this count as Click's length prefix.
                    override fun encodedSize(value: Click): Int {
                        var size = value.unknownFields.size
                        size += Coordinate.ADAPTER.encodedSizeWithTag(1, value.touch)
                        size += Coordinate.ADAPTER.encodedSizeWithTag(2, value.close)
                        size += Click.Location.ADAPTER.encodedSizeWithTag(3, value.location)
                        size += Orientation.ADAPTER.encodedSizeWithTag(4, value.orientation)
                        return size
                    }

                    // Writes tags 1 to 4 in ascending order, then the preserved unknown bytes
                    // unchanged. Fields kept from decode therefore survive re-encoding, though
                    // they now follow the known fields.
                    override fun encode(writer: ProtoWriter, value: Click) {
                        Coordinate.ADAPTER.encodeWithTag(writer, 1, value.touch)
                        Coordinate.ADAPTER.encodeWithTag(writer, 2, value.close)
                        Click.Location.ADAPTER.encodeWithTag(writer, 3, value.location)
                        Orientation.ADAPTER.encodeWithTag(writer, 4, value.orientation)
                        writer.writeBytes(value.unknownFields)
                    }

                    // Collects fields into nullable locals because tags may arrive in any order.
                    // When a singular tag appears twice, the later value overwrites the earlier
                    // one.
                    override fun decode(reader: ProtoReader): Click {
                        var touch: Coordinate? = null
                        var close: Coordinate? = null
                        var location: Click.Location? = null
                        var orientation: Orientation? = null
                        // forEachTag reads to the end of this message's bytes. It returns, as a
                        // ByteString, everything recorded through readUnknownField or
                        // addUnknownField.
                        val unknownFields = reader.forEachTag { tag ->
                            when (tag) {
                                1 -> touch = Coordinate.ADAPTER.decode(reader)
                                2 -> close = Coordinate.ADAPTER.decode(reader)
                                // An out-of-range location number is not dropped: the catch
                                // re-records it as a varint unknown field under tag 3, so it
                                // survives re-encoding. location then stays null and the required
                                // check below throws.
                                3 -> try {
                                    location = Click.Location.ADAPTER.decode(reader)
                                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                }
                                // Applies the same recovery to an unrecognised orientation number
                                // under tag 4.
                                4 -> try {
                                    orientation = Orientation.ADAPTER.decode(reader)
                                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                }
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        // A required field still null after the loop makes missingRequiredFields
                        // build an exception naming that field, which is thrown, so a partial
                        // Click is never returned. For example, bytes carrying only tags 1 and 2
                        // fail on location.
                        return Click(
                            touch = touch ?: throw missingRequiredFields(touch, "touch"),
                            close = close ?: throw missingRequiredFields(close, "close"),
                            location = location ?: throw missingRequiredFields(location,
                                "location"),
                            orientation = orientation ?: throw
                            missingRequiredFields(orientation, "orientation"),
                            unknownFields = unknownFields
                        )
                    }

                    // Passes touch and close through the Coordinate adapter's redact, keeps
                    // location and orientation unchanged, and drops the unknown bytes.
                    override fun redact(value: Click): Click = value.copy(
                        touch = Coordinate.ADAPTER.redact(value.touch),
                        close = Coordinate.ADAPTER.redact(value.close),
                        unknownFields = ByteString.EMPTY
                    )
                }

                /**
                 * Lets Android recreate a Click from a Parcel by decoding protobuf bytes with
                 * ADAPTER.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<Click> = AndroidMessage.newCreator(ADAPTER)
            }
        }

        /**
         * Show detail holds one required location typed as Click.Location, so it shares Click's
         * number table.
         */
        class Show(
            @field:WireField(
                tag = 1,
                adapter = "io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest${'$'}Extras${'$'}Click${'$'}Location#ADAPTER",
                label = WireField.Label.REQUIRED,
            )
            val location: Click.Location,
            unknownFields: ByteString = ByteString.EMPTY,
        ) : AndroidMessage<Show, Nothing>(ADAPTER, unknownFields) {
            @Deprecated(
                message = "Shouldn't be used in Kotlin",
                level = DeprecationLevel.HIDDEN,
            )
            /**
             * Always throws AssertionError; use copy.
             */
            override fun newBuilder(): Nothing = throw AssertionError()

            /**
             * Keeps location or unknownFields from this instance when the argument is omitted.
             */
            fun copy(location: Click.Location = this.location, unknownFields: ByteString =
                this.unknownFields): Show = Show(location, unknownFields)

            /**
             * Equal only when the unknown bytes and location both match.
             */
            override fun equals(other: Any?): Boolean {
                if (other === this) return true
                if (other !is Show) return false
                if (unknownFields != other.unknownFields) return false
                if (location != other.location) return false
                return true
            }

            /**
             * For an unknownFields hash u and a location hash l, the cached result is u*37 + l.
             */
            override fun hashCode(): Int {
                var result = hashCode
                if (result == 0) {
                    result = unknownFields.hashCode()
                    result = result * 37 + location.hashCode()
                    hashCode = result
                }
                return result
            }

            /**
             * Always prints Show{location=…}, since location is required.
             */
            override fun toString(): String {
                val result = mutableListOf<String>()
                result += """location=$location"""
                return result.joinToString(", ", prefix = "Show{", postfix = "}")
            }

            companion object {
                private const val serialVersionUID: Long = 0L

                /**
                 * Length-delimited proto2 adapter for Show, which Extras nests under tag 2.
                 */
                @JvmField
                val ADAPTER: ProtoAdapter<Show> = object : ProtoAdapter<Show>(
                    FieldEncoding.LENGTH_DELIMITED, 
                    Show::class, 
                    "type.googleapis.com/event_tracker.service.v1.TrackRequest.Extras.Show", 
                    PROTO_2, 
                    null
                ) {
                    // Size is the unknown bytes plus the tag-1 location entry, matching exactly
                    // what encode writes.
                    override fun encodedSize(value: Show): Int {
                        var size = value.unknownFields.size
                        size += Click.Location.ADAPTER.encodedSizeWithTag(1, value.location)
                        return size
                    }

                    // Writes location first and then the preserved unknown bytes.
                    override fun encode(writer: ProtoWriter, value: Show) {
                        Click.Location.ADAPTER.encodeWithTag(writer, 1, value.location)
                        writer.writeBytes(value.unknownFields)
                    }

                    // An unrecognised location number is kept as a tag-1 varint unknown field,
                    // leaving location null so that the required check throws.
                    override fun decode(reader: ProtoReader): Show {
                        var location: Click.Location? = null
                        val unknownFields = reader.forEachTag { tag ->
                            when (tag) {
                                1 -> try {
                                    location = Click.Location.ADAPTER.decode(reader)
                                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                }
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        return Show(
                            location = location ?: throw missingRequiredFields(location, "location"),
                            unknownFields = unknownFields
                        )
                    }

                    // Only the unknown bytes are dropped; location is kept as it is.
                    override fun redact(value: Show): Show = value.copy(
                        unknownFields = ByteString.EMPTY
                    )
                }

                @JvmField
                val CREATOR: Parcelable.Creator<Show> = AndroidMessage.newCreator(ADAPTER)
            }
        }

        companion object {
            private const val serialVersionUID: Long = 0L

            /**
             * Length-delimited proto2 adapter for Extras, which TrackRequest nests under tag 6.
             */
            @JvmField
            val ADAPTER: ProtoAdapter<Extras> = object : ProtoAdapter<Extras>(
                FieldEncoding.LENGTH_DELIMITED, 
                Extras::class, 
                "type.googleapis.com/event_tracker.service.v1.TrackRequest.Extras", 
                PROTO_2, 
                null
            ) {
                // encodedSizeWithTag counts 0 for a null value. With both parts null the size is
                // just the length of the unknown bytes.
                override fun encodedSize(value: Extras): Int {
                    var size = value.unknownFields.size
                    size += Click.ADAPTER.encodedSizeWithTag(1, value.click)
                    size += Show.ADAPTER.encodedSizeWithTag(2, value.show)
                    return size
                }

                // encodeWithTag writes nothing for a null value, so only the parts that are
                // present appear, click before show.
                override fun encode(writer: ProtoWriter, value: Extras) {
                    Click.ADAPTER.encodeWithTag(writer, 1, value.click)
                    Show.ADAPTER.encodeWithTag(writer, 2, value.show)
                    writer.writeBytes(value.unknownFields)
                }

                // Extras has no required fields, so an empty body decodes to an Extras with both
                // parts null. Failures raised while decoding Click or Show, such as a missing
                // required field, propagate out of this call.
                override fun decode(reader: ProtoReader): Extras {
                    var click: Click? = null
                    var show: Show? = null
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> click = Click.ADAPTER.decode(reader)
                            2 -> show = Show.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return Extras(
                        click = click,
                        show = show,
                        unknownFields = unknownFields
                    )
                }

                // Redacts each present part through its own adapter, leaves null parts null, and
                // drops the unknown bytes.
                override fun redact(value: Extras): Extras = value.copy(
                    click = value.click?.let(Click.ADAPTER::redact),
                    show = value.show?.let(Show.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Extras> = AndroidMessage.newCreator(ADAPTER)
        }
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        /**
         * Top-level length-delimited proto2 adapter, and the entry point for encoding and decoding
         * whole requests.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<TrackRequest> = object : ProtoAdapter<TrackRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            TrackRequest::class, 
            "type.googleapis.com/event_tracker.service.v1.TrackRequest", 
            PROTO_2, 
            null
        ) {
            override fun encodedSize(value: TrackRequest): Int {
                var size = value.unknownFields.size
                size += TrackRequest.EventName.ADAPTER.encodedSizeWithTag(1, value.event_name)
                // asRepeated writes each string as its own tag-2 entry, so an empty list adds 0
                // bytes.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.dsp_urls)
                size += Timestamp.ADAPTER.encodedSizeWithTag(3, value.timestamp)
                size += TrackingParameters.ADAPTER.encodedSizeWithTag(4, value.tracking)
                size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.event_value)
                size += TrackRequest.Extras.ADAPTER.encodedSizeWithTag(6, value.extras)
                return size
            }

            // Writes tags 1 through 6 in order, skipping null optionals and writing nothing for an
            // empty list, then appends the unknown bytes.
            override fun encode(writer: ProtoWriter, value: TrackRequest) {
                TrackRequest.EventName.ADAPTER.encodeWithTag(writer, 1, value.event_name)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.dsp_urls)
                Timestamp.ADAPTER.encodeWithTag(writer, 3, value.timestamp)
                TrackingParameters.ADAPTER.encodeWithTag(writer, 4, value.tracking)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.event_value)
                TrackRequest.Extras.ADAPTER.encodeWithTag(writer, 6, value.extras)
                writer.writeBytes(value.unknownFields)
            }

            // Required fields start as null and must be filled by the end of the loop. Optional
            // fields may stay null, and the list may stay empty.
            override fun decode(reader: ProtoReader): TrackRequest {
                var event_name: EventName? = null
                val dsp_urls = mutableListOf<String>()
                var timestamp: Timestamp? = null
                var tracking: TrackingParameters? = null
                var event_value: String? = null
                var extras: TrackRequest.Extras? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An event number with no constant, such as 16, is re-recorded as a tag-1
                        // varint unknown field. event_name then stays null, so decoding fails at
                        // the required check below.
                        1 -> try {
                            event_name = TrackRequest.EventName.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // Each tag-2 occurrence appends one string, preserving the order of
                        // arrival.
                        2 -> dsp_urls.add(ProtoAdapter.STRING.decode(reader))
                        3 -> timestamp = Timestamp.ADAPTER.decode(reader)
                        4 -> tracking = TrackingParameters.ADAPTER.decode(reader)
                        5 -> event_value = ProtoAdapter.STRING.decode(reader)
                        6 -> extras = TrackRequest.Extras.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Throws for the first missing required field in the order event_name, timestamp,
                // tracking. Otherwise it builds the request, passing the mutable list to the
                // constructor, which wraps it.
                return TrackRequest(
                    event_name = event_name ?: throw missingRequiredFields(event_name,
                        "event_name"),
                    dsp_urls = dsp_urls,
                    timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
                    tracking = tracking ?: throw missingRequiredFields(tracking, "tracking"),
                    event_value = event_value,
                    extras = extras,
                    unknownFields = unknownFields
                )
            }

            // Redacts timestamp, tracking and any extras through their adapters and drops the
            // unknown bytes. event_name, dsp_urls and event_value are copied unchanged.
            override fun redact(value: TrackRequest): TrackRequest = value.copy(
                timestamp = Timestamp.ADAPTER.redact(value.timestamp),
                tracking = TrackingParameters.ADAPTER.redact(value.tracking),
                extras = value.extras?.let(TrackRequest.Extras.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Lets Android recreate a TrackRequest from a Parcel by decoding protobuf bytes with
         * ADAPTER.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TrackRequest> = AndroidMessage.newCreator(ADAPTER)
    }
}
