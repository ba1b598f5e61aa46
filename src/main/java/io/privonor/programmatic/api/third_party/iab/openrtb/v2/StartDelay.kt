/*
 * Maps wire integers, zero and negative, to start-delay constants. ADAPTER decodes through
 * fromValue and passes PRE_ROLL as its identity.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Start Delay
 */
enum class StartDelay(override val value: Int) : WireEnum {

    /**
     * Pre-Roll
     */
    PRE_ROLL(0),

    /**
     * Generic Mid-Roll
     */
    GENERIC_MID_ROLL(-1),

    /**
     * Generic Post-Roll
     */
    GENERIC_POST_ROLL(-2),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<StartDelay> = object : EnumAdapter<StartDelay>(
            StartDelay::class,
            Syntax.PROTO_2,
            PRE_ROLL
        ) {
            override fun fromValue(value: Int): StartDelay? = StartDelay.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): StartDelay? = when (value) {
            0 -> PRE_ROLL
            -1 -> GENERIC_MID_ROLL
            -2 -> GENERIC_POST_ROLL
            else -> null
        }
    }
}
