package app.vast.model

import app.model.json.JsonAdapter
import app.model.json.JsonModel
import org.json.JSONObject

/**
 * The companion (end card) of a VAST ad. [trackingUrls] maps a companion tracking event name to
 * its URL; [cachedFile] is the local copy of [staticResource] once downloaded.
 */
data class AdUnit(
    val staticResource: String? = null,
    val htmlResource: String? = null,
    val clickThrough: String? = null,
    val trackingUrls: Map<String, String> = emptyMap(),
    var cachedFile: String? = null
) : JsonModel<AdUnit>(jsonAdapter) {

    /**
     * True when there is neither an image nor HTML to show.
     */
    fun isEmpty() = staticResource.isNullOrEmpty() && htmlResource.isNullOrEmpty()

    companion object {

        val jsonAdapter = object : JsonAdapter<AdUnit> {
            override fun toJson(item: AdUnit): JSONObject {
                val json = JSONObject()

                // A null value removes the key, so unset fields are absent and read back as null.
                json.put("staticResource", item.staticResource)
                json.put("htmlResource", item.htmlResource)
                json.put("clickThrough", item.clickThrough)
                json.put("trackingUrls", JSONObject(item.trackingUrls))
                json.put("cachedFile", item.cachedFile)

                return json
            }

            override fun fromJson(json: JSONObject?): AdUnit? {
                if (json == null) {
                    return null
                }

                val tracking = json.optJSONObject("trackingUrls")
                return AdUnit(
                    staticResource = json.optStringOrNull("staticResource"),
                    htmlResource = json.optStringOrNull("htmlResource"),
                    clickThrough = json.optStringOrNull("clickThrough"),
                    trackingUrls = tracking?.keys()?.asSequence()?.associateWith { tracking.getString(it) } ?: emptyMap(),
                    cachedFile = json.optStringOrNull("cachedFile")
                )
            }
        }

        /**
         * optString gives "" for a missing key; this gives null, so a round trip keeps nulls.
         */
        internal fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else getString(key)
    }
}
