package app.analytics.event

import app.model.json.JsonAdapter
import app.model.json.JsonModel
import org.json.JSONException
import org.json.JSONObject

/**
 * The "app" context, taken from the provider values that Device, Os and Event leave unread: the
 * package name (countryCode), label (displayName), version name (deviceBrand), build variant
 * (appIdentifier), flavour (cpuAbi) and advertising id (deviceAbi). Null values are left out.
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

    val appIdentifier = provider.countryCode
    val appName = provider.displayName
    val appVersion = provider.deviceBrand
    val buildType = provider.appIdentifier
    val flavor = provider.cpuAbi
    val deviceAppHash = provider.deviceAbi
}
