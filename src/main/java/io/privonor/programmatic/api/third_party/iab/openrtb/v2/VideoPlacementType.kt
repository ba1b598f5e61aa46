package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Video Placement Type
 * The following alternative list of options is used to identify the type of the video ad
 * placement position
 */
enum class VideoPlacementType(override val value: Int) : WireEnum {

    /**
     * Undefined
     */
    UNDEFINED_VIDEO_PLACEMENT(0),

    /**
     * In-Stream (Full Screen)
     * Content has a progress bar and a play head which can be moved interactively. The
     * in-stream ad may be accessed after original content has been played. For descriptive
     * purpose ad breaks are often categorized as pre/mid/postroll, but there may be more
     * than one midroll.
     */
    IN_STREAM_PLACEMENT(1),

    /**
     * In-Banner
     * Video is shown when the user is viewing banner. The box for the player is already
     * present on most publisher page or application, and the isolated player runs and streams
     * ads where banner was initially set. Content and ads are not necessarily together in a
     * sequential manner that would give you the possibility to play both in order.
     */
    IN_BANNER_PLACEMENT(2),

    /**
     * In-Article
     * Video placed in an article will be shown when the user is viewing a particular article
     * in the Publisher site or app.
     */
    IN_ARTICLE_PLACEMENT(3),

    /**
     * In-Feed
     * Video is shown within a feed and is often played on clicking upon a link and then
     * reappears after playing. The video is not necessarily next to text article. At times
     * the isolated player runs and streams every ad when new content is launched. Whole
     * screens are involved similar to an In-Stream experience. The non-overlay carousel is
     * not considered part of this category.
     */
    IN_FEED_PLACEMENT(4),

    /**
     * Interstitial/Slider/Floating
     * Video shows as an overlay interstitial or a slider (such as a carousel within a
     * carousel) floating next to the primary content.
     */
    FLOATING_PLACEMENT(5),
    ;

    companion object {
        /**
         * UNDEFINED_VIDEO_PLACEMENT (0) serves as identity, so this enum has a constant for 0,
         * which PlacementType lacks.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<VideoPlacementType> = object : EnumAdapter<VideoPlacementType>(
            VideoPlacementType::class,
            Syntax.PROTO_2,
            UNDEFINED_VIDEO_PLACEMENT
        ) {
            // ADAPTER and Java callers both go through the companion table, so they resolve
            // numbers identically.
            override fun fromValue(value: Int): VideoPlacementType? = VideoPlacementType.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): VideoPlacementType? = when (value) {
            // Values 0..5 resolve, and 6 or any negative number returns null. A constant added
            // above also needs its branch here, or it will never decode.
            0 -> UNDEFINED_VIDEO_PLACEMENT
            1 -> IN_STREAM_PLACEMENT
            2 -> IN_BANNER_PLACEMENT
            3 -> IN_ARTICLE_PLACEMENT
            4 -> IN_FEED_PLACEMENT
            5 -> FLOATING_PLACEMENT
            else -> null
        }
    }
}
