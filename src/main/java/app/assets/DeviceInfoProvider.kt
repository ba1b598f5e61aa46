/*
 * Gathers device identifiers, screen size, network state, carrier and locale from Android system
 * services, and packs them into an OpenRTB bid request device object. Each optional read runs in
 * its own try block. That block reports exceptions as warnings once the service container is
 * initialised and substitutes an empty string or unknown value, so one unreadable field doesn't
 * stop the rest. Android ID, IMEI and MAC address are hashed with SHA-1 and MD5 before they are
 * placed in the result. Cellular connections are refined to a 2G, 3G or 4G value through
 * ConnectionTypeResolver.
 */
package app.assets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import android.webkit.WebSettings
import app.analytics.event.Severity
import app.ads.adapter.base.md5
import app.ads.adapter.base.sha1
import app.client.ServiceContainer
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.privonor.programmatic.R
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.AndroidExt
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.BidRequest
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.ConnectionType
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.DeviceExt
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.DeviceType
import java.util.Locale

internal class DeviceInfoProvider(private val context: Context) {
    /**
     * Resolved on first use by buildDevice and reused on later calls.
     */
    private val windowManager: WindowManager by lazy {
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * A non-null advertisingId is used as given; otherwise the id is fetched through
     * getAdvertisingId, which can return null and leave ifa null.
     */
    @SuppressLint("MissingPermission") // SecurityException is caught at each call
    internal fun buildDevice(
        advertisingId: String?
    ): BidRequest.Device {
        // The IMEI is read only below API 29: through imei from API 26, through deviceId before
        // that. On API 29 and later, or without a telephony service, it is the empty string.
        val imeiFromApi10To29 = try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)
                    ?.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) it.imei else it.deviceId } ?: ""
            } else {
                ""
            }
        } catch (e: Exception) {
            // only exceptions other than the expected ones are reported
            if (listOf(SecurityException::class.java).any { !e.javaClass.isAssignableFrom(it) }) {
                if (ServiceContainer.isInitialized()) {
                    ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                }
            }
            null
        } ?: ""

        // ANDROID_ID may come back null; both null and failure become the empty string, which is
        // then hashed like any other value.
        val deviceId = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            Logger.logTrace("tryOptional WARNING", e)
            if (ServiceContainer.isInitialized()) {
                ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }
            null
        } ?: ""

        // A missing WifiManager yields null here and so the empty string.
        val macAddress = try {
            val wm = context.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            wm?.let { it.connectionInfo.macAddress }
        } catch (e: Exception) {
            if (listOf(SecurityException::class.java).any { !e.javaClass.isAssignableFrom(it) }) {
                if (ServiceContainer.isInitialized()) {
                    ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                }
            }
            null
        } ?: ""

        // Screen size in pixels. From API 30 it comes from the maximum window bounds, before that
        // from the real metrics of the default display; either way it measures the display rather
        // than the current app window.
        val (deviceWidth, deviceHeight) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.maximumWindowMetrics
            windowMetrics.bounds.width() to windowMetrics.bounds.height()
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION") // Call is only executed pre API 30
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            displayMetrics.widthPixels to displayMetrics.heightPixels
        }

        // When no id is passed in, this falls through to a blocking lookup, so the call has to run
        // off the main thread.
        val gaid = advertisingId ?: getAdvertisingId()

        val userAgent = try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            Logger.logTrace("tryOptional WARNING", e)
            if (ServiceContainer.isInitialized()) {
                ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }
            null
        } ?: ""

        // Language, manufacturer, model, OS release and device name are read directly and have no
        // fallback handling.
        val language = Locale.getDefault().language
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        val device = Build.DEVICE

        // On API 29 and later the transports of the active network decide. A cellular transport is
        // refined by ConnectionTypeResolver, and Wi-Fi becomes WIFI. Any other transport, or a
        // missing network or capability set, becomes CONNECTION_UNKNOWN. Cellular is checked
        // first, so a network reporting both transports counts as cellular.
        val connectionType = try {
            val connMan = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                when (val nw = connMan.activeNetwork) {
                    null -> ConnectionType.CONNECTION_UNKNOWN
                    else -> {
                        when (val capabilities = connMan.getNetworkCapabilities(nw)) {
                            null -> ConnectionType.CONNECTION_UNKNOWN
                            else -> {
                                when {
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionTypeResolver.getConnectionType(
                                        context
                                    )
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
                                    else -> ConnectionType.CONNECTION_UNKNOWN
                                }
                            }
                        }
                    }
                }
            } else {
                // Before API 29 the active network info type drives the same mapping: mobile is
                // refined by ConnectionTypeResolver, Wi-Fi becomes WIFI, everything else becomes
                // unknown.
                @Suppress("DEPRECATION") // checked above
                when (connMan.activeNetworkInfo?.type) {
                    null -> ConnectionType.CONNECTION_UNKNOWN
                    ConnectivityManager.TYPE_MOBILE -> ConnectionTypeResolver.getConnectionType(
                        context
                    )
                    ConnectivityManager.TYPE_WIFI -> ConnectionType.WIFI
                    else -> ConnectionType.CONNECTION_UNKNOWN
                }
            }
        } catch (e: Exception) {
            if (listOf(SecurityException::class.java).any { !e.javaClass.isAssignableFrom(it) }) {
                if (ServiceContainer.isInitialized()) {
                    ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                }
            }
            null
        } ?: ConnectionType.CONNECTION_UNKNOWN

        // Empty inputs are hashed too, so an unreadable identifier still produces a fixed hash
        // string instead of an empty field.
        val hashedDeviceIdSHA1 = deviceId.sha1()
        val hashedDeviceIdMd5 = deviceId.md5()
        val hashedImeiSHA1 = imeiFromApi10To29.sha1()
        val hashedImeiMd5 = imeiFromApi10To29.md5()
        val hashedMacAddressSHA1 = macAddress.sha1()
        val hashedMacAddressMD5 = macAddress.md5()

        // Density comes from the system resources, not the context's resources, so it reflects the
        // physical display configuration.
        val ppi = Resources.getSystem().displayMetrics.densityDpi
        // The tablet flag is a boolean resource, so its value follows whichever resource
        // qualifiers match the current configuration.
        val deviceType = if (context.resources.getBoolean(R.bool.privonor_isTablet)) {
            DeviceType.TABLET
        } else {
            DeviceType.MOBILE
        }

        // The network operator string is the numeric operator code, and it is sent as
        // mobileCountryCode.
        @SuppressLint("MissingPermission") // SecurityException is caught below
        val networkOperator = try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.networkOperator
        } catch (e: Exception) {
            if (listOf(SecurityException::class.java).any { !e.javaClass.isAssignableFrom(it) }) {
                if (ServiceContainer.isInitialized()) {
                    ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                }
            }
            null
        } ?: ""

        @SuppressLint("MissingPermission") // SecurityException is caught below
        val networkOperatorName =
            try {
                // Unlike the other reads, a failure here leaves null rather than an empty string,
                // so carrier can be null in the result; a missing service gives the empty string.
                val teleMan = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (teleMan != null) teleMan.networkOperatorName else ""
            } catch (e: Exception) {
                if (listOf(SecurityException::class.java).any { !e.javaClass.isAssignableFrom(it) }) {
                    if (ServiceContainer.isInitialized()) {
                        ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                    }
                }
                null
            }

        // geoUTCOffset is fixed at 0 and jsSupport at 1, the OS is always Android, and the
        // extension carries the numeric SDK level.
        return BidRequest.Device(
            geoUTCOffset = 0,
            ua = userAgent,
            imeiSha1 = hashedImeiSHA1,
            imeiMd5 = hashedImeiMd5,
            androidId = hashedDeviceIdSHA1,
            androidIdMd5 = hashedDeviceIdMd5,
            carrier = networkOperatorName,
            language = language,
            manufacturer = manufacturer,
            model = model,
            os = "Android",
            osVersion = osVersion,
            hardwareVersion = device,
            width = deviceWidth,
            height = deviceHeight,
            ppi = ppi,
            jsSupport = 1,
            connectionType = connectionType,
            type = deviceType,
            ifa = gaid,
            macSha2 = hashedMacAddressSHA1,
            macMd5 = hashedMacAddressMD5,
            mobileCountryCode = networkOperator,
            ext = DeviceExt(AndroidExt(Build.VERSION.SDK_INT))
        )
    }

    /**
     * Returns null when the lookup fails for any reason; AdvertisingIdClient blocks and refuses to
     * run on the main thread, and that failure also ends here as null.
     */
    internal fun getAdvertisingId(): String? {
        return try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Exception) {
            Logger.logTrace("tryOptional WARNING", e)
            if (ServiceContainer.isInitialized()) {
                ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }
            null
        }
    }
}
