/*
 * Maps wire integers 1 and 2 to linear and non-linear video constants. The ADAPTER encodes each
 * constant's value and decodes through fromValue.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Video Linearity
 */
enum class VideoLinearity(override val value: Int) : WireEnum {

    /**
     * Linear/In-Stream
     */
    LINEAR(1),

    /**
     * Non-Linear/Overlay
     */
    NON_LINEAR(2),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<VideoLinearity> = object : EnumAdapter<VideoLinearity>(
            VideoLinearity::class,
            Syntax.PROTO_2,
            null
        ) {
            override fun fromValue(value: Int): VideoLinearity? = VideoLinearity.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): VideoLinearity? = when (value) {
            1 -> LINEAR
            2 -> NON_LINEAR
            else -> null
        }
    }
}
