/*
 * Builds the user part of an event from a DataProvider, with id taken from its userId and username
 * from its deviceId, plus any extras. Only serialization is supported.
 */
package app.analytics.event

import androidx.annotation.Keep
import app.model.json.JsonAdapter
import app.model.json.JsonModel
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

@Keep
class SentryUser(provider: DataProvider) : JsonModel<SentryUser>(SERIALIZER) {

    companion object {
        private val SERIALIZER = object : JsonAdapter<SentryUser> {
            override fun toJson(value: SentryUser): JSONObject = JSONObject()
                .put("id", value.id)
                .put("username", value.username)
                .also {
                    // Extras are written as top-level keys after id and username, so an extra
                    // named id or username replaces that value.
                    value.extras.entries.forEach { (key, value) ->
                        it.put(key, value)
                    }
                }

            override fun fromJson(json: JSONObject?): SentryUser = throw JSONException("Unsupported")
        }
    }

    val id = provider.userId
    val username = provider.deviceId
    val extras = HashMap<String, String>()
}
