/*
 * Copies device hardware and state from a DataProvider into read-only properties at construction,
 * and the adapter then writes them as a flat object with snake_case keys. Later changes in the
 * provider do not show up in an existing Device. Each nullable property is written only when it
 * has a value, so an absent key means unknown rather than false or zero. Parsing back from JSON is
 * not supported.
 */
package app.analytics.event

import app.model.json.JsonAdapter
import app.model.json.JsonModel
import org.json.JSONException
import org.json.JSONObject

class Device(dataProvider: DataProvider) : JsonModel<Device>(adapter) {
    companion object {
        val adapter = object : JsonAdapter<Device> {
            override fun toJson(value: Device) = JSONObject().apply {
                // name is put without a null check; org.json's put with a null value removes the
                // key, so a null name also leaves "name" out.
                put("name", value.name)
                value.family?.let { put("family", it) }
                value.model?.let { put("model", it) }
                value.modelId?.let { put("model_id", it) }
                value.arch?.let { put("arch", it) }
                value.batteryLevel?.let { put("battery_level", it) }
                value.manufacturer?.let { put("manufacturer", it) }
                value.screenResolution?.let { put("screen_resolution", it) }
                // Both screen sizes are plain Ints, so they are always present, even when 0.
                put("screen_height_pixels", value.screenHeightPixels)
                put("screen_width_pixels", value.screenWidthPixels)
                // The boolean flags are checked only for null, so a false value is still written;
                // only null drops the key.
                value.online?.let { put("online", it) }
                value.charging?.let { put("charging", it) }
                value.simulator?.let { put("simulator", it) }
                value.memorySize?.let { put("memory_size", it) }
                value.freeMemory?.let { put("free_memory", it) }
                value.usableMemory?.let { put("usable_memory", it) }
                value.storageSize?.let { put("storage_size", it) }
                value.freeStorage?.let { put("free_storage", it) }
                value.externalStorageSize?.let { put("external_storage_size", it) }
                value.externalFreeStorage?.let { put("external_free_storage", it) }
                value.bootTime?.let { put("boot_time", it) }
                value.timezone?.let { put("timezone", it) }
                value.language?.let { put("language", it) }
                value.processorCount?.let { put("processor_count", it) }
                value.deviceType?.let { put("device_type", it) }
            }

            override fun fromJson(json: JSONObject?) = throw JSONException("Unsupported")
        }
    }

    val name = dataProvider.name
    val family = dataProvider.family
    val model = dataProvider.model
    val modelId = dataProvider.modelId
    val arch = dataProvider.arch
    val batteryLevel = dataProvider.batteryLevel
    val manufacturer = dataProvider.manufacturer
    val screenResolution = dataProvider.screenResolution
    val screenHeightPixels = dataProvider.screenHeightPixels
    val screenWidthPixels = dataProvider.screenWidthPixels
    /**
     * The provider members isOnline, isCharging and isSimulator are stored as online, charging and
     * simulator, which the adapter maps to their JSON keys.
     */
    val online = dataProvider.isOnline
    val charging = dataProvider.isCharging
    val simulator = dataProvider.isSimulator
    val memorySize = dataProvider.memorySize
    val freeMemory = dataProvider.freeMemory
    val usableMemory = dataProvider.usableMemory
    val storageSize = dataProvider.storageSize
    val freeStorage = dataProvider.freeStorage
    val externalStorageSize = dataProvider.externalStorageSize
    val externalFreeStorage = dataProvider.externalFreeStorage
    val bootTime = dataProvider.bootTime
    val timezone = dataProvider.timezone
    val language = dataProvider.language
    val processorCount = dataProvider.processorCount
    val deviceType = dataProvider.deviceType
}
