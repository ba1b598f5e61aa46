package app.sentry.runtime

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import app.analytics.event.Severity
import app.assets.Logger
import app.client.ServiceContainer

internal object ProcessUtils {
    /**
     * Detects if a specified Fully Qualified (FQ) package name is external to the application's own package.
     *
     * Names starting with "java" or "android" are always external. Otherwise the application's package name is
     * taken from the ServiceContainer's application, or from the process name if that is unavailable, and the
     * FQ package name is external if it does not contain it.
     *
     * Note: A warning is logged and reported if an exception occurs while retrieving the package name.
     *
     * @return `true` if the provided FQ package name is external to the application's package domain, `false`
     * otherwise or if the application's package name cannot be determined.
     */
    fun isExternalPackage(fqPackageName: String): Boolean {
        return if (fqPackageName.startsWith("java") || fqPackageName.startsWith("android")) {
                true
            } else {
                (
                    (
                        try {
                            // Prefers the application context's package name. Before
                            // initialization, or if that name is null, it falls back to the
                            // process name.
                            if (ServiceContainer.isInitialized()) {
                                ServiceContainer.appContext
                            } else {
                                null
                            }?.packageName
                                ?: getProcessName()
                        } catch (e: Exception) {
                            Logger.logError("tryOptional WARNING", e)
                            if (ServiceContainer.isInitialized()) {
                                ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                            }
                            null
                        }
                    ) ?: return false
                ) !in fqPackageName
            }
    }

    /**
     * Retrieves the current process name, splits it by colon (":"), and returns the first segment.
     *
     * The method dynamically determines the process name based on the Android version:
     * - For Android P and above, it uses `Application.getProcessName()`.
     * - For earlier versions, it utilizes reflection to invoke `ActivityThread.currentProcessName()`.
     * If reflection fails, a warning is logged and reported and `null` is returned.
     *
     * @return The first segment of the current process name, otherwise, `null`.
     */
    fun getProcessName(): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            // Gets the current process name from ActivityThread.currentProcessName through reflection
            try {
                // This is a hidden platform API. Any failure, including a null result failing the
                // String cast, lands in the catch and yields null.
                @SuppressLint("PrivateApi")
                Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod("currentProcessName")
                    .invoke(null) as String
            } catch (e: Exception) {
                Logger.logError("tryOptional WARNING", e)
                if (ServiceContainer.isInitialized()) {
                    ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                }
                null
            }
        }?.split(":")?.firstOrNull()
}
