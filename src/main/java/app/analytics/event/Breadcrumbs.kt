/*
 * Serializes a list of breadcrumb values as {"values": [...]}, keeping list order; reading one
 * back from JSON always throws JSONException.
 */
package app.analytics.event

import app.model.json.JsonAdapter
import app.model.json.JsonModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Breadcrumbs(collection: Collection<*>) : JsonModel<Breadcrumbs>(adapter) {
    companion object {
        val adapter = object : JsonAdapter<Breadcrumbs> {
            override fun toJson(value: Breadcrumbs): JSONObject = JSONObject().put("values", JSONArray().apply {
                value.values.forEach {
                    // Models become nested objects through their own adapter; strings, numbers and
                    // other values go into the array unchanged.
                    put(if (it is JsonModel<*>) it.toJsonObject() else it)
                }
            })

            override fun fromJson(json: JSONObject?) = throw JSONException("Unsupported")
        }
    }

    val values: Collection<*> = mutableListOf<Any?>().apply {
        addAll(collection)
    }
}
