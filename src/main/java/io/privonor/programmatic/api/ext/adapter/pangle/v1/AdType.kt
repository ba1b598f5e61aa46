/*
 * Maps five ad kinds to fixed proto2 enum numbers and back; fromValue returns null for any other
 * number, and ADAPTER delegates to it when decoding.
 */
package io.privonor.programmatic.api.ext.adapter.pangle.v1

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class AdType(override val value: Int) : WireEnum {
  BANNER(1),

  INTERSTITIAL(2),

  /**
   * Numbers skip 3, 4 and 6, so fromValue(3) returns null.
   */
  FEED(5),

  REWARD_VIDEO(7),

  FULLSCREEN_VIDEO(8),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AdType> = object : EnumAdapter<AdType>(
      AdType::class,
      Syntax.PROTO_2,
      null
    ) {
      override fun fromValue(`value`: Int): AdType? = AdType.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): AdType? = when (value) {
      1 -> BANNER
      2 -> INTERSTITIAL
      5 -> FEED
      7 -> REWARD_VIDEO
      8 -> FULLSCREEN_VIDEO
      else -> null
    }
  }
}
