/*
 * Turns a Throwable's stack trace into JSON. Each StackTraceElement becomes a StackFrame held in a
 * deque, and toJson folds the frames into a "frames" array using each frame's own toJsonObject.
 * Each frame marks itself in-app through ProcessUtils.isExternalPackage on its class name. Both
 * models can only be written, since fromJson throws.
 */
package app.analytics.event

import androidx.annotation.Keep
import app.model.json.JsonAdapter
import app.model.json.JsonModel
import app.sentry.runtime.ProcessUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayDeque

@Keep
internal class SentryStackTrace(throwable: Throwable) : JsonModel<SentryStackTrace>(SERIALIZER) {

    class StackFrame(
        stackTraceElement: StackTraceElement
    ) : JsonModel<StackFrame>(SERIALIZER) {
        val function = stackTraceElement.methodName
        val module = stackTraceElement.className
        /**
         * This is only the bare source file name from the StackTraceElement and may be null, so
         * abs_path and filename carry the same value.
         */
        val absPath = stackTraceElement.fileName
        val fileName = absPath
        /**
         * This is negative when the line is unknown, and -2 for a native method.
         */
        val lineNumber = stackTraceElement.lineNumber
        /**
         * A class name starting with java or android is never in-app. If the app's package name
         * cannot be found, isExternalPackage returns false and the frame counts as in-app.
         */
        val inApp = !ProcessUtils.isExternalPackage(module)

        companion object {
            private val SERIALIZER = object : JsonAdapter<StackFrame> {
                override fun toJson(value: StackFrame): JSONObject = JSONObject()
                    .put("function", value.function)
                    .put("module", value.module)
                    .put("filename", value.fileName)
                    .put("abs_path", value.absPath)
                    .put("lineno", value.lineNumber)
                    .put("in_app", value.inApp)

                override fun fromJson(json: JSONObject?): StackFrame = throw JSONException("Unsupported")
            }
        }
    }

    companion object {
        private val SERIALIZER = object : JsonAdapter<SentryStackTrace> {
            override fun toJson(value: SentryStackTrace): JSONObject = JSONObject()
                .put("frames",
                    value.frames.fold(JSONArray()) { acc, frame -> acc.put(frame.toJsonObject()) })

            override fun fromJson(json: JSONObject?): SentryStackTrace = throw JSONException("Unsupported")
        }
    }

    private val frames = ArrayDeque<StackFrame>()

    init {
        // Pushing reverses the order, so the outermost call ends up first
        throwable.stackTrace.forEach {
            frames.push(StackFrame(it))
        }
    }
}
