package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Types of video playback methods
 */
enum class PlaybackMethod(override val value: Int) : WireEnum {

    /**
     * Initiates on Page Load with Sound On
     */
    AUTO_PLAY_SOUND_ON(1),

    /**
     * Initiates on Page Load with Sound Off by Default
     */
    AUTO_PLAY_SOUND_OFF(2),

    /**
     * Initiates on Click with Sound On
     */
    CLICK_TO_PLAY(3),

    /**
     * Initiates on Mouse-Over with Sound On
     */
    MOUSE_OVER(4),

    /**
     * Initiates on Entering Viewport with Sound On
     */
    ENTER_SOUND_ON(5),

    /**
     * Initiates on Entering Viewport with Sound Off by Default
     */
    ENTER_SOUND_OFF(6),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PlaybackMethod> = object : EnumAdapter<PlaybackMethod>(
            PlaybackMethod::class,
            Syntax.PROTO_2,
            null
        ) {
            // Unknown numbers come back as null here, and the adapter then throws
            // EnumConstantNotFoundException instead of picking a constant.
            override fun fromValue(value: Int): PlaybackMethod? = PlaybackMethod.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): PlaybackMethod? = when (value) {
            // Values 1..6 map one to one onto the constants, so 0 and 7 return null.
            1 -> AUTO_PLAY_SOUND_ON
            2 -> AUTO_PLAY_SOUND_OFF
            3 -> CLICK_TO_PLAY
            4 -> MOUSE_OVER
            5 -> ENTER_SOUND_ON
            6 -> ENTER_SOUND_OFF
            else -> null
        }
    }
}
