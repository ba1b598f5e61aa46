/*
 * Only logInfo writes anything: it logs under the fixed tag when Log.isLoggable reports INFO
 * enabled for that tag. Every other level's method ignores its arguments and returns Unit, so
 * those calls produce no output.
 */
package app.assets

import android.util.Log

internal object Logger {
    const val MIN_LOG_LEVEL = Log.INFO

    private const val TAG = "PrivonorProgrammatic"
    fun logTrace(
        msg: String,
        e: Throwable? = null,
        tag: String = TAG
    ) = Unit

    fun logVerbose(
        msg: String,
        e: Throwable? = null,
        tag: String = TAG
    ) = Unit

    fun logError(
        msg: String,
        e: Throwable? = null,
        tag: String = TAG
    ) = Unit

    fun logDebug(
        msg: String = "",
        e: Throwable? = null,
        tag: String = TAG
    ) = Unit

    fun logInfo(
        msg: String
    ) {
        // The tag stays under the length isLoggable accepts on older Android releases.
        if (Log.isLoggable(TAG, MIN_LOG_LEVEL))
            Log.i(TAG, msg)
    }

    fun logWarning(
        msg: String,
        e: Throwable? = null,
        tag: String = TAG
    ) = Unit

    fun logThrowable(e: Throwable?, tag: String = TAG) = Unit
}
