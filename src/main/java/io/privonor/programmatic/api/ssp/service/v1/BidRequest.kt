/*
 * BidRequest is an immutable proto2 message holding a required App plus an optional Device, Regs,
 * User and test flag, with any unrecognised wire bytes kept in unknownFields. The companion
 * ADAPTER converts it to and from protobuf bytes: encode writes fields by tag and then the unknown
 * bytes, and decode rebuilds the object and rejects input without an app. CREATOR builds Android
 * Parcelable support on that same ADAPTER, so parcelling follows the protobuf encoding. Instances
 * are changed only by copying them through copy or redact.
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
import com.squareup.wire.internal.missingRequiredFields
import io.privonor.programmatic.api.shared.app.v1.App
import io.privonor.programmatic.api.shared.user.v1.User
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.BidRequest.Device
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.BidRequest.Regs
import okio.ByteString
import kotlin.DeprecationLevel

public class BidRequest(
  /**
   * App Object
   */
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.programmatic.api.shared.app.v1.App#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val app: App,
  /**
   * Device Object
   */
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.BidRequest\$Device#ADAPTER",
  )
  public val device: Device? = null,
  /**
   * Regulatory specification
   */
  @field:WireField(
    tag = 3,
    adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.BidRequest\$Regs#ADAPTER",
  )
  public val regs: Regs? = null,
  /**
   * User Object
   */
  @field:WireField(
    tag = 4,
    adapter = "io.privonor.programmatic.api.shared.user.v1.User#ADAPTER",
  )
  public val user: User? = null,
  /**
   * Whether the request should be treated as a test request.
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  public val test: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BidRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Two requests are equal only if every field and the retained unknownFields bytes match, so an
   * otherwise identical message decoded with extra tags is not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BidRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (app != other.app) return false
    if (device != other.device) return false
    if (regs != other.regs) return false
    if (user != other.user) return false
    if (test != other.test) return false
    return true
  }

  public override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means it has not been computed yet. A
    // hash that really comes out as 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + app.hashCode()
      result = result * 37 + (device?.hashCode() ?: 0)
      result = result * 37 + (regs?.hashCode() ?: 0)
      result = result * 37 + (user?.hashCode() ?: 0)
      result = result * 37 + (test?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The required app is always printed, while null optional fields are left out entirely instead
    // of being shown as null.
    result += """app=$app"""
    if (device != null) result += """device=$device"""
    if (regs != null) result += """regs=$regs"""
    if (user != null) result += """user=$user"""
    if (test != null) result += """test=$test"""
    return result.joinToString(prefix = "BidRequest{", separator = ", ", postfix = "}")
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * The builder API is hidden from Kotlin and throws if reached; use copy to derive modified
   * instances.
   */
  public override fun newBuilder(): Nothing = throw AssertionError()

  public fun copy(
    app: App = this.app,
    device: Device? = this.device,
    regs: Regs? = this.regs,
    user: User? = this.user,
    test: Boolean? = this.test,
    unknownFields: ByteString = this.unknownFields,
  ): BidRequest = BidRequest(app, device, regs, user, test, unknownFields)

  public companion object {
    // Decode does not apply this default, so test stays null when tag 5 is absent from the input.
    public const val DEFAULT_TEST: Boolean = false

    @JvmField
    public val ADAPTER: ProtoAdapter<BidRequest> = object : ProtoAdapter<BidRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      BidRequest::class, 
      "type.googleapis.com/ssp.service.v1.BidRequest", 
      Syntax.PROTO_2, 
      null
    ) {
      // The adapter's encodeWithTag and encodedSizeWithTag write nothing and count zero for a null
      // value, so absent optional fields add no bytes. This sum must match what encode writes.
      public override fun encodedSize(`value`: BidRequest): Int {
        var size = value.unknownFields.size
        size += App.ADAPTER.encodedSizeWithTag(1, value.app)
        size += Device.ADAPTER.encodedSizeWithTag(2, value.device)
        size += Regs.ADAPTER.encodedSizeWithTag(3, value.regs)
        size += User.ADAPTER.encodedSizeWithTag(4, value.user)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.test)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: BidRequest) {
        App.ADAPTER.encodeWithTag(writer, 1, value.app)
        Device.ADAPTER.encodeWithTag(writer, 2, value.device)
        Regs.ADAPTER.encodeWithTag(writer, 3, value.regs)
        User.ADAPTER.encodeWithTag(writer, 4, value.user)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.test)
        // Unknown bytes are appended after the known fields, which is why tags unrecognised on
        // decode survive a decode–encode round trip.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): BidRequest {
        var app: App? = null
        var device: Device? = null
        var regs: Regs? = null
        var user: User? = null
        var test: Boolean? = null
        // forEachTag returns the raw bytes of every tag passed to readUnknownField. If a known tag
        // appears more than once, the later value simply overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> app = App.ADAPTER.decode(reader)
            2 -> device = Device.ADAPTER.decode(reader)
            3 -> regs = Regs.ADAPTER.decode(reader)
            4 -> user = User.ADAPTER.decode(reader)
            5 -> test = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // If tag 1 never appeared, decoding fails with the exception built by
        // missingRequiredFields instead of returning a partial message.
        return BidRequest(
          app = app ?: throw missingRequiredFields(app, "app"),
          device = device,
          regs = regs,
          user = user,
          test = test,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted by their own adapters, and unknown bytes are dropped because
      // their content cannot be inspected. test is copied through unchanged.
      public override fun redact(`value`: BidRequest): BidRequest = value.copy(
        app = App.ADAPTER.redact(value.app),
        device = value.device?.let(Device.ADAPTER::redact),
        regs = value.regs?.let(Regs.ADAPTER::redact),
        user = value.user?.let(User.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Parcelling goes through ADAPTER, so a parcelled request carries exactly the bytes encode
    // would produce.
    @JvmField
    public val CREATOR: Parcelable.Creator<BidRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
