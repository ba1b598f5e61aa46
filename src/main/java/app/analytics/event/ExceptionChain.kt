/*
 * Turns a throwable and its causes into an ordered list of entries, outermost first, and writes
 * them as {"values": [...]}. Each entry splits the class name into package and simple type, keeps
 * the message, and builds a stack trace from the same throwable. Parsing is unsupported for both
 * types.
 */
package app.analytics.event

import app.model.json.JsonAdapter
import app.model.json.JsonModel
import java.util.ArrayDeque
import java.util.Deque
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ExceptionChain(throwable: Throwable) : JsonModel<ExceptionChain>(adapter) {
    companion object {
        val adapter = object : JsonAdapter<ExceptionChain> {
            override fun toJson(value: ExceptionChain) = JSONObject().put("values", JSONArray().apply {
                value.exceptions.forEach {
                    put(if (it is JsonModel<*>) it.toJsonObject() else it)
                }
            })

            override fun fromJson(json: JSONObject?) = throw JSONException("Unsupported")
        }
    }

    val exceptions: Deque<ExceptionEntry> = ArrayDeque<ExceptionEntry>()
        .apply {
            // Walk the cause chain; the set stops the walk on cyclic causes.
            val ids = HashSet<Throwable>()
            var current: Throwable? = throwable
            // HashSet relies on Throwable's equals, which is identity unless a subclass overrides
            // it; for A caused by B caused by A, the deque holds A then B.
            while (current != null && !ids.contains(current)) {
                add(ExceptionEntry(current))
                ids.add(current)
                current = current.cause
            }
        }

    class ExceptionEntry(throwable: Throwable) : JsonModel<ExceptionEntry>(adapter) {
        companion object {
            val adapter = object : JsonAdapter<ExceptionEntry> {
                override fun toJson(value: ExceptionEntry): JSONObject = JSONObject().put("type", value.type)
                    .put("value", value.value)
                    .put("stacktrace", value.stacktrace.toJsonObject())
                    .also {
                        // A class with no package yields an empty module, and the key is then left
                        // out.
                        if (value.module.isNotBlank()) {
                            it.put("module", value.module)
                        }
                    }

                override fun fromJson(json: JSONObject?) = throw JSONException("Unsupported")
            }
        }

        val module: String
        val type: String

        init {
            val classNameWithPkg = throwable.javaClass.name
            val index = classNameWithPkg.lastIndexOf('.')
            val (pkg, type) = if (index < 0) {
                Pair("", classNameWithPkg)
            } else {
                // For java.lang.IllegalStateException, module is "java.lang" and type is
                // "IllegalStateException"; a nested class keeps its $ part, as in Outer$Inner.
                Pair(classNameWithPkg.substring(0, index), classNameWithPkg.substring(index + 1, classNameWithPkg.length))
            }
            this.module = pkg
            this.type = type
        }

        /**
         * A null message leaves "value" out, since org.json's put with null removes the key.
         */
        val value = throwable.message
        internal val stacktrace = SentryStackTrace(throwable)
    }
}
