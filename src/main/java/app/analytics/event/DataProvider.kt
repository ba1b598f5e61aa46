/*
 * Supplies the raw environment, device, app and user values that the event models copy when they
 * are built. Nullable members let a model leave a key out of its JSON when no value is known.
 */
package app.analytics.event

interface DataProvider {
    val environment: String?
    val buildType: String?
    val logger: String?
    val name: String?
    val serverName: String?
    val family: String?
    val model: String?
    val modelId: String?
    val arch: String?
    val batteryLevel: Double?
    val manufacturer: String?
    val appVersion: String?
    val deviceId: String?
    val screenResolution: String?
    val screenHeightPixels: Int
    /**
     * Width and height are the only non-nullable members, so Device writes both even when they are
     * zero.
     */
    val screenWidthPixels: Int
    val release: String?
    val displayName: String?
    val appIdentifier: String?
    val isOnline: Boolean?
    val isCharging: Boolean?
    val isSimulator: Boolean?
    val isRooted: Boolean?
    val memorySize: Long?
    val freeMemory: Long?
    val usableMemory: Long?
    val storageSize: Long?
    val freeStorage: Long?
    val externalStorageSize: Long?
    val externalFreeStorage: Long?
    val bootTime: String?
    val timezone: String?
    val language: String?
    val processorCount: Int?
    val flavor: String?
    val deviceAppHash: String?
    val deviceType: String?
    val userId: String?
}
