/*
 * Holds the SDK name and version, with fixed defaults, and serializes them as a JSON object with
 * "name" and "version" keys. It can only be written, since its fromJson always throws
 * JSONException.
 */
package app.analytics.event

import androidx.annotation.Keep
import app.model.json.JsonAdapter
import app.model.json.JsonModel
import org.json.JSONException
import org.json.JSONObject

@Keep
data class SentrySdk(
    val sdkName: String = "io.privonor.programmatic",
    val sdkVersion: String = "0.0.26"
) : JsonModel<SentrySdk>(SERIALIZER) {

    companion object {
        private val SERIALIZER = object : JsonAdapter<SentrySdk> {
            override fun toJson(value: SentrySdk): JSONObject = JSONObject()
                .put("name", value.sdkName)
                .put("version", value.sdkVersion)

            override fun fromJson(json: JSONObject?): SentrySdk = throw JSONException("Unsupported")
        }
    }
}
