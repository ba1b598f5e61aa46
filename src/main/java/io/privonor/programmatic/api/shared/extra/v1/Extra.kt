/*
 * Defines protobuf message classes for a map of string keys to typed values, using Wire, that can
 * also be passed as Android Parcelables. Extra holds one map field of ExtraValue entries, and each
 * ExtraValue carries at most one payload: an AnyMessage, a string, an int64, an int32 or a float.
 * Each class's companion ADAPTER works out the size, then encodes, decodes and redacts. Extra's
 * adapter hands each map value to ExtraValue.ADAPTER through a map adapter that is built on first
 * use, and each CREATOR wraps its adapter for Parcelable. Hash codes are cached in the base class,
 * so the fields are not meant to change after construction.
 */
package io.privonor.programmatic.api.shared.extra.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.AnyMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString
import kotlin.DeprecationLevel

public class Extra(
  extra: Map<String, ExtraValue> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Extra, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.programmatic.api.shared.extra.v1.Extra${'$'}ExtraValue#ADAPTER",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  /**
   * The map is stored as the result of immutableCopyOf. equals, hashCode and the cached hash all
   * read this property.
   */
  public val extra: Map<String, ExtraValue> = immutableCopyOf("extra", extra)

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Extra) return false
    // Unknown fields are compared too. Two messages with the same map but different preserved
    // unknown bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (extra != other.extra) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    // Zero means "not yet computed". A hash that really computes to 0 is recomputed on every call,
    // which is slower but still correct. Otherwise the result is unknownFields.hashCode() * 37 +
    // extra.hashCode().
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + extra.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty map is left out, so a message with no entries prints as "Extra{}".
    if (extra.isNotEmpty()) result += """extra=$extra"""
    return result.joinToString(prefix = "Extra{", separator = ", ", postfix = "}")
  }

  /**
   * Shouldn't be used in Kotlin
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Builders are not supported and calling this always throws. Use copy to derive a changed
   * message.
   */
  public override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Runs the constructor again, so the new map goes through immutableCopyOf just like a freshly
   * built message.
   */
  public fun copy(
    extra: Map<String, ExtraValue> = this.extra,
    unknownFields: ByteString = this.unknownFields
  ): Extra = Extra(extra, unknownFields)

  /**
   * Models a proto oneof as five nullable properties. Decoding and the init check keep at most one
   * of them non-null, and all five may be null.
   */
  public class ExtraValue(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.AnyMessage#ADAPTER"
    )
    public val any: AnyMessage? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      declaredName = "string"
    )
    public val shared_extra_v1_string: String? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      declaredName = "int64"
    )
    public val shared_extra_v1_int64: Long? = null,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      declaredName = "int32"
    )
    public val shared_extra_v1_int32: Int? = null,
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      declaredName = "float"
    )
    public val shared_extra_v1_float: Float? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : AndroidMessage<ExtraValue, Nothing>(ADAPTER, unknownFields) {
    init {
      // Setting two payloads, for example string "a" together with int32 1, throws
      // IllegalArgumentException. A value with no payload is allowed.
      require(countNonNull(any, shared_extra_v1_string, shared_extra_v1_int64, shared_extra_v1_int32,
          shared_extra_v1_float) <= 1) {
        "At most one of any, shared_extra_v1_string, shared_extra_v1_int64, shared_extra_v1_int32, shared_extra_v1_float may be non-null"
      }
    }

    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ExtraValue) return false
      if (unknownFields != other.unknownFields) return false
      if (any != other.any) return false
      if (shared_extra_v1_string != other.shared_extra_v1_string) return false
      if (shared_extra_v1_int64 != other.shared_extra_v1_int64) return false
      if (shared_extra_v1_int32 != other.shared_extra_v1_int32) return false
      if (shared_extra_v1_float != other.shared_extra_v1_float) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        // Kotlin's hashCode on a null reference returns 0, so each unset field adds 0 before the
        // next multiplication by 37.
        result = result * 37 + any.hashCode()
        result = result * 37 + shared_extra_v1_string.hashCode()
        result = result * 37 + shared_extra_v1_int64.hashCode()
        result = result * 37 + shared_extra_v1_int32.hashCode()
        result = result * 37 + shared_extra_v1_float.hashCode()
        super.hashCode = result
      }
      return result
    }

    public override fun toString(): String {
      val result = mutableListOf<String>()
      if (any != null) result += """any=$any"""
      // Only the string payload goes through sanitize before printing. The other fields print as
      // they are.
      if (shared_extra_v1_string != null) result += """shared_extra_v1_string=${sanitize(shared_extra_v1_string)}"""
      if (shared_extra_v1_int64 != null) result += """shared_extra_v1_int64=$shared_extra_v1_int64"""
      if (shared_extra_v1_int32 != null) result += """shared_extra_v1_int32=$shared_extra_v1_int32"""
      if (shared_extra_v1_float != null) result += """shared_extra_v1_float=$shared_extra_v1_float"""
      return result.joinToString(prefix = "ExtraValue{", separator = ", ", postfix = "}")
    }

    /**
     * Shouldn't be used in Kotlin
     */
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
    )
    public override fun newBuilder(): Nothing = throw AssertionError()

    // The init check runs again here. Calling copy(shared_extra_v1_int32 = 5) on a value that
    // holds a string throws, unless shared_extra_v1_string = null is also passed.
    public fun copy(
      any: AnyMessage? = this.any,
      shared_extra_v1_string: String? = this.shared_extra_v1_string,
      shared_extra_v1_int64: Long? = this.shared_extra_v1_int64,
      shared_extra_v1_int32: Int? = this.shared_extra_v1_int32,
      shared_extra_v1_float: Float? = this.shared_extra_v1_float,
      unknownFields: ByteString = this.unknownFields
    ): ExtraValue = ExtraValue(any, shared_extra_v1_string, shared_extra_v1_int64, shared_extra_v1_int32,
        shared_extra_v1_float, unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<ExtraValue> = object :
          ProtoAdapter<ExtraValue>(
            FieldEncoding.LENGTH_DELIMITED, 
            ExtraValue::class, 
            "type.googleapis.com/shared.extra.v1.Extra.ExtraValue", 
            Syntax.PROTO_2, 
            null
          ) {
        // A null field adds nothing, so only the one set payload plus the preserved unknown bytes
        // count. This total must match what encode writes.
        public override fun encodedSize(value: ExtraValue): Int {
          var size = value.unknownFields.size
          size += AnyMessage.ADAPTER.encodedSizeWithTag(1, value.any)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.shared_extra_v1_string)
          size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.shared_extra_v1_int64)
          size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.shared_extra_v1_int32)
          size += ProtoAdapter.FLOAT.encodedSizeWithTag(5, value.shared_extra_v1_float)
          return size
        }

        // Fields are written in tag order, and the unknown bytes are appended last, unchanged.
        // Unknown data therefore survives a decode followed by an encode.
        public override fun encode(writer: ProtoWriter, `value`: ExtraValue) {
          AnyMessage.ADAPTER.encodeWithTag(writer, 1, value.any)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.shared_extra_v1_string)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.shared_extra_v1_int64)
          ProtoAdapter.INT32.encodeWithTag(writer, 4, value.shared_extra_v1_int32)
          ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.shared_extra_v1_float)
          writer.writeBytes(value.unknownFields)
        }

        public override fun decode(reader: ProtoReader): ExtraValue {
          var any: AnyMessage? = null
          var shared_extra_v1_string: String? = null
          var shared_extra_v1_int64: Long? = null
          var shared_extra_v1_int32: Int? = null
          var shared_extra_v1_float: Float? = null
          // forEachTag goes through every tag in the message and returns the bytes of the tags it
          // does not recognise. If the same tag appears twice, the later value wins. If two
          // different payload tags appear, the constructor's require throws instead of picking
          // one.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> any = AnyMessage.ADAPTER.decode(reader)
              2 -> shared_extra_v1_string = ProtoAdapter.STRING.decode(reader)
              3 -> shared_extra_v1_int64 = ProtoAdapter.INT64.decode(reader)
              4 -> shared_extra_v1_int32 = ProtoAdapter.INT32.decode(reader)
              5 -> shared_extra_v1_float = ProtoAdapter.FLOAT.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return ExtraValue(
            any = any,
            shared_extra_v1_string = shared_extra_v1_string,
            shared_extra_v1_int64 = shared_extra_v1_int64,
            shared_extra_v1_int32 = shared_extra_v1_int32,
            shared_extra_v1_float = shared_extra_v1_float,
            unknownFields = unknownFields
          )
        }

        // Only the nested AnyMessage is redacted, and the unknown fields are dropped. A string or
        // number payload is kept as it is.
        public override fun redact(`value`: ExtraValue): ExtraValue = value.copy(
          any = value.any?.let(AnyMessage.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      // Parcelables are built through the same ADAPTER, so a parcel holds the protobuf encoding of
      // the value.
      @JvmField
      @Suppress("DEPRECATION")
      public val CREATOR: Parcelable.Creator<ExtraValue> = AndroidMessage.newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L
    }
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Extra> = object : ProtoAdapter<Extra>(
      FieldEncoding.LENGTH_DELIMITED, 
      Extra::class, 
      "type.googleapis.com/shared.extra.v1.Extra", 
      Syntax.PROTO_2, 
      null
    ) {
      /**
       * Map adapter for field 1, created on first use.
       */
      private val extraAdapter: ProtoAdapter<Map<String, ExtraValue>> by lazy {
              // Pairs the STRING key adapter with ExtraValue.ADAPTER. Being lazy, the adapter is
              // created only when Extra is first encoded, sized or decoded.
              ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ExtraValue.ADAPTER)}

      public override fun encodedSize(value: Extra): Int {
        var size = value.unknownFields.size
        // The map goes out as one length-delimited entry per key under tag 1. An empty map adds
        // nothing.
        size += extraAdapter.encodedSizeWithTag(1, value.extra)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: Extra) {
        extraAdapter.encodeWithTag(writer, 1, value.extra)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): Extra {
        // A mutable map collects the entries because tag 1 can occur many times, with one map
        // entry per occurrence.
        val extra = mutableMapOf<String, ExtraValue>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // putAll lets a later entry with the same key replace an earlier one. With "a" first
            // set to int32 1 and then to string "x", the decoded map keeps "x".
            1 -> extra.putAll(extraAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return Extra(
          extra = extra,
          unknownFields = unknownFields
        )
      }

      // Each map value is redacted with ExtraValue.ADAPTER while the keys stay the same, and the
      // unknown fields are cleared.
      public override fun redact(`value`: Extra): Extra = value.copy(
        extra = value.extra.redactElements(ExtraValue.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Like ExtraValue.CREATOR, this parcels the whole Extra message through its ADAPTER encoding.
     */
    @JvmField
    @Suppress("DEPRECATION")
    public val CREATOR: Parcelable.Creator<Extra> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
