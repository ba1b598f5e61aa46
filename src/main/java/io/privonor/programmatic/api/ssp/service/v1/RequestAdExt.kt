/*
 * Defines an immutable Wire proto2 message with four optional nested extensions, one per tag from
 * 1 to 4. The companion ADAPTER does all the wire work. encodedSize and encode walk the fields in
 * tag order and add the unknownFields bytes last. decode fills fields by tag and keeps every other
 * tag as raw unknown bytes. redact passes each present extension to that extension's own adapter.
 * CREATOR is built on the same ADAPTER, so parceling uses the protobuf encoding, and equals,
 * hashCode and toString all use the same four fields.
 */
package io.privonor.programmatic.api.ssp.service.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import io.privonor.programmatic.api.ext.adapter.meta.v1.MetaRequestAdExt
import io.privonor.programmatic.api.ext.adapter.mintegral.v1.MintegralRequestAdExt
import io.privonor.programmatic.api.ext.adapter.pangle.v1.PangleRequestAdExt
import io.privonor.programmatic.api.ext.adapter.vungle.v1.VungleRequestAdExt
import okio.ByteString

/**
 * One optional extension per mediated network. A null extension leaves that network out of the
 * request.
 */
class RequestAdExt(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.programmatic.api.ext.adapter.mintegral.v1.MintegralRequestAdExt#ADAPTER",
  )
  val mintegral_ext: MintegralRequestAdExt? = null,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.programmatic.api.ext.adapter.vungle.v1.VungleRequestAdExt#ADAPTER",
  )
  val vungle_ext: VungleRequestAdExt? = null,
  @field:WireField(
    tag = 3,
    adapter = "io.privonor.programmatic.api.ext.adapter.meta.v1.MetaRequestAdExt#ADAPTER",
  )
  val meta_ext: MetaRequestAdExt? = null,
  @field:WireField(
    tag = 4,
    adapter = "io.privonor.programmatic.api.ext.adapter.pangle.v1.PangleRequestAdExt#ADAPTER",
  )
  val pangle_ext: PangleRequestAdExt? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RequestAdExt, Nothing>(ADAPTER, unknownFields) {
  /**
   * The builder type is Nothing, so no builder exists: create instances with the constructor or
   * copy. This method is hidden from Kotlin callers, and a Java caller that reaches it gets an
   * AssertionError.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * unknownFields are compared first as raw bytes, so two messages with equal extensions are still
   * unequal when they kept different unrecognized tags.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RequestAdExt) return false
    if (unknownFields != other.unknownFields) return false
    if (mintegral_ext != other.mintegral_ext) return false
    if (vungle_ext != other.vungle_ext) return false
    if (meta_ext != other.meta_ext) return false
    if (pangle_ext != other.pangle_ext) return false
    return true
  }

  /**
   * The hash is cached in the base class's hashCode field, with 0 meaning not yet computed, so a
   * hash that really is 0 is recomputed on every call. Fields are mixed in declaration order with
   * multiplier 37, and a null counts as 0. For example, with unknownFields hashing to u and only
   * pangle_ext set with hash h, the result is u*37^4 + h, with Int arithmetic wrapping on
   * overflow.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (mintegral_ext?.hashCode() ?: 0)
      result = result * 37 + (vungle_ext?.hashCode() ?: 0)
      result = result * 37 + (meta_ext?.hashCode() ?: 0)
      result = result * 37 + (pangle_ext?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Only non-null extensions are listed, so an instance with all four null prints RequestAdExt{}.
   * unknownFields never appear in the output.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (mintegral_ext != null) result += """mintegral_ext=$mintegral_ext"""
    if (vungle_ext != null) result += """vungle_ext=$vungle_ext"""
    if (meta_ext != null) result += """meta_ext=$meta_ext"""
    if (pangle_ext != null) result += """pangle_ext=$pangle_ext"""
    return result.joinToString(prefix = "RequestAdExt{", separator = ", ", postfix = "}")
  }

  /**
   * Arguments that are left out keep this instance's values, unknownFields included. redact uses
   * this method to replace only some fields.
   */
  fun copy(
    mintegral_ext: MintegralRequestAdExt? = this.mintegral_ext,
    vungle_ext: VungleRequestAdExt? = this.vungle_ext,
    meta_ext: MetaRequestAdExt? = this.meta_ext,
    pangle_ext: PangleRequestAdExt? = this.pangle_ext,
    unknownFields: ByteString = this.unknownFields,
  ): RequestAdExt = RequestAdExt(mintegral_ext, vungle_ext, meta_ext, pangle_ext, unknownFields)

  companion object {
    // JvmField makes ADAPTER a static field, which the "RequestAdExt#ADAPTER"-style strings in
    // WireField annotations and Java callers refer to. LENGTH_DELIMITED is the wire type used when
    // this message is nested in another.
    @JvmField
    val ADAPTER: ProtoAdapter<RequestAdExt> = object : ProtoAdapter<RequestAdExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      RequestAdExt::class, 
      "type.googleapis.com/ssp.service.v1.RequestAdExt", 
      Syntax.PROTO_2, 
      null
    ) {
      // The result must equal the number of bytes encode writes, because a parent writer uses it
      // as this message's length prefix. encodedSizeWithTag returns 0 for a null extension, just
      // as encodeWithTag writes nothing for it.
      override fun encodedSize(`value`: RequestAdExt): Int {
        var size = value.unknownFields.size
        size += MintegralRequestAdExt.ADAPTER.encodedSizeWithTag(1, value.mintegral_ext)
        size += VungleRequestAdExt.ADAPTER.encodedSizeWithTag(2, value.vungle_ext)
        size += MetaRequestAdExt.ADAPTER.encodedSizeWithTag(3, value.meta_ext)
        size += PangleRequestAdExt.ADAPTER.encodedSizeWithTag(4, value.pangle_ext)
        return size
      }

      // Known fields are written in ascending tag order and the retained unknown bytes are
      // appended last. A decode followed by an encode therefore keeps unrecognized tags, but moves
      // them after the known fields.
      override fun encode(writer: ProtoWriter, `value`: RequestAdExt) {
        MintegralRequestAdExt.ADAPTER.encodeWithTag(writer, 1, value.mintegral_ext)
        VungleRequestAdExt.ADAPTER.encodeWithTag(writer, 2, value.vungle_ext)
        MetaRequestAdExt.ADAPTER.encodeWithTag(writer, 3, value.meta_ext)
        PangleRequestAdExt.ADAPTER.encodeWithTag(writer, 4, value.pangle_ext)
        writer.writeBytes(value.unknownFields)
      }

      // Each local starts as null and only becomes set if its tag appears in the input. If a tag
      // occurs twice, the later nested message replaces the earlier one.
      override fun decode(reader: ProtoReader): RequestAdExt {
        var mintegral_ext: MintegralRequestAdExt? = null
        var vungle_ext: VungleRequestAdExt? = null
        var meta_ext: MetaRequestAdExt? = null
        var pangle_ext: PangleRequestAdExt? = null
        // forEachTag reads tags until the end of this message. It returns the bytes of every field
        // passed to readUnknownField, and those bytes become unknownFields. For example, a tag 5
        // in the input ends up there.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> mintegral_ext = MintegralRequestAdExt.ADAPTER.decode(reader)
            2 -> vungle_ext = VungleRequestAdExt.ADAPTER.decode(reader)
            3 -> meta_ext = MetaRequestAdExt.ADAPTER.decode(reader)
            4 -> pangle_ext = PangleRequestAdExt.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RequestAdExt(
          mintegral_ext = mintegral_ext,
          vungle_ext = vungle_ext,
          meta_ext = meta_ext,
          pangle_ext = pangle_ext,
          unknownFields = unknownFields
        )
      }

      // unknownFields are dropped, and each non-null extension is redacted by its own adapter,
      // while a null stays null. None of the four fields here is marked redacted, so all four stay
      // in the result.
      override fun redact(`value`: RequestAdExt): RequestAdExt = value.copy(
        mintegral_ext = value.mintegral_ext?.let(MintegralRequestAdExt.ADAPTER::redact),
        vungle_ext = value.vungle_ext?.let(VungleRequestAdExt.ADAPTER::redact),
        meta_ext = value.meta_ext?.let(MetaRequestAdExt.ADAPTER::redact),
        pangle_ext = value.pangle_ext?.let(PangleRequestAdExt.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Parcels hold the ADAPTER encoding of the message, and reading one back goes through
    // ADAPTER.decode.
    @JvmField
    val CREATOR: Parcelable.Creator<RequestAdExt> = AndroidMessage.newCreator(ADAPTER)

    // Fixed Java serialization version for this class.
    private const val serialVersionUID: Long = 0L
  }
}
