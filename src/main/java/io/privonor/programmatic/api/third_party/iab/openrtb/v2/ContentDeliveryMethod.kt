package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Content Delivery Methods
 *
 * The format of the media.
 * @param value Numeric value corresponding to the enum constants.
 */
enum class ContentDeliveryMethod(
    override val `value`: Int,
) : WireEnum {
  /**
   * Streaming Media
   */
  STREAMING(1),
  /**
   * Progressive Media (e.g., as files)
   */
  PROGRESSIVE(2),
    ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ContentDeliveryMethod> = object : EnumAdapter<ContentDeliveryMethod>(
        ContentDeliveryMethod::class, 
        Syntax.PROTO_2, 
        null 
    ) {
      // Delegates to the companion lookup so the adapter and Kotlin callers share one
      // number-to-constant table.
      override fun fromValue(`value`: Int) = ContentDeliveryMethod.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): ContentDeliveryMethod? = when (value) {
      // Zero and any unlisted number fall through to null.
      1 -> STREAMING
      2 -> PROGRESSIVE
      else -> null
    }
  }
}
