/*
 * Models a proto2 message made of three required strings and moves it between protobuf wire bytes,
 * Kotlin objects and Android parcels. The companion's ADAPTER does all the byte work. encodedSize
 * and encode write tags 1 to 3 and then any unknown bytes. decode rebuilds the object and rejects
 * input that lacks any of the three tags. The class supplies value equality, a cached hash, a
 * printable form and copy, and CREATOR reuses ADAPTER for parcelling.
 */
package io.privonor.programmatic.api.ext.adapter.meta.v1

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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Instances are immutable, and unknownFields keeps the bytes of tags this class does not read, so
 * those bytes survive a decode followed by an encode.
 */
public class MetaRequestAdExt(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  public val bid_token: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  public val app_id: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  public val placement_id: String,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<MetaRequestAdExt, Nothing>(ADAPTER, unknownFields) {
  /**
   * Equality includes unknownFields, so two objects with the same three strings but different
   * unread bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MetaRequestAdExt) return false
    if (unknownFields != other.unknownFields) return false
    if (bid_token != other.bid_token) return false
    if (app_id != other.app_id) return false
    if (placement_id != other.placement_id) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a hash
   * that works out to exactly 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + bid_token.hashCode()
      result = result * 37 + app_id.hashCode()
      result = result * 37 + placement_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """bid_token=${sanitize(bid_token)}"""
    result += """app_id=${sanitize(app_id)}"""
    result += """placement_id=${sanitize(placement_id)}"""
    return result.joinToString(prefix = "MetaRequestAdExt{", separator = ", ", postfix = "}")
  }

  public fun copy(
    bid_token: String = this.bid_token,
    app_id: String = this.app_id,
    placement_id: String = this.placement_id,
    unknownFields: ByteString = this.unknownFields
  ): MetaRequestAdExt = MetaRequestAdExt(bid_token, app_id, placement_id, unknownFields)

  /**
   * This is hidden from Kotlin and always throws, because the message has no builder type; copy is
   * the way to derive changed instances.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<MetaRequestAdExt> = object :
        ProtoAdapter<MetaRequestAdExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      MetaRequestAdExt::class, 
      "type.googleapis.com/ext.adapter.meta.v1.MetaRequestAdExt", 
      Syntax.PROTO_2, 
      null
    ) {
      // Example: a bid_token of "abc" costs 5 bytes, one tag byte, one length byte and three
      // content bytes. The total must match what encode writes, so that callers can size buffers
      // in advance.
      override fun encodedSize(value: MetaRequestAdExt): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.bid_token)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.app_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.placement_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: MetaRequestAdExt) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.bid_token)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.placement_id)
        writer.writeBytes(value.unknownFields)
      }

      // If a tag appears more than once, the later string overwrites the earlier one.
      override fun decode(reader: ProtoReader): MetaRequestAdExt {
        var bid_token: String? = null
        var app_id: String? = null
        var placement_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> bid_token = ProtoAdapter.STRING.decode(reader)
            2 -> app_id = ProtoAdapter.STRING.decode(reader)
            3 -> placement_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // A missing tag leaves its variable null, and the exception from missingRequiredFields
        // then aborts the decode, so every instance built here has all three strings.
        return MetaRequestAdExt(
          bid_token = bid_token ?: throw missingRequiredFields(bid_token, "bid_token"),
          app_id = app_id ?: throw missingRequiredFields(app_id, "app_id"),
          placement_id = placement_id ?: throw missingRequiredFields(placement_id, "placement_id"),
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so only the unknown bytes are dropped and the three
      // strings stay as they were.
      override fun redact(value: MetaRequestAdExt): MetaRequestAdExt = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Parcels go through ADAPTER, so a parcelled instance carries the same bytes that encode
    // produces.
    @JvmField
    public val CREATOR: Parcelable.Creator<MetaRequestAdExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
