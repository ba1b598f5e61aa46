/*
 * Takes the Meta SDK events for one rewarded load, in the same way as the interstitial listener.
 * It differs in three ways: START, billing and the show notice come from the impression callback,
 * error tags are built by adapter.buildAuctionErrorMap, and completion reports the reward.
 */
package ads.meta.adapter

import app.assets.Logger
import app.error.PrivonorException
import app.error.CodedException
import app.model.json.CacheableAdResponse
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAdListener
import io.privonor.programmatic.domain.PrivonorResults
import app.vast.model.TrackingEvent

internal class MetaRewardedAdListener(
    private val adapter: MetaAdapter,
    private val cacheableAdResponse: CacheableAdResponse
) : RewardedVideoAdListener {

    override fun onAdClicked(ad: Ad) {
        adapter.trackClick(cacheableAdResponse)
    }

    override fun onAdLoaded(ad: Ad) {
        adapter.adCacheManager.storeAdResponse(cacheableAdResponse)
        adapter.resultCallbacks[cacheableAdResponse.adResponse.placement.type]
            ?.invoke(PrivonorResults.Success(cacheableAdResponse.placementId))
    }

    override fun onError(ad: Ad, e: AdError?) {
        // When e is null, the CodedException gets the text "null" as its code and a null message.
        adapter.handleLoadError(
            cacheableAdResponse.adResponse.placement.type,
            PrivonorException("Meta Rewarded Ad Error"),
            adapter.buildAuctionErrorMap(
                cacheableAdResponse,
                CodedException(e?.errorCode.toString(), e?.errorMessage)
            )
        )
    }

    override fun onLoggingImpression(ad: Ad) {
        Logger.logWarning("MetaRewardedAdListener#onLoggingImpression: $ad")
        // This is the only place where the rewarded flow calls trackStart, so billing and the show
        // notice depend on this SDK callback.
        adapter.trackStart(cacheableAdResponse)
    }

    override fun onRewardedVideoClosed() {
        adapter.trackClose(cacheableAdResponse)
    }

    override fun onRewardedVideoCompleted() {
        // A placement with no reward passes a null amount to notifyRewarded. REWARD_DELIVERED is
        // tracked before COMPLETE.
        val reward = cacheableAdResponse.adResponse.placement.reward
        adapter.adShowCallbacks.notifyRewarded(reward?.amount)
        adapter.eventTracker.trackEvent(TrackingEvent("REWARD_DELIVERED"), cacheableAdResponse.adResponse)
        adapter.eventTracker.trackEvent(TrackingEvent("COMPLETE"), cacheableAdResponse.adResponse)
    }
}
