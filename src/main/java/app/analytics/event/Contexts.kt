/*
 * Groups the device, OS and app sections, each built from the same provider when the object is
 * created, and writes them under "device", "os" and "app"; all three keys always appear, and
 * parsing is unsupported.
 */
package app.analytics.event

import app.model.json.JsonAdapter
import app.model.json.JsonModel
import org.json.JSONException
import org.json.JSONObject

class Contexts(provider: DataProvider) : JsonModel<Contexts>(adapter) {
    companion object {
        val adapter = object : JsonAdapter<Contexts> {
            override fun toJson(value: Contexts) = JSONObject().apply {
                value.device.let { put("device", it.toJsonObject()) }
                value.os.let { put("os", it.toJsonObject()) }
                value.app.let { put("app", it.toJsonObject()) }
            }

            override fun fromJson(json: JSONObject?) = throw JSONException("Unsupported")
        }
    }

    var device = Device(provider)
    var os = Os(provider)
    var app = AppInfo(provider)
}
