/*
 * Pairs each of three feed kinds with protobuf numbers 1 to 3 and provides a Wire adapter that
 * decodes those numbers through fromValue.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Identifies a feed being offered.
 */
public enum class FeedType(
  override val `value`: Int,
) : WireEnum {
  /**
   * Music service.
   */
  MUSIC_SERVICE(1),
  /**
   * Broadcast feed.
   */
  BROADCAST(2),
  /**
   * Podcast feed.
   */
  PODCAST(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<FeedType> = object : EnumAdapter<FeedType>(FeedType::class, Syntax.PROTO_2,
        null) {
      override fun fromValue(`value`: Int): FeedType? = FeedType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): FeedType? = when (value) {
      1 -> MUSIC_SERVICE
      2 -> BROADCAST
      3 -> PODCAST
      else -> null
    }
  }
}
