/*
 * Holds an immutable proto2 message for a placement: a required id and PlacementType, an optional
 * name and Reward, and the raw bytes of any tags it did not recognize. ADAPTER sizes, writes,
 * reads and redacts the message one tag at a time. CREATOR reuses that adapter, so Android parcels
 * carry the same bytes as the wire form. Equality, hashing and toString all read the same four
 * fields plus unknownFields.
 */
package io.privonor.programmatic.api.shared.placement.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import io.privonor.programmatic.api.shared.reward.v1.Reward
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * unknownFields holds the encoded bytes of tags that decode did not recognize. encode writes them
 * back, so a message passed through unchanged keeps them.
 */
class Placement(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  val id: String,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.programmatic.api.shared.placement.v1.PlacementType#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val type: PlacementType,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val name: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "io.privonor.programmatic.api.shared.reward.v1.Reward#ADAPTER"
  )
  val reward: Reward? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Placement, Nothing>(ADAPTER, unknownFields) {
  /**
   * Every argument defaults to the current value, including unknownFields. redact relies on this
   * to replace only reward and unknownFields.
   */
  fun copy(
    id: String = this.id,
    type: PlacementType = this.type,
    name: String? = this.name,
    reward: Reward? = this.reward,
    unknownFields: ByteString = this.unknownFields,
  ): Placement = Placement(id, type, name, reward, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Placement) return false
    // Two messages with the same known fields but different unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (type != other.type) return false
    if (name != other.name) return false
    if (reward != other.reward) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means "not yet computed". A
    // message whose combined hash really is 0 is recomputed on every call. Each field is folded in
    // as result * 37 + fieldHash, and a null optional field adds 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + (name?.hashCode() ?: 0)
      result = result * 37 + (reward?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both string fields go through sanitize. Null optional fields are left out of the text
    // entirely.
    result += """id=${sanitize(id)}"""
    result += """type=$type"""
    if (name != null) result += """name=${sanitize(name)}"""
    if (reward != null) result += """reward=$reward"""
    return result.joinToString(prefix = "Placement{", separator = ", ", postfix = "}")
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Kotlin callers use copy instead. This builder slot is typed Nothing and always throws.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<Placement> = object : ProtoAdapter<Placement>(
      FieldEncoding.LENGTH_DELIMITED, 
      Placement::class, 
      "type.googleapis.com/shared.placement.v1.Placement", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must equal the bytes encode writes. Null optional fields contribute no bytes, and the raw
      // unknownFields are counted at their full length.
      override fun encodedSize(`value`: Placement): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += PlacementType.ADAPTER.encodedSizeWithTag(2, value.type)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
        size += Reward.ADAPTER.encodedSizeWithTag(4, value.reward)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Placement) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        PlacementType.ADAPTER.encodeWithTag(writer, 2, value.type)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
        Reward.ADAPTER.encodeWithTag(writer, 4, value.reward)
        // Unrecognized bytes are appended after the known tags 1 to 4.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Placement {
        var id: String? = null
        var type: PlacementType? = null
        var name: String? = null
        var reward: Reward? = null
        // forEachTag returns the bytes of every tag routed to addUnknownField or readUnknownField.
        // If a tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            // An unrecognized type number, e.g. 3, is kept as an unknown varint field so
            // re-encoding preserves it. type stays null, so decoding then fails as a missing
            // required field unless a valid tag 2 also appears.
            2 -> try {
              type = PlacementType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> name = ProtoAdapter.STRING.decode(reader)
            4 -> reward = Reward.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // A message lacking tag 1 or a usable tag 2 throws here instead of being built.
        return Placement(
          id = id ?: throw missingRequiredFields(id, "id"),
          type = type ?: throw missingRequiredFields(type, "type"),
          name = name,
          reward = reward,
          unknownFields = unknownFields
        )
      }

      // Keeps id, type and name. It redacts the nested reward through its own adapter and drops
      // all unknown bytes.
      override fun redact(`value`: Placement): Placement = value.copy(
        reward = value.reward?.let(Reward.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Placement> = AndroidMessage.newCreator(ADAPTER)
  }
}
