package app.analytics.event

import app.model.json.JsonAdapter
import app.model.json.JsonModel
import org.json.JSONObject

data class RateLimitSettings(val enabled: Boolean, val timeout: Long, var createdAt: Long) : JsonModel<RateLimitSettings>(adapter) {
    companion object {
        val adapter = object : JsonAdapter<RateLimitSettings> {
            // createdAt is not written; on reading it is set to the current time, so the timeout
            // restarts from the moment of parsing.
            override fun toJson(value: RateLimitSettings) = JSONObject().apply {
                put("Enabled", value.enabled)
                put("Timeout", value.timeout)
            }

            // A missing Enabled defaults to true and a missing Timeout to 0.
            override fun fromJson(json: JSONObject?) = json?.let { RateLimitSettings(json.optBoolean("Enabled", true), json.optLong("Timeout"), System.currentTimeMillis()) }
        }
    }

    override fun toString() = "SentryResponse(enabled=$enabled, timeout=$timeout, createdAt=$createdAt)"
}
