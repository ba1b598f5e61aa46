/*
 * Defines the PrivonorExt protobuf message as immutable, parcelable Wire messages: two required
 * tracker strings and an optional nested InstallPrompt. Each class's companion ADAPTER does the
 * proto2 work. encodedSize and encode handle tags in the order 1, 2, 3 and then append the saved
 * unknown bytes, while decode takes tags in any order and checks required fields at the end.
 * PrivonorExt's adapter hands tag 3 to InstallPrompt.ADAPTER for sizing, writing, reading and
 * redaction. Each CREATOR is built from the matching ADAPTER, so parceling reuses the protobuf
 * encoding.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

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
import okio.ByteString

/**
 * The constructor checks nothing at runtime; the required URLs are enforced by their non-null
 * types and by decode.
 */
class PrivonorExt(
  /**
   * View/Impression tracker URL.
   *
   * Required: Yes
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val view_url: String,
  /**
   * Click URL.
   *
   * Required: Yes
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val click_url: String,
  /**
   * Optional install prompt properties.
   *
   * Output format: InstallPrompt message
   *
   * Required: No
   */
  @field:WireField(
    tag = 3,
    adapter = "io.privonor.programmatic.api.third_party.iab.openrtb.v2.PrivonorExt${'$'}InstallPrompt#ADAPTER",
  )
  val install_prompt: InstallPrompt? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PrivonorExt, Nothing>(ADAPTER, unknownFields) {
  /**
   * Returns a new message with any fields overridden. unknownFields carries over by default, so
   * re-encoding keeps tags this class does not model.
   */
  fun copy(
    view_url: String = this.view_url,
    click_url: String = this.click_url,
    install_prompt: InstallPrompt? = this.install_prompt,
    unknownFields: ByteString = this.unknownFields,
  ): PrivonorExt = PrivonorExt(view_url, click_url, install_prompt, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrivonorExt) return false
    // unknownFields is compared as well, so two messages with equal known fields but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (view_url != other.view_url) return false
    if (click_url != other.click_url) return false
    if (install_prompt != other.install_prompt) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode caches the result, and 0 means not yet computed, so a message whose real hash is 0
    // is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // With unknownFields hash u and field hashes v, c and i, the result is ((u*37+v)*37+c)*37+i,
      // where i is 0 when there is no prompt.
      result = result * 37 + view_url.hashCode()
      result = result * 37 + click_url.hashCode()
      result = result * 37 + (install_prompt?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Strings pass through sanitize, and install_prompt appears only when it is set, for example
    // PrivonorExt{view_url=a, click_url=b}.
    result += """view_url=${sanitize(view_url)}"""
    result += """click_url=${sanitize(click_url)}"""
    if (install_prompt != null) result += """install_prompt=$install_prompt"""
    return result.joinToString(prefix = "PrivonorExt{", separator = ", ", postfix = "}")
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are disabled by the Nothing type parameter and this throwing override. Instances come
   * only from the constructor, copy or decode.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Install prompt properties, carrying a template URL and optional parameters.
   */
  class InstallPrompt(
    /**
     * URL of the prompt page.
     *
     * Required: Yes
     */
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
    )
    val template_url: String,
    /**
     * Optional parameters for the prompt page.
     */
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val params: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<InstallPrompt, Nothing>(ADAPTER, unknownFields) {
    // Returns a new prompt with any fields overridden, keeping unknownFields unless one is passed.
    fun copy(
      template_url: String = this.template_url,
      params: String? = this.params,
      unknownFields: ByteString = this.unknownFields,
    ): InstallPrompt = InstallPrompt(template_url, params, unknownFields)

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is InstallPrompt) return false
      if (unknownFields != other.unknownFields) return false
      if (template_url != other.template_url) return false
      if (params != other.params) return false
      return true
    }

    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + template_url.hashCode()
        // This is the same cached scheme as the outer message. With params null, the result is
        // (u*37+t)*37.
        result = result * 37 + (params?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """template_url=${sanitize(template_url)}"""
      // params is listed only when it is present.
      if (params != null) result += """params=${sanitize(params)}"""
      return result.joinToString(prefix = "InstallPrompt{", separator = ", ", postfix = "}")
    }

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    companion object {
      // Length-delimited encoding lets this message nest under tag 3 of PrivonorExt. The identity
      // is null because a message has no default constant.
      @JvmField
      val ADAPTER: ProtoAdapter<InstallPrompt> = object : ProtoAdapter<InstallPrompt>(
        FieldEncoding.LENGTH_DELIMITED, 
        InstallPrompt::class, 
        "type.googleapis.com/third_party.iab.openrtb.v2.PrivonorExt.InstallPrompt", 
        Syntax.PROTO_2, 
        null
      ) {
        // The size must match what encode writes. encodedSizeWithTag counts the tag, the length
        // prefix and the bytes, and it gives 0 for a null params.
        override fun encodedSize(`value`: InstallPrompt): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.template_url)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.params)
          return size
        }

        override fun encode(writer: ProtoWriter, `value`: InstallPrompt) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.template_url)
          // encodeWithTag writes nothing for null, so an absent params leaves no bytes.
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.params)
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): InstallPrompt {
          var template_url: String? = null
          var params: String? = null
          // forEachTag reads to the end of this message and returns the bytes kept by
          // readUnknownField. If a tag repeats, the last value read wins.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> template_url = ProtoAdapter.STRING.decode(reader)
              2 -> params = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // A null template_url means tag 1 never appeared, and the exception thrown here fails
          // the whole decode.
          return InstallPrompt(
            template_url = template_url ?: throw missingRequiredFields(template_url, "template_url"),
            params = params,
            unknownFields = unknownFields
          )
        }

        // Redaction only drops the unknown bytes; both strings are kept.
        override fun redact(`value`: InstallPrompt): InstallPrompt = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      // Parcel support reuses ADAPTER, so a parcel carries the encoded message bytes.
      @JvmField
      val CREATOR: Parcelable.Creator<InstallPrompt> = AndroidMessage.newCreator(ADAPTER)
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PrivonorExt> = object : ProtoAdapter<PrivonorExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      PrivonorExt::class, 
      "type.googleapis.com/third_party.iab.openrtb.v2.PrivonorExt", 
      Syntax.PROTO_2, 
      null
    ) {
      // The nested prompt's size, including its tag and length prefix, is added only when
      // install_prompt is set.
      override fun encodedSize(`value`: PrivonorExt): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.view_url)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.click_url)
        size += PrivonorExt.InstallPrompt.ADAPTER.encodedSizeWithTag(3, value.install_prompt)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PrivonorExt) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.view_url)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.click_url)
        // The prompt is written as a length-delimited submessage under tag 3 by its own adapter.
        PrivonorExt.InstallPrompt.ADAPTER.encodeWithTag(writer, 3, value.install_prompt)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PrivonorExt {
        var view_url: String? = null
        var click_url: String? = null
        var install_prompt: PrivonorExt.InstallPrompt? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> view_url = ProtoAdapter.STRING.decode(reader)
            2 -> click_url = ProtoAdapter.STRING.decode(reader)
            // A repeated tag 3 replaces the earlier prompt rather than merging with it.
            3 -> install_prompt = PrivonorExt.InstallPrompt.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Both required URLs are checked only after every tag is read. If either is missing, the
        // decode throws instead of returning a partial message.
        return PrivonorExt(
          view_url = view_url ?: throw missingRequiredFields(view_url, "view_url"),
          click_url = click_url ?: throw missingRequiredFields(click_url, "click_url"),
          install_prompt = install_prompt,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the prompt and clears the unknown bytes at both levels, while the
      // URLs themselves stay.
      override fun redact(`value`: PrivonorExt): PrivonorExt = value.copy(
        install_prompt = value.install_prompt?.let(PrivonorExt.InstallPrompt.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Parceling goes through ADAPTER's encode and decode, so the required-field checks apply when
     * a message is read back.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<PrivonorExt> = AndroidMessage.newCreator(ADAPTER)
  }
}
