/*
 * Numbers three sources of location data 1 to 3 for protobuf and exposes a Wire proto2 adapter
 * that resolves wire integers via fromValue.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * An enumeration of sources of location data.
 */
public enum class LocationType(
  override val `value`: Int,
) : WireEnum {
  /**
   * GPS/Location Services.
   */
  GPS_LOCATION(1),
  /**
   * IP Address.
   */
  IP(2),
  /**
   * User provided.
   */
  USER_PROVIDED(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LocationType> = object : EnumAdapter<LocationType>(LocationType::class,
        Syntax.PROTO_2, null) {
      override fun fromValue(`value`: Int): LocationType? = LocationType.fromValue(value)
    }

    /**
     * Lookup is a fixed when over the constructor values; 2 yields IP, while 0 or any number above
     * 3 yields null.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): LocationType? = when (value) {
      1 -> GPS_LOCATION
      2 -> IP
      3 -> USER_PROVIDED
      else -> null
    }
  }
}
