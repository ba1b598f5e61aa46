/*
 * Sets up the SDK when the app process starts. It first writes the SDK's meta-data entries into
 * the package manager, then initializes the SDK. Next it enables one network adapter, with fixed
 * ids, for each name in the example.networks property, and finally sets the user id. Network names
 * are trimmed and lowercased, and empty entries are dropped. An unrecognised name is only logged
 * as a warning, and a name listed twice is enabled twice.
 */
package example

import android.app.Application
import android.util.Log
import io.privonor.programmatic.sdk.PrivonorProgrammatic
import io.privonor.programmatic.sdk.adapter.MetaAdapterInfo
import io.privonor.programmatic.sdk.adapter.MintegralAdapterInfo
import io.privonor.programmatic.sdk.adapter.PangleAdapterInfo
import io.privonor.programmatic.sdk.adapter.VungleAdapterInfo

/**
 * The host app: starts the SDK, registers the ad networks named in the system property
 * example.networks (comma-separated: mintegral, vungle, meta, pangle) and sets its user's id.
 */
class ExampleApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Comes before initialize, so the meta-data entries are already in the package manager
        // when the SDK starts.
        HostManifest.apply(this)
        PrivonorProgrammatic.initialize(this)
        for (network in networks()) {
            when (network) {
                "mintegral" -> PrivonorProgrammatic.enableMintegralAdapter(
                    MintegralAdapterInfo(
                        "example-mintegral-app", "example-mintegral-key", "example-mintegral-placement", "example-mintegral-unit",
                        "example-mintegral-rewarded-placement", "example-mintegral-rewarded-unit",
                    )
                )
                "vungle" -> PrivonorProgrammatic.enableVungleAdapter(VungleAdapterInfo("example-vungle-app", "example-vungle-placement", null, "example-vungle-rewarded"))
                "meta" -> PrivonorProgrammatic.enableMetaAdapter(MetaAdapterInfo("example-meta-app", "example-meta-placement", "example-meta-rewarded"))
                "pangle" -> PrivonorProgrammatic.enablePangleAdapter(PangleAdapterInfo("example-pangle-app", "example-pangle-placement", "example-pangle-rewarded"))
                else -> Log.w(TAG, "Unknown network: $network")
            }
        }
        PrivonorProgrammatic.setUserId(USER_ID)
    }

    companion object {
        const val TAG = "ExampleApp"
        const val USER_ID = "example-user-1"

        /**
         * Trace for " Vungle, ,META ": split gives [" Vungle", " ", "META "], trim and lowercase
         * give ["vungle", "", "meta"], and the filter leaves ["vungle", "meta"]. An unset property
         * gives an empty list.
         */
        fun networks(): List<String> = System.getProperty("example.networks", "")
            .split(',').map { it.trim().lowercase() }.filter { it.isNotEmpty() }
    }
}
