/*
 * Carries one optional flag as a proto2 message. Unlike required-field messages, its decode never
 * fails on an absent tag and leaves the flag null instead. ADAPTER does all conversion to and from
 * protobuf bytes, and CREATOR reuses it for Android parcels, so both paths share one encoding.
 */
package io.privonor.programmatic.api.ext.adapter.mintegral.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Null means the tag is absent, which is distinct from false, because false is still written as an
 * explicit tag.
 */
public class MintegralImpVideoExt(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public val is_rewarded: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<MintegralImpVideoExt, Nothing>(ADAPTER, unknownFields) {
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MintegralImpVideoExt) return false
    if (unknownFields != other.unknownFields) return false
    if (is_rewarded != other.is_rewarded) return false
    return true
  }

  /**
   * A null flag adds 0 before caching, and a computed hash of 0 is treated as uncomputed and
   * recalculated.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (is_rewarded?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null flag is left out, so an empty message prints as MintegralImpVideoExt{}.
    if (is_rewarded != null) result += """is_rewarded=$is_rewarded"""
    return result.joinToString(prefix = "MintegralImpVideoExt{", separator = ", ", postfix = "}")
  }

  public fun copy(is_rewarded: Boolean? = this.is_rewarded, unknownFields: ByteString =
      this.unknownFields): MintegralImpVideoExt = MintegralImpVideoExt(is_rewarded, unknownFields)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<MintegralImpVideoExt> = object : ProtoAdapter<MintegralImpVideoExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      MintegralImpVideoExt::class, 
      "type.googleapis.com/ext.adapter.mintegral.v1.MintegralImpVideoExt", 
      Syntax.PROTO_2, 
      null
    ) {
      // Example: a true or false flag gives 2 bytes, one tag byte and one varint byte, while null
      // gives 0 because no tag is written.
      override fun encodedSize(value: MintegralImpVideoExt): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_rewarded)
        return size
      }

      override fun encode(writer: ProtoWriter, value: MintegralImpVideoExt) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_rewarded)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): MintegralImpVideoExt {
        var is_rewarded: Boolean? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, the last value wins.
            1 -> is_rewarded = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // No required check is made, so input with no tags at all decodes to a message with a null
        // flag.
        return MintegralImpVideoExt(
          is_rewarded = is_rewarded,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared, and is_rewarded keeps its value, including null.
      override fun redact(value: MintegralImpVideoExt): MintegralImpVideoExt = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<MintegralImpVideoExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
