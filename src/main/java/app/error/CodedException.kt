/*
 * Exception that carries an optional string code alongside its message.
 */
package app.error

class CodedException(
    val code: String?,
    message: String?,
) : Exception(message)
