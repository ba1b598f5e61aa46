/*
 * Base for models that serialise themselves through the adapter their subclass supplies.
 */
package app.model.json

import org.json.JSONObject

open class JsonModel<T>(
    val adapter: JsonAdapter<T>
) {

    fun toJsonObject() = adapter.toJson(this as T)

    fun toJsonString() = toJsonObject().toString()
}
