/*
 * Maps wire integers to production-quality constants and back. The companion ADAPTER lets Wire
 * encode each constant's value and decode numbers through fromValue, with QUALITY_UNKNOWN passed
 * as its identity.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Content quality per IAB's Quality Assurance Guidelines (QAG) taxonomy.
 */
enum class ProductionQuality(override val value: Int) : WireEnum {

    /**
     * Unknown
     */
    QUALITY_UNKNOWN(0),

    /**
     * Professionally Produced
     */
    PROFESSIONAL(1),

    /**
     * Prosumer
     */
    PROSUMER(2),

    /**
     * User Generated (UGC)
     */
    USER_GENERATED(3),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ProductionQuality> = object : EnumAdapter<ProductionQuality>(
            ProductionQuality::class,
            Syntax.PROTO_2,
            QUALITY_UNKNOWN
        ) {
            override fun fromValue(value: Int): ProductionQuality? = ProductionQuality.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): ProductionQuality? = when (value) {
            0 -> QUALITY_UNKNOWN
            1 -> PROFESSIONAL
            2 -> PROSUMER
            3 -> USER_GENERATED
            else -> null
        }
    }
}
