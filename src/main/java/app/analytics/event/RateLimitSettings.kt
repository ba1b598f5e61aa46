package app.analytics.event

import app.model.json.JsonAdapter
import app.model.json.JsonModel
import org.json.JSONObject

data class RateLimitSettings(val enabled: Boolean, val timeout: Long, var createdAt: Long) : JsonModel<RateLimitSettings>(adapter) {
    companion object {
        val adapter = object : JsonAdapter<RateLimitSettings> {
            // createdAt is written too, so stored settings keep the time they were answered and
            // their timeout can run out across starts; the server's answer has none.
            override fun toJson(value: RateLimitSettings) = JSONObject().apply {
                put("Enabled", value.enabled)
                put("Timeout", value.timeout)
                put("createdAt", value.createdAt)
            }

            // A missing Enabled defaults to true, a missing Timeout to 0 and a missing createdAt to now.
            override fun fromJson(json: JSONObject?) = json?.let { RateLimitSettings(json.optBoolean("Enabled", true), json.optLong("Timeout"), json.optLong("createdAt", System.currentTimeMillis())) }
        }
    }

    override fun toString() = "SentryResponse(enabled=$enabled, timeout=$timeout, createdAt=$createdAt)"
}
