/*
 * Numbers the three image asset roles 1 to 3 for protobuf and supplies a Wire adapter whose decode
 * step reuses the companion's fromValue table.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Type of image asset.
 */
public enum class ImageAssetType(
  override val `value`: Int,
) : WireEnum {
  /**
   * Icon image.
   */
  ICON(1),
  /**
   * Logo image.
   */
  LOGO(2),
  /**
   * Main image.
   */
  MAIN(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ImageAssetType> = object : EnumAdapter<ImageAssetType>(ImageAssetType::class,
        Syntax.PROTO_2, null) {
      override fun fromValue(`value`: Int): ImageAssetType? = ImageAssetType.fromValue(value)
    }

    /**
     * Returns the constant whose value equals the argument, e.g. 3 gives MAIN, and null for
     * anything outside 1 to 3.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): ImageAssetType? = when (value) {
      1 -> ICON
      2 -> LOGO
      3 -> MAIN
      else -> null
    }
  }
}
