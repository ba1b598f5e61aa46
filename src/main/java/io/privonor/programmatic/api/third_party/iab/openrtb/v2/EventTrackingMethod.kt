/*
 * Maps the protobuf integers 1 and 2 to the two tracking-method constants and back, and exposes a
 * Wire adapter whose decoding goes through the companion's fromValue lookup.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Enumeration of event tracking methods.
 */
public enum class EventTrackingMethod(
  override val `value`: Int,
) : WireEnum {
  /**
   * Image-pixel tracking.
   */
  IMG(1),
  /**
   * Javascript-based tracking.
   */
  JS(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EventTrackingMethod> = object : EnumAdapter<EventTrackingMethod>(
      EventTrackingMethod::class,
      Syntax.PROTO_2,
      null
    ) {
      // Delegates to the companion lookup so the adapter and direct callers share one mapping.
      override fun fromValue(`value`: Int): EventTrackingMethod? = EventTrackingMethod.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): EventTrackingMethod? = when (value) {
      1 -> IMG
      2 -> JS
      else -> null
    }
  }
}
