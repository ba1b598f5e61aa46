package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Context Sub-Type
 *
 * The sub-context as defined by the IAB Tech Lab content taxonomy
 * @param value Numeric value corresponding to the enum constants.
 */
enum class ContextSubtype(
    override val `value`: Int,
) : WireEnum {
  /**
   * The tens digit groups subtypes by parent context (1x content, 2x social, 3x product), matching
   * ContextType values 1, 2 and 3.
   */
  CONTENT_GENERAL_OR_MIXED(10),
  CONTENT_ARTICLE(11),
  /**
   * e.g., video and video games
   */
  CONTENT_VIDEO(12),
  CONTENT_AUDIO(13),
  /**
   * e.g., photo and animations
   */
  CONTENT_IMAGE(14),
  /**
   * e.g., wiki and fan forums
   */
  CONTENT_USER_GENERATED(15),
  /**
   * big social - e.g., Twitter, Facebook
   */
  SOCIAL_GENERAL(20),
  SOCIAL_EMAIL(21),
  SOCIAL_CHAT_IM(22),
  /**
   * e.g., featuring use of a shopping cart
   */
  PRODUCT_SELLING(30),
  /**
   * e.g., featuring products, services and reviews by multiple providers
   */
  PRODUCT_MARKETPLACE(31),
  PRODUCT_REVIEW(32),
    ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ContextSubtype> = object : EnumAdapter<ContextSubtype>(
        ContextSubtype::class, 
        Syntax.PROTO_2, 
        null 
    ) {
      override fun fromValue(`value`: Int) = ContextSubtype.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): ContextSubtype? = when (value) {
      // Gaps such as 16–19 or 23–29 have no branch and return null, the same as any unlisted
      // number.
      10 -> CONTENT_GENERAL_OR_MIXED
      11 -> CONTENT_ARTICLE
      12 -> CONTENT_VIDEO
      13 -> CONTENT_AUDIO
      14 -> CONTENT_IMAGE
      15 -> CONTENT_USER_GENERATED
      20 -> SOCIAL_GENERAL
      21 -> SOCIAL_EMAIL
      22 -> SOCIAL_CHAT_IM
      30 -> PRODUCT_SELLING
      31 -> PRODUCT_MARKETPLACE
      32 -> PRODUCT_REVIEW
      else -> null
    }
  }
}
