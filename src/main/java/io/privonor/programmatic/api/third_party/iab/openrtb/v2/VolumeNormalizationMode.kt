/*
 * Maps the integer codes 0 to 4 to volume normalization modes for proto2 encoding, where the
 * adapter decodes each value through fromValue and uses NONE as its identity value.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Recommendation on how volume is normalized for this asset/ad/imp
 */
public enum class VolumeNormalizationMode(
    public override val `value`: Int
) : WireEnum {
  /**
   * No volume normalization (value `0`).
   */
  NONE(0),

  AVERAGE_VOLUME(1),

  PEAK_VOLUME(2),

  LOUDNESS(3),

  CUSTOM_VOLUME(4),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<VolumeNormalizationMode> = object :
        EnumAdapter<VolumeNormalizationMode>(VolumeNormalizationMode::class, Syntax.PROTO_2, NONE) {
      // Delegates to the companion fromValue, so the adapter and direct callers decode codes the
      // same way.
      override fun fromValue(`value`: Int): VolumeNormalizationMode? = VolumeNormalizationMode.fromValue(value)
    }

    /**
     * Codes outside 0 to 4, such as 5 or -1, return null rather than a mode.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): VolumeNormalizationMode? = when (value) {
      0 -> NONE
      1 -> AVERAGE_VOLUME
      2 -> PEAK_VOLUME
      3 -> LOUDNESS
      4 -> CUSTOM_VOLUME
      else -> null
    }
  }
}
