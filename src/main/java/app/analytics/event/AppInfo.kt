package app.analytics.event

import app.model.json.JsonAdapter
import app.model.json.JsonModel
import org.json.JSONException
import org.json.JSONObject

/**
 * The "app" context, taken from the provider values that Device, Os and Event leave unread: the
 * package name (appIdentifier), label (displayName), version name (appVersion), build variant
 * (buildType), flavour (flavor) and advertising id (deviceAppHash). Null values are left out.
 */
class AppInfo(provider: DataProvider) : JsonModel<AppInfo>(adapter) {
    companion object {
        val adapter = object : JsonAdapter<AppInfo> {
            override fun toJson(value: AppInfo) = JSONObject().apply {
                value.appIdentifier?.let { put("app_identifier", it) }
                value.appName?.let { put("app_name", it) }
                value.appVersion?.let { put("app_version", it) }
                value.buildType?.let { put("build_type", it) }
                value.flavor?.let { put("flavor", it) }
                value.deviceAppHash?.let { put("device_app_hash", it) }
            }

            override fun fromJson(json: JSONObject?) = throw JSONException("Unsupported")
        }
    }

    val appIdentifier = provider.appIdentifier
    val appName = provider.displayName
    val appVersion = provider.appVersion
    val buildType = provider.buildType
    val flavor = provider.flavor
    val deviceAppHash = provider.deviceAppHash
}
