/*
 * Passes Pangle full-screen interaction callbacks to PangleAdapter. Each event is bound to the
 * stored response the listener was created with, so click, show, close, completion and skip are
 * tracked against that response.
 */
package ads.mediation.pangle

import app.model.json.CacheableAdResponse
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

internal class PangleFullScreenListener(
    val adapter: PangleAdapter,
    val cacheableAdResponse: CacheableAdResponse,
) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    override fun onAdVideoBarClick() {
        adapter.trackClick(cacheableAdResponse)
    }

    override fun onAdShow() {
        adapter.onAdShown(cacheableAdResponse)
    }

    override fun onAdClose() {
        adapter.onAdClosed(cacheableAdResponse)
    }

    override fun onVideoComplete() {
        adapter.onVideoCompleted(cacheableAdResponse)
    }

    override fun onSkippedVideo() {
        adapter.onAdSkipped(cacheableAdResponse)
    }
}
