package example

import android.app.Application
import android.os.Bundle
import org.robolectric.Shadows.shadowOf

/**
 * Stands in for the SDK's `<meta-data>` entries in the host app's AndroidManifest.xml. Under
 * Robolectric the app's manifest is the SDK's own, so the entries are put into the package manager
 * before the app's code runs. The URLs point at this machine: the system properties
 * example.api_url and example.errors_url name a local server (ExampleRun sets both to the stand-in
 * backend it starts); without them nothing listens there.
 */
object HostManifest {
    const val SDK_HASH = "example-sdk-hash"
    private const val NOTHING_LISTENS = "http://127.0.0.1:1"

    fun apply(app: Application) {
        val metaData = Bundle().apply {
            putString("io.privonor.programmatic.sdk.hash", SDK_HASH)
            putString("io.privonor.programmatic.sdk.api_url", System.getProperty("example.api_url", NOTHING_LISTENS))
            putString("io.privonor.programmatic.sdk.errors_url", System.getProperty("example.errors_url", NOTHING_LISTENS))
        }
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData = metaData
    }
}
