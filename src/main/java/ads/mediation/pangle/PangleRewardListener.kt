/*
 * Passes rewarded-video interaction callbacks to PangleAdapter for the stored response given at
 * creation, like the full-screen listener. It adds two cases: a video error goes through
 * handleShowError with a generic exception, and a verified reward notifies the reward callback and
 * tracks REWARD_DELIVERED.
 */
package ads.mediation.pangle

import app.model.json.CacheableAdResponse
import app.vast.model.TrackingEvent
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import io.privonor.programmatic.api.shared.placement.v1.PlacementType

internal class PangleRewardListener(
    val adapter: PangleAdapter,
    val cacheableAdResponse: CacheableAdResponse,
) : TTRewardVideoAd.RewardAdInteractionListener {
    override fun onAdVideoBarClick() {
        adapter.trackClick(cacheableAdResponse)
    }

    override fun onAdShow() {
        adapter.onAdShown(cacheableAdResponse)
    }

    override fun onVideoComplete() {
        adapter.onVideoCompleted(cacheableAdResponse)
    }

    override fun onAdClose() {
        adapter.onAdClosed(cacheableAdResponse)
    }

    override fun onVideoError() {
        adapter.handleShowError(cacheableAdResponse)
    }

    /**
     * The reward amount comes from the placement's configured reward, not from rewardAmount, and
     * is null when the placement has none. Nothing happens when verification fails or the
     * placement type is not VIDEO_REWARDED.
     */
    override fun onRewardVerify(
        rewardVerify: Boolean,
        rewardAmount: Int,
        rewardName: String?,
        errorCode: Int,
        errorMsg: String?,
    ) {
        if (rewardVerify) {
            if (cacheableAdResponse.adResponse.placement.type == PlacementType.VIDEO_REWARDED) {
                val amount = cacheableAdResponse.adResponse.placement.reward?.amount
                adapter.adShowCallbacks.notifyRewarded(amount)
                adapter.eventTracker.trackEvent(TrackingEvent("REWARD_DELIVERED"), cacheableAdResponse.adResponse)
            }
        }
    }

    override fun onSkippedVideo() {
        adapter.onAdSkipped(cacheableAdResponse)
    }
}
