package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * The following table lists the codes used to represent various reasons for not bidding in an NBR response
 * e.g. BidResponse.nbr or SeatBid.nbr.
 */
enum class NoBidReason(override val value: Int) : WireEnum {

    /**
     * Unknown Error
     */
    UNKNOWN_ERROR(0),

    /**
     * Technical Error
     */
    TECHNICAL_ERROR(1),

    /**
     * Invalid Request
     */
    INVALID_REQUEST(2),

    /**
     * Known Web Spider
     */
    KNOWN_WEB_SPIDER(3),

    /**
     * Suspected Non-Human Traffic
     */
    SUSPECTED_NONHUMAN_TRAFFIC(4),

    /**
     * Cloud, Data center, or Proxy IP
     */
    CLOUD_DATACENTER_PROXYIP(5),

    /**
     * Unsupported Device
     */
    UNSUPPORTED_DEVICE(6),

    /**
     * Blocked Publisher
     */
    BLOCKED_PUBLISHER(7),

    /**
     * Unmatched User
     */
    UNMATCHED_USER(8),

    /**
     * Daily Reader Cap Met
     */
    DAILY_READER_CAP(9),

    /**
     * Daily Domain Cap Met
     */
    DAILY_DOMAIN_CAP(10),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<NoBidReason> = object : EnumAdapter<NoBidReason>(
            NoBidReason::class,
            Syntax.PROTO_2,
            UNKNOWN_ERROR
        ) {
            // A null here makes Wire's decode throw EnumConstantNotFoundException instead of
            // falling back to some constant.
            override fun fromValue(value: Int): NoBidReason? = NoBidReason.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): NoBidReason? = when (value) {
            // Each branch must equal the constructor value above. Values outside 0..10, e.g. 11 or
            // -1, yield null.
            0 -> UNKNOWN_ERROR
            1 -> TECHNICAL_ERROR
            2 -> INVALID_REQUEST
            3 -> KNOWN_WEB_SPIDER
            4 -> SUSPECTED_NONHUMAN_TRAFFIC
            5 -> CLOUD_DATACENTER_PROXYIP
            6 -> UNSUPPORTED_DEVICE
            7 -> BLOCKED_PUBLISHER
            8 -> UNMATCHED_USER
            9 -> DAILY_READER_CAP
            10 -> DAILY_DOMAIN_CAP
            else -> null
        }
    }
}
