/*
 * Builds the message as "code: N, text", with an empty text when message is null.
 */
package app.error

class ErrorCodeException(
    code: Int = 0,
    message: String? = null,
    e: Exception? = null
) : Exception("code: $code, ${message ?: ""}", e)
