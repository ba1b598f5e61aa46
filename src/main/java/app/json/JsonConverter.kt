/*
 * Turns Kotlin collections and maps into org.json values, letting JsonModel items serialise
 * themselves. toJsonObject dispatches on each value's type, recursing into nested maps, and hands
 * lists to toJsonArray, which only converts JsonModel items and puts all others as they are.
 */
package app.json

import app.model.json.JsonModel
import org.json.JSONArray
import org.json.JSONObject

object JsonConverter {

    fun <T> toJsonArray(list: Collection<T>): JSONArray {
        val jsonArray = JSONArray()
        // Only JsonModel items are converted here; other items, including nested maps, are put
        // unchanged.
        list.forEach {
            jsonArray.put(
                if(it is JsonModel<*>) {
                    it.toJsonObject()
                } else {
                    it
                }
            )
        }
        return jsonArray
    }

    fun toJsonObject(map: Map<*, *>): JSONObject {
        val jsonObject = JSONObject()
        map.forEach { (key, value) ->
            val mapKey = key.toString()
            // A null value throws NullPointerException here, so maps passed in must not hold null
            // values.
            value!!
            when (value) {
                is Map<*, *> -> {
                    jsonObject.put(mapKey, toJsonObject(value))
                }

                is List<*> -> {
                    jsonObject.put(mapKey, toJsonArray(value))
                }

                is JsonModel<*> -> {
                    jsonObject.put(mapKey, value.toJsonObject())
                }

                is JSONObject,
                is JSONArray,
                -> {
                    jsonObject.put(mapKey, value)
                }

                is Int -> {
                    jsonObject.put(mapKey, value)
                }

                is Long -> {
                    jsonObject.put(mapKey, value)
                }

                is Boolean -> {
                    jsonObject.put(mapKey, value)
                }

                is Float -> {
                    jsonObject.put(mapKey, value)
                }

                is Double -> {
                    jsonObject.put(mapKey, value)
                }

                else -> {
                    jsonObject.put(mapKey, value.toString())
                }
            }
        }
        return jsonObject
    }
}
