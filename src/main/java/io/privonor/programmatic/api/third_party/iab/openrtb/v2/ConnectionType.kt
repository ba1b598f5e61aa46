/*
 * Maps seven connection kinds to protobuf numbers 0 to 6 and back. ADAPTER decodes through
 * fromValue, so 7 or a negative number yields null and the adapter fails.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class ConnectionType(
    override val value: Int
) : WireEnum {
    CONNECTION_UNKNOWN(0),
    ETHERNET(1),
    WIFI(2),
    CELL_UNKNOWN(3),
    CELL_2G(4),
    CELL_3G(5),
    CELL_4G(6);

    companion object {
        /**
         * Unlike the other enums here, this adapter gets CONNECTION_UNKNOWN, the 0 constant, as
         * its identity value rather than null.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<ConnectionType> = object : EnumAdapter<ConnectionType>(
            ConnectionType::class,
            Syntax.PROTO_2,
            CONNECTION_UNKNOWN
        ) {
            override fun fromValue(value: Int): ConnectionType? = ConnectionType.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): ConnectionType? = when (value) {
            0 -> CONNECTION_UNKNOWN
            1 -> ETHERNET
            2 -> WIFI
            3 -> CELL_UNKNOWN
            4 -> CELL_2G
            5 -> CELL_3G
            6 -> CELL_4G
            else -> null
        }
    }
}
