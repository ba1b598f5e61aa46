/*
 * Gives four location lookup services protobuf numbers 1 to 4 and a Wire adapter that decodes
 * integers through the shared fromValue mapping.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Services used to look up location data.
 */
public enum class LocationService(
  override val `value`: Int,
) : WireEnum {
  IP2LOCATION(1),
  NEUSTAR(2),
  MAXMIND(3),
  NETACUITY(4),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LocationService> = object : EnumAdapter<LocationService>(
      LocationService::class,
      Syntax.PROTO_2,
      null
    ) {
      // Overrides the adapter's lookup with the companion function so both paths stay identical;
      // e.g. 3 yields MAXMIND.
      override fun fromValue(`value`: Int): LocationService? = LocationService.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): LocationService? = when (value) {
      1 -> IP2LOCATION
      2 -> NEUSTAR
      3 -> MAXMIND
      4 -> NETACUITY
      else -> null
    }
  }
}
