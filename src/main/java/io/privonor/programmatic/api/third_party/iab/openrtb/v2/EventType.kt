/*
 * Maps the integers 1 to 4 to the four tracker-type constants and supplies a Wire proto2 adapter
 * that decodes through the same number lookup in fromValue.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Enumeration of event tracker types.
 */
public enum class EventType(
  override val `value`: Int,
) : WireEnum {
  /**
   * Impression tracker.
   */
  IMPRESSION(1),
  /**
   * Viewable tracker (MRC 50%).
   */
  VIEWABLE_MRC_50(2),
  /**
   * Viewable tracker (MRC 100%).
   */
  VIEWABLE_MRC_100(3),
  /**
   * Viewable video tracker (50%).
   */
  VIEWABLE_VIDEO_50(4),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EventType> = object : EnumAdapter<EventType>(EventType::class, Syntax.PROTO_2,
        null) {
      override fun fromValue(`value`: Int): EventType? = EventType.fromValue(value)
    }

    /**
     * Each branch must match a constructor value, so a constant added without a branch here could
     * never be decoded. Any other number, such as 0 or 5, gives null.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): EventType? = when (value) {
      1 -> IMPRESSION
      2 -> VIEWABLE_MRC_50
      3 -> VIEWABLE_MRC_100
      4 -> VIEWABLE_VIDEO_50
      else -> null
    }
  }
}
