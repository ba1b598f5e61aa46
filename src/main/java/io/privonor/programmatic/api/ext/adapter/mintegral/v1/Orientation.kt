/*
 * Maps the wire integers 1, 2 and 3 to three orientation constants for use as a proto2 enum field.
 * ADAPTER delegates every lookup to fromValue.
 */
package io.privonor.programmatic.api.ext.adapter.mintegral.v1

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

public enum class Orientation(
  override val `value`: Int,
) : WireEnum {
  PORTRAIT(1),
  LANDSCAPE(2),
  UNKNOWN(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Orientation> = object : EnumAdapter<Orientation>(
        Orientation::class, 
        Syntax.PROTO_2, 
        null
    ) {
      public override fun fromValue(`value`: Int): Orientation? = Orientation.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): Orientation? = when (value) {
      1 -> PORTRAIT
      2 -> LANDSCAPE
      3 -> UNKNOWN
      else -> null
    }
  }
}
