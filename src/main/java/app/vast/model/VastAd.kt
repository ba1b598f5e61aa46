/*
 * Converts a parsed VAST ad to a JSONObject and back, so a loaded ad can be stored and restored.
 * toJson writes the media file as a nested object, the URL lists as arrays, the tracking events as
 * an object of arrays, and the companion as its own JSON object; fromJson reverses each step. On
 * the way back, a missing list reads as empty, a missing string reads as null through AdUnit's
 * optStringOrNull, and a missing companion object gives a null companion.
 */
package app.vast.model

import app.media.model.MediaFile
import app.model.json.JsonAdapter
import app.model.json.JsonModel
import app.vast.model.AdUnit.Companion.optStringOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * A parsed VAST ad: the media file picked to play, the impression URLs, the Linear tracking
 * events (upper-case event name to URLs), the video click-through and click-tracking URLs, and
 * the companion end card.
 */
data class VastAd(
    val mediaFile: MediaFile?,
    val impressions: List<String> = emptyList(),
    val trackingEvents: Map<String, List<String>> = emptyMap(),
    val clickThrough: String? = null,
    val clickTracking: List<String> = emptyList(),
    val companion: AdUnit? = null
) : JsonModel<VastAd>(jsonAdapter) {

    companion object {

        val jsonAdapter = object : JsonAdapter<VastAd> {
            override fun toJson(item: VastAd): JSONObject {
                val json = JSONObject()

                // A null value removes the key, so unset fields are absent and read back as null.
                json.put("mediaFile", item.mediaFile?.let {
                    // Width and height are always written, which lets fromJson read them back with
                    // getInt.
                    JSONObject()
                        .put("width", it.width)
                        .put("height", it.height)
                        .put("mimeType", it.mimeType)
                        .put("path", it.path)
                        .put("filePath", it.filePath)
                })
                json.put("impressions", JSONArray(item.impressions))
                // Each event name becomes a key holding a JSONArray of its URLs, for example
                // {"START": ["u1", "u2"]}.
                json.put("trackingEvents", JSONObject(item.trackingEvents.mapValues { JSONArray(it.value) }))
                json.put("clickThrough", item.clickThrough)
                json.put("clickTracking", JSONArray(item.clickTracking))
                json.put("companion", item.companion?.toJsonObject())

                return json
            }

            override fun fromJson(json: JSONObject?): VastAd? {
                if (json == null) {
                    return null
                }

                // Null when the key is absent, which gives an empty map below.
                val events = json.optJSONObject("trackingEvents")
                return VastAd(
                    mediaFile = json.optJSONObject("mediaFile")?.let {
                        // getInt throws JSONException when width or height is missing, so a
                        // mediaFile object without both fails the whole read.
                        MediaFile(
                            width = it.getInt("width"),
                            height = it.getInt("height"),
                            mimeType = it.optStringOrNull("mimeType"),
                            path = it.optStringOrNull("path"),
                            filePath = it.optStringOrNull("filePath")
                        )
                    },
                    impressions = json.optJSONArray("impressions").toStringList(),
                    trackingEvents = events?.keys()?.asSequence()
                        ?.associateWith { events.optJSONArray(it).toStringList() } ?: emptyMap(),
                    clickThrough = json.optStringOrNull("clickThrough"),
                    clickTracking = json.optJSONArray("clickTracking").toStringList(),
                    companion = AdUnit.jsonAdapter.fromJson(json.optJSONObject("companion"))
                )
            }
        }

        /**
         * A missing array reads as an empty list, so JSON written before a list was set still
         * loads.
         */
        private fun JSONArray?.toStringList(): List<String> =
            if (this == null) emptyList() else (0 until length()).map { getString(it) }
    }
}
