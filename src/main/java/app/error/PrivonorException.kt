/*
 * General exception with a default message and an optional wrapped cause.
 */
package app.error

class PrivonorException(msg: String = "PrivonorException", e: Exception? = null) : Exception(msg, e)
