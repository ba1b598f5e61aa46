package example

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import backend.Backend
import io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.player.mraid.ui.PrivonorMraidActivity
import io.privonor.programmatic.player.vast.ui.VastPlayerActivity
import io.privonor.programmatic.sdk.PrivonorProgrammatic
import io.privonor.programmatic.sdk.PrivonorRewardedAdShowListener
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The host app's show step: shows a loaded placement, opens the screen the SDK starts (as the
 * device would), plays the video to its end and closes the ad as a user would (an MRAID page closes
 * itself), printing each listener callback and what the backend received meanwhile.
 */
object ExampleShow {
    /** The video's length as the device's media player knows it (the creatives' VAST says 5 s). */
    private const val VIDEO_MS = 5000L

    fun show(host: Activity, placementId: String, rewarded: Boolean, backend: Backend) {
        println("== Show $placementId (${if (rewarded) "rewarded" else "interstitial"})")
        val before = backend.received.size
        val listener = object : PrivonorRewardedAdShowListener {
            override fun onShow() = println("Show listener: onShow")
            override fun onClose() = println("Show listener: onClose")
            override fun onAdExpired() = println("Show listener: onAdExpired")
            override fun onError(exception: Exception) = println("Show listener: onError(${exception.message})")
            override fun onAdRewarded(reward: Float) = println("Show listener: onAdRewarded($reward)")
        }
        // Under Robolectric the media player knows a file's length only when told; a device reads it.
        val type = if (rewarded) PlacementType.VIDEO_REWARDED else PlacementType.VIDEO_INTERSTITIAL
        PrivonorProgrammatic.getAdManager().adCacheManager.loadAdResponse(placementId, type)?.selectedMediaFilePath
            ?.let { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(VIDEO_MS.toInt(), 0)) }

        if (rewarded) PrivonorProgrammatic.showRewardedAd(host, placementId, listener)
        else PrivonorProgrammatic.showAd(host, placementId, listener)
        val intent = shadowOf(host).nextStartedActivity
        println("Started activity: ${intent?.component?.className}")
        if (intent?.component?.className == VastPlayerActivity::class.java.name) {
            val screen = Robolectric.buildActivity(VastPlayerActivity::class.java, intent).setup()
            playAndClose(screen.get())
            screen.pause().stop().destroy()
        } else if (intent?.component?.className == PrivonorMraidActivity::class.java.name) {
            val screen = Robolectric.buildActivity(PrivonorMraidActivity::class.java, intent).setup()
            pageLoadsAndCloses(screen.get())
            screen.pause().stop().destroy()
        }
        // Lets the trackers' calls reach the backend before printing what it received.
        waitFor(2_000) { false }
        backend.received.drop(before).forEach { println("Backend received: ${describe(it)}") }
    }

    private fun playAndClose(screen: VastPlayerActivity) {
        waitFor(10_000) { screen.binding.videoPlayer.mediaPlayer?.isPlaying == true }
        println("Playing: ${screen.binding.videoPlayer.mediaPlayer?.isPlaying == true}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VIDEO_MS))
        println("Video ended; progress ${screen.binding.progress.progress}/${screen.binding.progress.max}")
        // The close button comes after its countdown; with an install prompt, the first close
        // shows the prompt and a second one ends the ad.
        repeat(2) {
            if (screen.isFinishing) return@repeat
            if (!waitFor(15_000) { screen.binding.close.visibility == View.VISIBLE && screen.binding.close.isEnabled }) {
                println("No close button")
                return
            }
            println("Close tapped" + if (screen.binding.installPrompt.visibility == View.VISIBLE) " (install prompt)" else "")
            screen.binding.close.performClick()
        }
        println("Screen finished: ${screen.isFinishing}")
    }

    /**
     * Does what the ad's page does in a device's WebView, which Robolectric's doesn't run: it
     * finishes loading, answers the SDK's checks for window.mraid (absent, then present once the
     * SDK has injected mraid.js), and its close calls mraid.close(), which navigates to mraid://close.
     */
    private fun pageLoadsAndCloses(screen: PrivonorMraidActivity) {
        val webView = screen.binding.mainContainer.getChildAt(0) as WebView
        val page = shadowOf(webView)
        waitFor(10_000) { screen.viewModel.hasRequestAdResponse() }
        page.webViewClient.onPageFinished(webView, "https://mraid.vendor.example/")
        waitFor(10_000) { page.lastEvaluatedJavascriptCallback != null }
        page.lastEvaluatedJavascriptCallback?.onReceiveValue("false")
        page.lastEvaluatedJavascriptCallback?.onReceiveValue("true")
        waitFor(2_000) { false }
        println("Page closes: mraid://close")
        page.webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("mraid://close")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        println("Screen finished: ${screen.isFinishing}")
    }

    /** Runs the main looper, in real time, until [condition] holds or [ms] pass; true if it held. */
    private fun waitFor(ms: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun describe(r: Backend.Received): String {
        val what = when (val c = r.content) {
            is TrackRequest -> "${c.event_name} ${c.dsp_urls}"
            // An error report: the reported exception's type.
            is String -> Regex("\"type\":\"([^\"]+)\"").find(c)?.groupValues?.get(1) ?: c.take(160)
            null -> ""
            else -> c.toString().take(160)
        }
        return "${r.method} ${r.path} $what"
    }
}
