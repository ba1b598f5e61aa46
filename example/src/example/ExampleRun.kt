package example

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import app.client.ServiceContainer
import backend.Backend
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.facebook.ads.AudienceNetworkAds
import com.vungle.warren.Vungle
import io.privonor.programmatic.sdk.PrivonorProgrammatic
import io.privonor.programmatic.sdk.adapter.PrivonorAdaptersType
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * Runs the example host app under Robolectric and prints what the SDK answered:
 * `mvn -B test -Dtest=ExampleRun -Dexample.networks=mintegral,vungle,meta,pangle
 * -Dexample.placements=interstitial-vast,rewarded:rewarded-vast,interstitial-mraid`.
 * The SDK talks to the stand-in backend (stubs/backend) serving example/creatives on a free port.
 * Its placements.json also holds bids of each network registered with -Dexample.networks:
 * <network>-interstitial, <network>-rewarded (load it with rewarded:) and <network>-refused (an
 * empty payload the network refuses), e.g. -Dexample.placements=vungle-interstitial,rewarded:vungle-rewarded.
 * Each placement is loaded, then shown: the run opens the screen the SDK starts, plays it to its
 * end and closes it as a user would (ExampleShow).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class)
class ExampleRun {

    @Test
    fun run() {
        // ExampleApp.onCreate has run; the network SDKs answer their init on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        reportStart()
        for ((placementId, rewarded) in ExampleLoad.placements()) ExampleLoad.load(placementId, rewarded, backend)
        // The host app's screen, from which it shows each loaded placement.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        for ((placementId, rewarded) in ExampleLoad.placements()) ExampleShow.show(host, placementId, rewarded, backend)
        // What the SDK sent in the background during the run, once its queued error reports are out.
        ServiceContainer.reporter.flush(5_000)
        ExampleReports.print(backend)
    }

    companion object {
        lateinit var backend: Backend

        /** Runs before the app is created, so that HostManifest points the SDK at the backend. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = Backend(File("example/creatives")).start()
            System.setProperty("example.api_url", backend.url)
            System.setProperty("example.errors_url", backend.url)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.shutdown()
    }

    private fun reportStart() {
        val app = RuntimeEnvironment.getApplication()
        println("== Example host app (${app.javaClass.name}), networks asked for: ${ExampleApp.networks()}")
        // Read the way the SDK reads its settings.
        val metaData = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        for (key in listOf("hash", "api_url", "errors_url")) {
            println("SDK setting io.privonor.programmatic.sdk.$key = ${metaData?.getString("io.privonor.programmatic.sdk.$key")}")
        }
        println("Uncaught-exception handler: ${Thread.getDefaultUncaughtExceptionHandler()?.javaClass?.name}")
        // The SDK has no public getters for what follows; the run reads the SDK's own state (it is
        // compiled with the tests, inside the SDK's module).
        val factory = ServiceContainer.adapterFactory
        for (type in PrivonorAdaptersType.values().filter { it != PrivonorAdaptersType.DEFAULT }) {
            val registered = type in factory.adaptersModel()
            val started = factory.getAdapter(type)?.initializedFlag?.get() == true
            println("Network $type: registered=$registered, adapter enabled=${factory.isAdapterEnabled(type)}, SDK started=$started")
        }
        println(
            "Network SDKs initialized: Vungle=${Vungle.isInitialized()}, " +
                "Meta=${AudienceNetworkAds.isInitialized(app)}, Pangle=${TTAdSdk.isInitSuccess()}"
        )
        val userPrefs = PrivonorProgrammatic.getAdManager().adCacheManager.userPrefs
        val user = userPrefs.buildUser(userPrefs.getExternalUserId())
        println("User of the next ad request: id=${user.id}, external_user_id=${user.ext?.external_user_id}")
        for (log in ShadowLog.getLogsForTag("PrivonorProgrammatic")) {
            println("SDK log: ${log.msg}")
        }
        for (log in ShadowLog.getLogsForTag(ExampleApp.TAG)) {
            println("App log: ${log.msg}")
        }
    }
}
