/*
 * Assigns protobuf numbers 1 to 7 to seven ad layouts and gives them a Wire proto2 adapter that
 * maps wire integers back through fromValue.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Identifies the layout in which an ad is shown.
 */
public enum class LayoutId(
  override val `value`: Int,
) : WireEnum {
  CONTENT_WALL(1),
  APP_WALL(2),
  NEWS_FEED(3),
  CHAT_LIST(4),
  CAROUSEL(5),
  CONTENT_STREAM(6),
  GRID(7),
  /**
   * The semicolon ends the entry list so the companion object can follow.
   */
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LayoutId> = object : EnumAdapter<LayoutId>(LayoutId::class, Syntax.PROTO_2,
        null) {
      override fun fromValue(`value`: Int): LayoutId? = LayoutId.fromValue(value)
    }

    /**
     * Numbers outside 1 to 7, such as 0 or 8, yield null.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): LayoutId? = when (value) {
      1 -> CONTENT_WALL
      2 -> APP_WALL
      3 -> NEWS_FEED
      4 -> CHAT_LIST
      5 -> CAROUSEL
      6 -> CONTENT_STREAM
      7 -> GRID
      else -> null
    }
  }
}
