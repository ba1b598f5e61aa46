package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Context Types
 *
 * The type of content in which the ad will be shown
 * @param value Numeric value corresponding to the enum constants.
 */
enum class ContextType(
    override val `value`: Int,
) : WireEnum {
  /**
   * These values are the tens digits of the ContextSubtype groups; for example, SOCIAL (2) covers
   * 20–22.
   */
  CONTENT(1),
  SOCIAL(2),
  PRODUCT(3),
    ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ContextType> = object : EnumAdapter<ContextType>(
        ContextType::class, 
        Syntax.PROTO_2, 
        null 
    ) {
      override fun fromValue(`value`: Int) = ContextType.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): ContextType? = when (value) {
      // Zero and anything above 3 return null.
      1 -> CONTENT
      2 -> SOCIAL
      3 -> PRODUCT
      else -> null
    }
  }
}
