/*
 * Converts T to and from org.json objects; fromJson takes a nullable object.
 */
package app.model.json

import org.json.JSONObject

interface JsonAdapter<T> {

    fun fromJson(json: JSONObject?): T?

    fun toJson(item: T): JSONObject
}
