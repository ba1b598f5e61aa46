/*
 * Reports whether the device has a network link, choosing the platform API by Android version. Any
 * exception is caught, traced, and reported as a warning once the service container is up, so
 * callers always get a plain true or false.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import app.analytics.event.Severity
import app.assets.Logger
import app.client.ServiceContainer

object ConnectivityChecker {
    /**
     * Checks the state of connectivity
     */
    fun isOnline(context: Context): Boolean {
        return try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From API 23 the active network's transports are checked, and a null network or null
            // capabilities falls through to false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.let {
                    return it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                }
            } else {
                connectivityManager.activeNetworkInfo?.let {
                    return it.isConnected
                }
            }
            false
        } catch (e: Exception) {
            Logger.logTrace("tryOptional WARNING", e)
            // Before initialization the report is skipped, so early failures are only traced.
            if (ServiceContainer.isInitialized()) {
                ServiceContainer.reporter
                    .report("TRY_OPTIONAL", e, Severity.WARNING)
            }
            false
        }
    }
}
