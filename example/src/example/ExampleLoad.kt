package example

import backend.Backend
import io.privonor.programmatic.api.ssp.service.v1.RequestAdRequest
import io.privonor.programmatic.sdk.Configuration
import io.privonor.programmatic.sdk.PrivonorAdListener
import io.privonor.programmatic.sdk.PrivonorProgrammatic
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * The host app's load step: loads each placement named in the system property example.placements
 * (comma-separated ids; "rewarded:<id>" loads a rewarded ad, "<id>" or "interstitial:<id>" an
 * interstitial), printing the listener's callback, the availability checks and what the backend
 * received meanwhile.
 */
object ExampleLoad {

    fun placements(): List<Pair<String, Boolean>> = System.getProperty("example.placements", "")
        .split(',').map { it.trim() }.filter { it.isNotEmpty() }
        .map { it.substringAfter(':') to it.startsWith("rewarded:") }

    fun load(placementId: String, rewarded: Boolean, backend: Backend) {
        println("== Load $placementId (${if (rewarded) "rewarded" else "interstitial"})")
        val before = backend.received.size
        val done = CountDownLatch(1)
        val listener = object : PrivonorAdListener {
            override fun onComplete(placementId: String) = println("Load listener: onComplete($placementId)").also { done.countDown() }
            override fun onError(exception: Exception) = println("Load listener: onError(${exception.message})").also { done.countDown() }
        }
        if (rewarded) PrivonorProgrammatic.loadRewardedAd(Configuration(placementId), listener)
        else PrivonorProgrammatic.loadAd(Configuration(placementId), listener)
        // Callbacks come from the SDK's threads; an MRAID ad is prepared on the main thread.
        val end = System.currentTimeMillis() + 15_000
        while (!done.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        if (done.count > 0) println("Load listener: no callback within 15 s")
        println("isAdAvailable($placementId) = ${PrivonorProgrammatic.isAdAvailable(placementId)}")
        println("isRewardedAdAvailable($placementId) = ${PrivonorProgrammatic.isRewardedAdAvailable(placementId)}")
        // Lets the error reports and downloads started by the load reach the backend.
        Thread.sleep(500)
        backend.received.drop(before).forEach { println("Backend received: ${it.method} ${it.path} ${describe(it.content)}") }
    }

    private fun describe(content: Any?): String = when (content) {
        is RequestAdRequest -> "placement=${content.placement_config_id} request_id=${content.request_id} " +
            "sdk=${content.sdk} session=${content.session} user=${content.bid_request.user} app=${content.bid_request.app}"
        // An error report: the reported exception's type and message.
        is String -> Regex("\"type\":\"([^\"]+)\"(,\"value\":\"([^\"]*)\")?").find(content)
            ?.let { "${it.groupValues[1]}: ${it.groupValues[3]}" } ?: content.take(160)
        null -> ""
        else -> content.toString().take(160)
    }
}
