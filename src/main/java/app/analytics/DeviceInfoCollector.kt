/*
 * Gathers a snapshot of battery, screen, storage, app, identifier and root data and exposes it
 * through the DataProvider interface. collectDeviceInfo reads the sticky battery broadcast, the
 * tablet resource flag, package info, the Android ID, root paths and display metrics, then passes
 * them with itself to DeviceInfoSnapshot. The snapshot fixes some values at construction, such as
 * storage bytes, build ID and ABI. Others are re-read through getters on each access, such as
 * memory, locale, time zone, boot time, external storage, user ID and advertiser ID, partly via
 * the collector's private helpers. tryOptional turns a failing lookup into null plus a logged
 * warning instead of aborting collection.
 */
package app.analytics

import ads.delivery.AdCacheManager
import ads.delivery.UserPrefs
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.Point
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import app.analytics.event.DataProvider
import app.analytics.event.Severity
import app.assets.DeviceInfoProvider
import app.assets.Logger
import app.assets.TimestampProvider
import app.client.ServiceContainer
import io.privonor.programmatic.R
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.DeviceType
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Runs [block] and returns its result; an exception is logged, reported as a warning
 * when reporting is available, and turned into null.
 */
private inline fun <T> tryOptional(block: () -> T): T? =
    try {
        // The block's value is returned as is, so with a nullable T a null result does not by
        // itself mean an exception occurred.
        block()
    } catch (e: Exception) {
        Logger.logError("tryOptional WARNING", e)
        // Reporting is skipped until the service container is initialized, so the helper can run
        // early; the error is still logged in that case.
        if (ServiceContainer.isInitialized()) {
            ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
        }
        // Any Exception subtype ends here as null, while Errors are not caught and propagate.
        null
    }

/**
 * The snapshot holds a reference to this collector and reaches userPrefs and adCacheManager
 * through it.
 */
internal class DeviceInfoCollector(
    private val context: Context,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val adCacheManager: AdCacheManager,
    private val userPrefs: UserPrefs
) {
    /**
     * Each call builds a new snapshot; battery, root, package, Android ID and screen values are
     * read once here, so they show the state at this moment.
     */
    fun collectDeviceInfo(): DataProvider {
        // Battery status
        val batteryIntent = getBatteryIntent()
        // A null battery intent or a missing extra both give -1, which matches neither status, so
        // isCharging is false.
        val batteryStatus = batteryIntent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        // FULL counts as charging as well as CHARGING.
        val isCharging =
            batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
                    batteryStatus == BatteryManager.BATTERY_STATUS_FULL

        // The -1 sentinels pass through unchanged; batteryLevel in the snapshot turns them into
        // null.
        val batteryLevel = batteryIntent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val batteryScale = batteryIntent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1

        // Only this boolean resource decides the type, so every device is reported as either
        // TABLET or MOBILE.
        val deviceType = if (context.resources.getBoolean(R.bool.privonor_isTablet)) {
            DeviceType.TABLET.toString()
        } else {
            DeviceType.MOBILE.toString()
        }

        val packageName = context.packageName
        // If the lookup fails, packageInfo is null, so appVersion is null.
        val packageInfo = tryOptional {
            // Flags 0 request no extra sections; only versionName is read from the result later.
            context.packageManager.getPackageInfo(context.packageName, 0)
        }
        // Unlike the package lookup this call is not wrapped, so an exception here propagates out
        // of collectDeviceInfo.
        val applicationLabel = context.packageManager.getApplicationLabel(context.applicationInfo)

        // Try to detect root status
        val isRooted = checkIfDeviceIsRooted()

        // Android ID for stable identification
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // Screen dimensions
        val screenSize = Point()
        // If the window service or display lookup throws, screenSize keeps its default 0,0 and the
        // resolution reports "0x0".
        tryOptional {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            val display = wm.defaultDisplay

            display.getMetrics(metrics)
            screenSize.x = metrics.widthPixels
            screenSize.y = metrics.heightPixels
        }

        // Passing this lets the snapshot's getters call the collector's private helpers on every
        // access.
        return DeviceInfoSnapshot(
            isCharging = isCharging,
            collector = this,
            level = batteryLevel,
            scale = batteryScale,
            screenSize = screenSize,
            type = deviceType,
            rooted = isRooted,
            androidId = androidId,
            packageName = packageName,
            packageInfo = packageInfo,
            applicationLabel = applicationLabel
        )
    }

    private fun getBatteryIntent(): Intent? {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver registers nothing and only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if none exists.
        return context.registerReceiver(null, ifilter)
    }

    /**
     * Returns true once any listed path exists; an exception during the checks becomes null in
     * tryOptional and then false through the elvis.
     */
    private fun checkIfDeviceIsRooted(): Boolean {
        return tryOptional {
            val paths = arrayOf(
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"
            )

            for (path in paths) {
                if (java.io.File(path).exists()) {
                    // Stops at the first existing path, so later paths are not checked.
                    return@tryOptional true
                }
            }

            false
        } ?: false
    }

    /**
     * isCharging is a plain constructor parameter copied into the overriding property below.
     */
    class DeviceInfoSnapshot(
        isCharging: Boolean,
        private val collector: DeviceInfoCollector,
        private val level: Int,
        private val scale: Int,
        private val screenSize: Point,
        private val type: String,
        private val rooted: Boolean,
        private val androidId: String?,
        private val packageName: String,
        private val packageInfo: PackageInfo?,
        private val applicationLabel: CharSequence
    ) : DataProvider {
        /**
         * Re-read on each access, so it follows later changes of the default time zone.
         */
        override val timezone: String
            get() = TimeZone.getDefault().id

        override val serverName: String
            get() =
                "https://prod.sdk-backend.example"

        override val release: String
            get() = "0.0.26"

        /**
         * Initializers like this run once when the snapshot is constructed.
         */
        override val modelId: String = Build.ID

        override val userId: String
            get() = collector.userPrefs.getUserId()

        /**
         * Computed once at construction; a StatFs failure is not caught and propagates out of the
         * constructor and so out of collectDeviceInfo.
         */
        override val freeStorage: Long = getAvailableDataBytes(collector)

        override val storageSize: Long = getTotalDataBytes(collector)
        /**
         * Re-queried on each access, and null whenever external storage is not mounted.
         */
        override val externalStorageSize: Long?
            get() = collector.getExternalStorageCapacity()

        override val externalFreeStorage: Long?
            get() = collector.getAvailableExternalStorageBytes()
        /**
         * Re-computed on each access, so small clock differences can change the value between
         * reads.
         */
        override val bootTime: String?
            get() = collector.calculateBootTime()

        override val isCharging: Boolean = isCharging

        override val buildType: String
            get() {
                // replaceFirstChar capitalizes the first letter, so "release" becomes "Release"
                // and the result is "productionRelease".
                val variant = "release".replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
                return "production${variant}"

            }


        /**
         * Build.CPU_ABI gives the primary ABI only.
         */
        override val arch: String = Build.CPU_ABI

        /**
         * This gives a percentage, for example level 3 with scale 4 gives 75.0, and null (unknown)
         * when the battery intent gave no level or scale.
         */
        override val batteryLevel: Double?
            get() = if (level < 0 || scale <= 0) null else (level * 100).toDouble() / scale

        /**
         * Reports the fully qualified name of the Logger class.
         */
        override val logger: String = Logger::class.java.canonicalName

        override val screenHeightPixels: Int
            get() = screenSize.y

        override val displayName: String
            get() = this.applicationLabel.toString()

        override val language: String
            get() = Locale.getDefault().toString()

        override val isOnline: Boolean
            get() = true

        override val screenWidthPixels: Int
            get() = screenSize.x

        override val appVersion: String?
            get() = packageInfo?.versionName

        /**
         * Returns environment, so flavor and environment are both "production".
         */
        override val flavor: String
            get() = environment

        /**
         * True only when the fingerprint contains the substring "generic".
         */
        override val isSimulator: Boolean
            get() = Build.FINGERPRINT.contains("generic")

        override val environment: String
            get() = "production"

        override val name: String
            get() = Build.MODEL

        override val deviceId: String?
            get() = androidId

        override val isRooted: Boolean
            get() = rooted


        /**
         * Empty string when the cache manager has no advertiser ID.
         */
        override val deviceAppHash: String
            get() = collector.adCacheManager.getGoogleAdvertiserId() ?: ""

        override val deviceType: String
            get() = this.type


        /**
         * These Runtime values describe this process's heap, not device RAM: totalMemory is heap
         * currently allocated, maxMemory the heap limit, freeMemory the unused part of the
         * allocated heap.
         */
        override val memorySize: Long
            get() = Runtime.getRuntime().totalMemory()

        override val usableMemory: Long
            get() = Runtime.getRuntime().maxMemory()

        override val freeMemory: Long
            get() = Runtime.getRuntime().freeMemory()

        override val processorCount: Int
            get() = Runtime.getRuntime().availableProcessors()


        /**
         * For example width 1080 and height 2400 give "1080x2400".
         */
        override val screenResolution: String
            get() = "${screenSize.x}x${screenSize.y}"

        override val appIdentifier: String
            get() = packageName

        /**
         * family and manufacturer both come from Build.BRAND.
         */
        override val family: String = Build.BRAND

        override val model: String = Build.MODEL

        override val manufacturer: String
            get() = Build.BRAND
    }

    companion object {
        /**
         * Capacity is block size times block count of the data partition, computed in Long; for
         * example 4096-byte blocks times 1,000,000 blocks give 4,096,000,000 bytes.
         */
        private fun getTotalDataBytes(deviceInfoCollector: DeviceInfoCollector): Long {
            val dataDir = Environment.getDataDirectory()
            val statFs = StatFs(dataDir.path)
            return statFs.blockSizeLong * statFs.blockCountLong
        }

        /**
         * availableBlocksLong counts blocks available to the app, which can be fewer than all free
         * blocks.
         */
        private fun getAvailableDataBytes(deviceInfoCollector: DeviceInfoCollector): Long {
            val dataDir = Environment.getDataDirectory()
            val statFs = StatFs(dataDir.path)
            return statFs.blockSizeLong * statFs.availableBlocksLong
        }
    }

    private fun getExternalStorageCapacity(): Long? {
        // Check if external storage is mounted
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return null
        }

        // Get the external storage directory
        val externalStorageDir = Environment.getExternalStorageDirectory()

        // Use StatFs to get information about the filesystem
        val statFs = StatFs(externalStorageDir.path)

        // Get the block size and block count
        val blockSize = statFs.blockSizeLong
        val blockCount = statFs.blockCountLong

        // Calculate the total capacity
        return blockSize * blockCount
    }

    // Additional utility function to get available storage
    private fun getAvailableExternalStorageBytes(): Long? {
        // Check if external storage is mounted
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            // Same mount rule as getExternalStorageCapacity: any state other than MEDIA_MOUNTED
            // gives null.
            return null
        }

        // Get the external storage directory
        val externalStorageDir = Environment.getExternalStorageDirectory()

        // Use StatFs to get information about the filesystem
        val statFs = StatFs(externalStorageDir.path)

        // Get the block size and available blocks
        val blockSize = statFs.blockSizeLong
        val availableBlocks = statFs.availableBlocksLong

        // Calculate the available storage
        return blockSize * availableBlocks
    }

    private fun calculateBootTime(): String? {
        // Boot time is the current time minus the time elapsed since boot
        val bootTimeMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        val bootTime = Date(bootTimeMillis)
        // On API levels below O the zone is null, which makes the first attempt return null.
        val zoneId: ZoneId? = tryOptional {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ZoneId.systemDefault()
            } else {
                null
            }
        }
        // First attempt: the shared formatter in the system zone, null if either the formatter or
        // the zone is missing.
        var formattedTime: String? = tryOptional {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val timestampFormatter = TimestampProvider.timestampFormatter
                if (timestampFormatter != null && zoneId != null) {
                    timestampFormatter.format(bootTime.toInstant().atZone(zoneId))
                } else {
                    null
                }
            } else {
                null
            }
        }

        // Look which method works
        if ( formattedTime == null ) {
            // Second attempt: the same formatter fixed to UTC, so only a missing formatter or an
            // exception makes it null.
            formattedTime = tryOptional {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Format the instant in UTC
                    TimestampProvider.timestampFormatter?.let {
                        it.withZone(ZoneId.from(ZoneOffset.UTC)).format(bootTime.toInstant())
                    }
                } else {
                    null
                }
            }
        }

        // Look which method works
        if ( formattedTime == null ) {
            formattedTime = tryOptional {
                // Third attempt: a fixed pattern in the default time zone with its offset
                // appended.
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.US).format(Date(bootTimeMillis))
            }
        }

        // Look which method works
        if ( formattedTime == null ) {
            // Fallback to traditional SimpleDateFormat
            formattedTime = tryOptional {
                // Last attempt: the literal 'Z' suffix is only correct because the formatter's
                // zone is set to UTC on the next line.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                sdf.format(Date(bootTimeMillis))
            }
        }

        // Null only when all four attempts returned null.
        return formattedTime
    }

}
