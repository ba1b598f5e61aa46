package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Data Asset Types
 *
 * Types of data element type since color of data element is subject to many variations, we have
 * not included them in the table below. We recommend the publisher to enforce their own style
 * guide.
 * @param value Numeric value corresponding to the enum constants.
 */
enum class DataAssetType(
    override val `value`: Int,
) : WireEnum {
  /**
   * Sponsored By message where response should contain the brand name of the sponsor
   */
  SPONSORED(1),
  /**
   * Descriptive text associated with the product or service being advertised. Longer length of
   * text available.
   */
  DESC(2),
  /**
   * Rating of the product being offered to the user. For example an app’s rating in an app store
   * from 0-5.
   */
  RATING(3),
  /**
   * Number of social ratings or "likes" of the product being offered to the user.
   */
  LIKES(4),
  /**
   * Number downloads/installs of this product.
   */
  DOWNLOADS(5),
  /**
   * Price of product. Value should include currency symbol in localised format.
   */
  PRICE(6),
  /**
   * Sale price that can be used together with price to indicate a discounted price compared to a
   * regular price. Value should include currency symbol in localised format.
   */
  SALEPRICE(7),
  /**
   * Phone number.
   */
  PHONE(8),
  /**
   * Address. No specific formatting, though the more consistent, the easier it is to display. City
   * state etc should be comma separated.
   */
  ADDRESS(9),
  /**
   * Additional descriptive text associated with the product or service being advertised.
   */
  DESC2(10),
  /**
   * Display URL for the text ad. Text in ad’s body that gives displayed website’s URL.
   */
  DISPLAYURL(11),
  /**
   * Description of the ad’s desired call-to-action button for user. More structured than a free
   * contextual label.
   */
  CTATEXT(12),
    /**
     * The numbers, not declaration or name order, decide what is written. For example, DESC2 is
     * 10, not 3, and reordering constants changes nothing on the wire.
     */
    ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DataAssetType> = object : EnumAdapter<DataAssetType>(
        DataAssetType::class, 
        Syntax.PROTO_2, 
        null 
    ) {
      override fun fromValue(`value`: Int) = DataAssetType.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): DataAssetType? = when (value) {
      // Values 1–12 are contiguous. Zero and 13 or above return null, so unknown asset types reach
      // the adapter as null and not as a constant.
      1 -> SPONSORED
      2 -> DESC
      3 -> RATING
      4 -> LIKES
      5 -> DOWNLOADS
      6 -> PRICE
      7 -> SALEPRICE
      8 -> PHONE
      9 -> ADDRESS
      10 -> DESC2
      11 -> DISPLAYURL
      12 -> CTATEXT
      else -> null
    }
  }
}
