/*
 * Maps wire integers 1 to 3 to media rating constants. ADAPTER decodes through fromValue, which
 * returns null for other numbers, for example 0 or 4.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class QAGMediaRating(override val value: Int) : WireEnum {
    ALL_AUDIENCES(1),

    EVERYONE_OVER_12(2),

    MATURE(3),
    ;

    companion object {
        /**
         * Identity is null, and no constant holds zero to act as a default.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<QAGMediaRating> = object : EnumAdapter<QAGMediaRating>(
            QAGMediaRating::class,
            Syntax.PROTO_2,
            null
        ) {
            override fun fromValue(value: Int): QAGMediaRating? = QAGMediaRating.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): QAGMediaRating? = when (value) {
            1 -> ALL_AUDIENCES
            2 -> EVERYONE_OVER_12
            3 -> MATURE
            else -> null
        }
    }
}
