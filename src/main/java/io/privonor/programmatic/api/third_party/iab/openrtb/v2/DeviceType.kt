package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Device Types
 *
 * Device types
 * @param value Numeric value corresponding to the enum constants.
 */
enum class DeviceType(
    override val `value`: Int,
) : WireEnum {
  /**
   * Values 1–7 are contiguous and each maps to exactly one constant in fromValue.
   */
  MOBILE(1),
  PERSONAL_COMPUTER(2),
  /**
   * e.g., Game console, blue-ray player etc.
   */
  CONNECTED_TV(3),
  HIGHEND_PHONE(4),
  /**
   * Tablet, ebook, netbook, slate, etc.
   */
  TABLET(5),
  /**
   * Unclassified connected device, e.g., appliances, toys, cars etc.
   */
  CONNECTED_DEVICE(6),
  /**
   * Device which connects to TV but is not TV itself - a dongle or a stick (e.g., Roku).
   */
  SET_TOP_BOX(7),
    ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeviceType> = object : EnumAdapter<DeviceType>(
        DeviceType::class, 
        Syntax.PROTO_2, 
        null 
    ) {
      override fun fromValue(`value`: Int) = DeviceType.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): DeviceType? = when (value) {
      // Zero and anything above 7 return null. A new constant needs a branch here as well as its
      // value above.
      1 -> MOBILE
      2 -> PERSONAL_COMPUTER
      3 -> CONNECTED_TV
      4 -> HIGHEND_PHONE
      5 -> TABLET
      6 -> CONNECTED_DEVICE
      7 -> SET_TOP_BOX
      else -> null
    }
  }
}
