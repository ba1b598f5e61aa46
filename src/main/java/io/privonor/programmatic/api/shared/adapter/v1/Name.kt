/*
 * Defines a proto2 enum of adapter names, each carrying its wire number, and a Wire EnumAdapter
 * for it with UNKNOWN(0) as the identity value.
 */
package io.privonor.programmatic.api.shared.adapter.v1

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

import kotlin.jvm.JvmStatic

public enum class Name(
  override val `value`: Int,
) : WireEnum {
  UNKNOWN(0),
  PRIVONOR(1),
  MINTEGRAL(2),
  KAYZEN(3),
  VUNGLE(4),
  META(5),
  PANGLE(6),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Name> = object : EnumAdapter<Name>(
      Name::class, 
      Syntax.PROTO_2, 
      UNKNOWN
    ) {
      public override fun fromValue(`value`: Int) = Name.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int) = when (value) {
      0 -> UNKNOWN
      1 -> PRIVONOR
      2 -> MINTEGRAL
      3 -> KAYZEN
      4 -> VUNGLE
      5 -> META
      6 -> PANGLE
      else -> null
    }
  }
}
