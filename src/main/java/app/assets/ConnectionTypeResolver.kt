/*
 * Maps the telephony data network type to an OpenRTB cellular connection generation, and falls
 * back to an unknown cellular value whenever the type can't be read.
 */
package app.assets

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import app.analytics.event.Severity
import app.client.ServiceContainer
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.ConnectionType

internal object ConnectionTypeResolver {
    @SuppressLint("MissingPermission") // SecurityException is caught below
    internal fun getConnectionType(context: Context): ConnectionType {
        // An exception anywhere in this block makes the value null, which the return turns into
        // CELL_UNKNOWN, so callers always get a non-null result.
        val connectionType = try {
            // Without a telephony service the whole function returns CELL_UNKNOWN at once,
            // skipping the mapping below.
            val teleMan =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                    ?: return ConnectionType.CELL_UNKNOWN

            // From API 24 the data network type is read; older releases only offer the general
            // network type.
            val type =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    teleMan.dataNetworkType
                } else {
                    teleMan.networkType
                }

            // Each listed code maps to one generation, so LTE gives CELL_4G and HSPA gives
            // CELL_3G. IWLAN is grouped with 4G. Any code not listed here, including types added
            // in later Android releases, lands in CELL_UNKNOWN.
            when (type) {
                // 2G
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_IDEN,
                TelephonyManager.NETWORK_TYPE_GSM -> ConnectionType.CELL_2G

                // 3G
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_TD_SCDMA -> ConnectionType.CELL_3G

                // 4G
                TelephonyManager.NETWORK_TYPE_LTE,
                TelephonyManager.NETWORK_TYPE_IWLAN -> ConnectionType.CELL_4G

                // Unknown
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> ConnectionType.CELL_UNKNOWN
                else -> ConnectionType.CELL_UNKNOWN
            }
        } catch (e: Exception) {
            // only exceptions other than the expected ones are reported
            if (listOf(SecurityException::class.java).any { !e.javaClass.isAssignableFrom(it) }) {
                // Reporting needs the service container; before it is initialised, the exception
                // is dropped without a report.
                if (ServiceContainer.isInitialized()) {
                    ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                }
            }
            null
        }
        return connectionType ?: ConnectionType.CELL_UNKNOWN
    }
}
