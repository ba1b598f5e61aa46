package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Placement type values.
 * The following list of options is used to identify the type of the ad placement.
 */
enum class PlacementType(override val value: Int) : WireEnum {

    /**
     * In-Feed
     *
     * The ad is presented within the publishers content feed
     */
    IN_FEED(1),

    /**
     * Atomic Unit
     *
     * The ad is presented within a container intended for only one ad
     */
    ATOMIC_UNIT(2),

    /**
     * Outside
     *
     * The ad is presented outside a content div
     *
     * This includes related ads that appear with the content, for example below an article
     * or in the sidebar however this excludes the wrapping of article content.
     */
    OUTSIDE(3),

    /**
     * Recommendation
     *
     * The ad is part of a related content recommendation
     */
    RECOMMENDATION(4),
    ;

    companion object {
        /**
         * No constant has value 0, so the adapter is built with a null identity instead of a
         * default constant.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<PlacementType> = object : EnumAdapter<PlacementType>(
            PlacementType::class,
            Syntax.PROTO_2,
            null
        ) {
            override fun fromValue(value: Int): PlacementType? = PlacementType.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): PlacementType? = when (value) {
            // Numbering starts at 1, so a 0 or 5 read from the wire gives null. Keep each branch
            // equal to its constructor value.
            1 -> IN_FEED
            2 -> ATOMIC_UNIT
            3 -> OUTSIDE
            4 -> RECOMMENDATION
            else -> null
        }
    }
}
