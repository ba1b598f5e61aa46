/*
 * Holds an install prompt's template URL, the local path of its downloaded template and its
 * parameter string. The companion adapter writes and reads these under keys of the same name.
 */
package app.model.json

import org.json.JSONObject

data class InstallPromptModel(
    val templateUrl: String,
    val downloadedTemplatePath: String,
    val params: String
) : JsonModel<InstallPromptModel>(jsonAdapter) {

    companion object {

        val jsonAdapter = object: JsonAdapter<InstallPromptModel> {
            override fun toJson(item: InstallPromptModel): JSONObject {
                val json = JSONObject()

                json.put("templateUrl", item.templateUrl)
                json.put("downloadedTemplatePath", item.downloadedTemplatePath)
                json.put("params", item.params)

                return json
            }

            override fun fromJson(json: JSONObject?): InstallPromptModel? {
                if(json == null) {
                    return null
                }

                // All three keys are required, and getString throws JSONException when any one is
                // missing.
                return InstallPromptModel(
                    templateUrl = json.getString("templateUrl"),
                    downloadedTemplatePath = json.getString("downloadedTemplatePath"),
                    params = json.getString("params")
                )
            }
        }
    }
}
