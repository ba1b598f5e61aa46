/*
 * Maps the integer codes 1 through 17 to named creative attributes and back, so Wire can read and
 * write protobuf enum fields of this type through the shared ADAPTER.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Creative Attributes
 *
 * @param value Numeric value corresponding to the enum constants.
 */
enum class CreativeAttribute(
    override val `value`: Int,
) : WireEnum {
  AUDIO_AUTO_PLAY(1),
  AUDIO_USER_INITIATED(2),
  EXPANDABLE_AUTOMATIC(3),
  EXPANDABLE_CLICK_INITIATED(4),
  EXPANDABLE_ROLLOVER_INITIATED(5),
  VIDEO_IN_BANNER_AUTO_PLAY(6),
  VIDEO_IN_BANNER_USER_INITIATED(7),
  POP(8),
  PROVOCATIVE_OR_SUGGESTIVE(9),
  ANNOYING(10),
  SURVEYS(11),
  TEXT_ONLY(12),
  USER_INTERACTIVE(13),
  WINDOWS_DIALOG_OR_ALERT_STYLE(14),
  HAS_AUDIO_ON_OFF_BUTTON(15),
  AD_CAN_BE_SKIPPED(16),
  FLASH(17),
    /**
     * The lone semicolon ends the constant list so the companion object can follow.
     */
    ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CreativeAttribute> = object : EnumAdapter<CreativeAttribute>(
        CreativeAttribute::class, 
        Syntax.PROTO_2, 
        null 
    ) {
      // Decoding goes through fromValue, so the adapter and direct callers share one mapping, and
      // any code outside 1..17 gives null.
      override fun fromValue(`value`: Int) = CreativeAttribute.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): CreativeAttribute? = when (value) {
      // Each branch must match its constant's constructor value, e.g. 9 maps to
      // PROVOCATIVE_OR_SUGGESTIVE, built with 9; a new constant without a branch here would never
      // be decoded.
      1 -> AUDIO_AUTO_PLAY
      2 -> AUDIO_USER_INITIATED
      3 -> EXPANDABLE_AUTOMATIC
      4 -> EXPANDABLE_CLICK_INITIATED
      5 -> EXPANDABLE_ROLLOVER_INITIATED
      6 -> VIDEO_IN_BANNER_AUTO_PLAY
      7 -> VIDEO_IN_BANNER_USER_INITIATED
      8 -> POP
      9 -> PROVOCATIVE_OR_SUGGESTIVE
      10 -> ANNOYING
      11 -> SURVEYS
      12 -> TEXT_ONLY
      13 -> USER_INTERACTIVE
      14 -> WINDOWS_DIALOG_OR_ALERT_STYLE
      15 -> HAS_AUDIO_ON_OFF_BUTTON
      16 -> AD_CAN_BE_SKIPPED
      17 -> FLASH
      else -> null
    }
  }
}
