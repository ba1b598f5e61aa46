/*
 * Maps the protobuf integer values 1 and 2 to the interstitial and rewarded video placement kinds
 * for proto2 Wire encoding. ADAPTER delegates each decoded number to fromValue.
 */
package io.privonor.programmatic.api.shared.placement.v1

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class PlacementType(override val `value`: Int) : WireEnum {
  VIDEO_INTERSTITIAL(1),
  VIDEO_REWARDED(2),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PlacementType> = object : EnumAdapter<PlacementType>(
      PlacementType::class, 
      Syntax.PROTO_2, 
      null
    ) {
      override fun fromValue(`value`: Int): PlacementType? = PlacementType.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): PlacementType? = when (value) {
      1 -> VIDEO_INTERSTITIAL
      2 -> VIDEO_REWARDED
      else -> null
    }
  }
}
