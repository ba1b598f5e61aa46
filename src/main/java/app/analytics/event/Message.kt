/*
 * Carries already formatted message text, written as {"formatted": ...}. It cannot be parsed back,
 * and as a data class its equality comes from the text alone.
 */
package app.analytics.event

import app.model.json.JsonAdapter
import app.model.json.JsonModel
import org.json.JSONException
import org.json.JSONObject

data class Message(val formatted: String) : JsonModel<Message>(adapter) {
    companion object {
        val adapter = object : JsonAdapter<Message> {
            override fun toJson(it: Message): JSONObject = JSONObject().apply {
                put("formatted", it.formatted)
            }

            override fun fromJson(json: JSONObject?) = throw JSONException("Unsupported")
        }
    }

    override fun toString() = "SentryMessage(formatted=$formatted)"
}
