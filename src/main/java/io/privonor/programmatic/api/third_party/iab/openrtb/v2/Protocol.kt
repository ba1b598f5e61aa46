/*
 * Maps wire integers to VAST and DAAST response protocol constants. The ADAPTER delegates decoding
 * to fromValue, so the enum values and the when branches must list the same numbers.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Video bid response protocols
 */
enum class Protocol(override val value: Int) : WireEnum {

    /**
     * VAST 1.0
     */
    VAST_1_0(1),

    /**
     * VAST 2.0
     */
    VAST_2_0(2),

    /**
     * VAST 3.0
     */
    VAST_3_0(3),

    /**
     * VAST 1.0 Wrapper
     */
    VAST_1_0_WRAPPER(4),

    /**
     * VAST 2.0 Wrapper
     */
    VAST_2_0_WRAPPER(5),

    /**
     * VAST 3.0 Wrapper
     */
    VAST_3_0_WRAPPER(6),

    /**
     * VAST 4.0
     */
    VAST_4_0(7),

    /**
     * VAST 4.0 Wrapper
     */
    VAST_4_0_WRAPPER(8),

    /**
     * DAAST 1.0
     */
    DAAST_1_0(9),

    /**
     * DAAST 1.0 Wrapper
     */
    DAAST_1_0_WRAPPER(10),
    /**
     * Numbers do not follow version order: the 1.0 to 3.0 wrappers take 4 to 6, ahead of VAST 4.0
     * at 7. Compare protocols by constant, not by numeric value.
     */
    ;

    companion object {
        /**
         * Passes null as the identity, and no constant here holds zero.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<Protocol> = object : EnumAdapter<Protocol>(
            Protocol::class,
            Syntax.PROTO_2,
            null
        ) {
            override fun fromValue(value: Int): Protocol? = Protocol.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): Protocol? = when (value) {
            1 -> VAST_1_0
            2 -> VAST_2_0
            3 -> VAST_3_0
            4 -> VAST_1_0_WRAPPER
            5 -> VAST_2_0_WRAPPER
            6 -> VAST_3_0_WRAPPER
            7 -> VAST_4_0
            8 -> VAST_4_0_WRAPPER
            9 -> DAAST_1_0
            10 -> DAAST_1_0_WRAPPER
            else -> null
        }
    }
}
