/*
 * Builds one report. The constructor stamps a fresh random id and the current time in seconds,
 * copies release and environment data from the provider, and creates breadcrumbs, an exception
 * chain, a user and contexts from its arguments. The adapter writes the fixed fields first and
 * then each optional one only when it is present and non-empty; user and contexts are always
 * included. Parsing is unsupported.
 */
package app.analytics.event

import app.json.JsonConverter
import app.model.json.JsonAdapter
import app.model.json.JsonModel
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

class Event(provider: DataProvider, level: Severity?, messages: Collection<*>?, message: Message?, e: Throwable?) :
    JsonModel<Event>(adapter) {
    companion object {
        val adapter = object : JsonAdapter<Event> {
            // The event id is sent as a UUID without dashes.
            override fun toJson(value: Event): JSONObject = JSONObject().put("event_id", value.eventId.toString().replace("-", ""))
                .put("timestamp", value.timestamp)
                .put("platform", value.platform)
                .put("sdk", value.sdk.toJsonObject())
                .also { obj ->
                    value.level?.let { obj.put("level", it.toString()) }
                    // Only the logger uses isBlank, so a whitespace-only logger is dropped while a
                    // whitespace-only server name, release or environment is still written.
                    value.logger?.let { if (!it.isBlank()) obj.put("logger", it) }
                    value.serverName?.let { if (it.isNotEmpty()) obj.put("server_name", it) }
                    value.release?.let { if (it.isNotEmpty()) obj.put("release", it) }
                    // tags starts as an empty map and is written only after callers add entries to
                    // it.
                    value.tags.let { if (it.isNotEmpty()) obj.put("tags", JsonConverter.toJsonObject(it)) }
                    value.environment?.let { if (it.isNotEmpty()) obj.put("environment", it) }
                    value.exception?.let { obj.put("exception", it.toJsonObject()) }
                    value.breadcrumbs?.let { if (it.values.isNotEmpty()) obj.put("breadcrumbs", it.toJsonObject()) }
                    value.message?.let { obj.put("message", it.toJsonObject()) }
                    value.user.let { obj.put("user", it.toJsonObject()) }
                    value.contexts.let { obj.put("contexts", it.toJsonObject()) }
                }

            override fun fromJson(json: JSONObject?) = throw JSONException("Unsupported")
        }
    }

    val platform = "java"
    val eventId = UUID.randomUUID()
    /**
     * Integer division by 1000 truncates, so 12345 ms becomes 12 seconds.
     */
    val timestamp = System.currentTimeMillis() / 1000
    val sdk = SentrySdk()
    val level = level
    val logger = provider.logger
    val release = provider.release
    val tags: MutableMap<String, String> = hashMapOf()
    val serverName = provider.serverName
    val environment = provider.environment
    var breadcrumbs = messages?.let { Breadcrumbs(it) }
    val user = SentryUser(provider)
    val contexts = Contexts(provider)
    var exception = e?.let { ExceptionChain(it) }
    val message = message
}
