/*
 * Receives playback events from the Vungle SDK for one ad that VungleAdapter.showAd started, and
 * forwards them to the adapter's shared cache manager, billing notifier, show callbacks and event
 * tracker. onAdViewed marks the cached entry and fires billing, the show notification and START
 * tracking. Either onAdEnd with one argument or onError clears the cached request. The SDK's own
 * placementId argument is only logged, and creativeId, onAdStart and the three-argument onAdEnd do
 * nothing.
 */
package app.ads.vungle

import app.assets.Logger
import app.error.PrivonorException
import app.model.json.CacheableAdResponse
import app.vast.model.TrackingEvent
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.error.VungleException
import io.privonor.programmatic.api.shared.placement.v1.PlacementType

/**
 * Maps Vungle playback events for one cached response onto the adapter's trackers and callbacks.
 */
internal class AdPlayCallback(
    private val adapter: VungleAdapter,
    private val response: CacheableAdResponse
) : PlayAdCallback {

    override fun onAdClick(placementId: String?) {
        Logger.logWarning("onAdClick: $placementId")
        adapter.eventTracker.trackEvent(TrackingEvent("CLICKTRACKING"), response.adResponse)
    }

    override fun creativeId(creativeId: String?) {
    }

    override fun onAdEnd(placementId: String?) {
        Logger.logWarning("onAdEnd: $placementId")
        adapter.apply {
            // Cache keys come from the cached response, not from the SDK's placementId argument.
            // Note the argument order here is id, type, requestId.
            adCacheManager.clearAdRequest(
                response.placementId,
                response.adResponse.placement.type,
                response.requestId
            )
            adShowCallbacks.notifyClose(response.adResponse.placement.type)
            eventTracker.trackEvent(TrackingEvent("CLOSE"), response.adResponse)
        }
    }

    override fun onAdEnd(placementId: String?, completed: Boolean, clicked: Boolean) {
    }

    override fun onAdLeftApplication(placementId: String?) {
        Logger.logWarning("VungleInterstitialListener#onAdLeftApplication: $placementId")
    }

    override fun onAdRewarded(placementId: String?) {
        Logger.logWarning("VungleInterstitialListener#onAdRewarded: $placementId")
        // Rewards are only forwarded for VIDEO_REWARDED placements; for any other type the event
        // is just logged.
        if (response.adResponse.placement.type == PlacementType.VIDEO_REWARDED) {
            val reward = response.adResponse.placement.reward
            adapter.apply {
                adShowCallbacks.notifyRewarded(
                    reward?.amount
                )
                eventTracker.trackEvent(
                    TrackingEvent("REWARD_DELIVERED"),
                    response.adResponse
                )
            }
        }
    }

    override fun onAdStart(placementId: String?) {
    }

    override fun onAdViewed(placementId: String?) {
        adapter.apply {
            // Unlike clearAdRequest, this takes requestId before the placement type.
            adCacheManager.setAdStatus(
                response.placementId,
                response.requestId,
                response.adResponse.placement.type
            )
            // The billing URL is sent when the SDK reports the ad as viewed, before show listeners
            // are notified.
            billingNotifier.sendBurl(response.adResponse)
            adShowCallbacks.notifyShow(response.adResponse.placement.type)
            eventTracker.trackEvent(TrackingEvent("START"), response.adResponse)
        }
    }

    override fun onError(placementId: String?, exception: VungleException?) {
        Logger.logDebug("onError", exception)
        // The SDK exception may be null; it is wrapped either way so reporting always has a cause
        // chain.
        val privonorException = PrivonorException("Unable to show Ad", exception)

        adapter.apply {
            crashReporter.report(
                "ERROR_SHOW_AD_BY_ADAPTER",
                privonorException,
                additionalTags = buildAuctionErrorMap(response, exception)
            )

            // Listeners get a second wrapper around the reported exception, carrying the same
            // message.
            adShowCallbacks.notifyError(
                PrivonorException("Unable to show Ad", e = privonorException),
                response.adResponse.placement.type
            )
            // The cached request is cleared only after reporting and notifying the error.
            adCacheManager.clearAdRequest(
                response.placementId,
                response.adResponse.placement.type,
                response.requestId
            )
        }
    }
}
