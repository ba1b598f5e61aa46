package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

/**
 * Describes position for the ad on the screen.
 * UNKNOWN can be used when the position
 * on the screen of the impression is unknown.
 */
enum class AdPosition(
  override val `value`: Int
) : WireEnum {
  UNKNOWN(0),
  ABOVE_THE_FOLD(1),
  /**
   * Kept so that wire value 2 still decodes. Renumbering any constant changes what existing
   * payloads mean.
   */
  DEPRECATED_LIKELY_BELOW_THE_FOLD(2),
  BELOW_THE_FOLD(3),
  HEADER(4),
  FOOTER(5),
  SIDEBAR(6),
  AD_POSITION_FULLSCREEN(7);

  companion object {
    /**
     * UNKNOWN is passed as the identity value, so 0 stands for an unset position. The other enums
     * here use null instead.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<AdPosition> = object : EnumAdapter<AdPosition>(
      AdPosition::class,
      Syntax.PROTO_2,
      UNKNOWN
    ) {
      override fun fromValue(`value`: Int): AdPosition? = AdPosition.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): AdPosition? = when (value) {
      0 -> UNKNOWN
      1 -> ABOVE_THE_FOLD
      2 -> DEPRECATED_LIKELY_BELOW_THE_FOLD
      3 -> BELOW_THE_FOLD
      4 -> HEADER
      5 -> FOOTER
      6 -> SIDEBAR
      7 -> AD_POSITION_FULLSCREEN
      else -> null
    }
  }
}
