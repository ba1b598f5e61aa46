package app.error

/**
 * An error raised by the SDK itself, carrying only a message.
 */
class SdkException(msg: String) : Exception(msg)
