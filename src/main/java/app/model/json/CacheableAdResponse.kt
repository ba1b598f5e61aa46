/*
 * Holds a cached ad response for one placement and request, the media chosen for it and an
 * optional parsed VAST model, and serialises it through the companion adapter that JsonModel
 * calls. The protobuf response is stored as an ISO-8859-1 string, while the other fields map to
 * keys of the same name. On reading, a missing required key makes the JSONObject getters throw,
 * whereas a failing VAST model is reduced to null.
 */
package app.model.json

import app.vast.model.AdUnit.Companion.optStringOrNull
import app.vast.model.VastAd
import app.analytics.event.Severity
import app.assets.Logger
import app.client.ServiceContainer
import io.privonor.programmatic.api.ssp.service.v1.RequestAdResponse
import org.json.JSONObject

data class CacheableAdResponse(
    val placementId: String,
    val requestId: String,
    val adResponse: RequestAdResponse,
    val createdAt: Long,
    var selectedMediaUrl: String? = null,
    var selectedMediaFilePath: String? = null,
    var vastModel: VastAd? = null,
) : JsonModel<CacheableAdResponse>(jsonAdapter) {

    companion object {

        val jsonAdapter = object : JsonAdapter<CacheableAdResponse> {
            override fun toJson(item: CacheableAdResponse): JSONObject {
                val json = JSONObject()

                // ISO-8859-1 maps each byte to exactly one char, so the binary protobuf bytes
                // survive the string round trip that fromJson reverses.
                json.put("adResponse", RequestAdResponse.ADAPTER.encode(item.adResponse).toString(Charsets.ISO_8859_1))
                json.put("placementId", item.placementId)
                json.put("requestId", item.requestId)
                json.put("createdAt", item.createdAt)
                // org.json removes the key when the value is null, so unset optional fields are
                // simply absent from the output.
                json.put("selectedMediaUrl", item.selectedMediaUrl)
                json.put("selectedMediaFilePath", item.selectedMediaFilePath)

                json.put("vastModel", item.vastModel?.toJsonObject())

                return json
            }

            override fun fromJson(json: JSONObject?): CacheableAdResponse? {
                if(json == null) {
                    return null
                }

                val response = CacheableAdResponse(
                    adResponse = RequestAdResponse.ADAPTER.decode(json.getString("adResponse").toByteArray(Charsets.ISO_8859_1)),
                    placementId = json.getString("placementId"),
                    requestId = json.getString("requestId"),
                    createdAt = json.getLong("createdAt"),
                    selectedMediaUrl = json.optStringOrNull("selectedMediaUrl"),
                    selectedMediaFilePath = json.optStringOrNull("selectedMediaFilePath"),
                )

                // The vast model is optional: a broken one is logged and reported, then dropped
                response.vastModel = try {
                    VastAd.jsonAdapter.fromJson(json.optJSONObject("vastModel"))
                } catch (e: Exception) {
                    Logger.logError("tryOptional WARNING", e)
                    // Reporting happens only once the service container is ready, while logging
                    // happens regardless.
                    if (ServiceContainer.isInitialized()) {
                        ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                    }
                    null
                }

                return response
            }
        }
    }
}
