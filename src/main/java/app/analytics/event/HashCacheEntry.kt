/*
 * Holds a stored hash with its creation time and timeout, and converts both ways with the keys
 * "hash", "createdAt" and "timeout" so entries can be saved and read back. Equality compares all
 * three fields.
 */
package app.analytics.event

import app.model.json.JsonAdapter
import app.model.json.JsonModel
import org.json.JSONObject

data class HashCacheEntry(val hash: String, val createdAt: Long, val timeout: Long) : JsonModel<HashCacheEntry>(adapter) {
    companion object {
        val adapter = object : JsonAdapter<HashCacheEntry> {
            override fun toJson(value: HashCacheEntry) = JSONObject().apply {
                put("hash", value.hash)
                put("createdAt", value.createdAt)
                put("timeout", value.timeout)
            }

            // A null object yields null; a missing key makes getString or getLong throw
            // JSONException.
            override fun fromJson(json: JSONObject?) = json?.let {
                HashCacheEntry(
                    hash = json.getString("hash"),
                    createdAt = json.getLong("createdAt"),
                    timeout = json.getLong("timeout")
                )
            }
        }
    }

    override fun toString() = "SentryHashCache(hash=$hash, createdAt=$createdAt, timeout=$timeout)"
}
