package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Option for the behavior of how the video will behave while the linearity is set as linear (in-stream).
 */
enum class PlaybackCessationMode(override val value: Int) : WireEnum {

    /**
     * On Completion or when User Exits
     */
    COMPLETION_OR_USER(1),

    /**
     * On Leaving Viewport or when User Exits
     */
    LEAVING_OR_USER(2),

    /**
     * On Leaving Viewport Continues as a Floating/Slider Unit
     * until Completion or when User Exits
     */
    LEAVING_CONTINUES_OR_USER(3),
    ;

    companion object {
        /**
         * The identity is null because no constant carries value 0.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<PlaybackCessationMode> = object :
            EnumAdapter<PlaybackCessationMode>(PlaybackCessationMode::class, Syntax.PROTO_2, null) {
            override fun fromValue(value: Int): PlaybackCessationMode? = PlaybackCessationMode.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): PlaybackCessationMode? = when (value) {
            // Only 1..3 resolve. Any other value, including 0, yields null, and Wire's decode then
            // throws EnumConstantNotFoundException.
            1 -> COMPLETION_OR_USER
            2 -> LEAVING_OR_USER
            3 -> LEAVING_CONTINUES_OR_USER
            else -> null
        }
    }
}
