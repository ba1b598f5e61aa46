/*
 * Relays rewarded video callbacks from the Mintegral SDK for one ad response into
 * MintegralAdapter, which sets an instance on its rewarded handler before each loadFromBid.
 * onVideoLoadSuccess completes the load while onLoadSuccess only logs. Display goes to trackStart,
 * and close handles both cleanup and reward delivery.
 */
package app.mintegral.adapter

import app.assets.Logger
import app.error.PrivonorException
import app.error.CodedException
import app.model.json.CacheableAdResponse
import app.vast.model.TrackingEvent
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

internal class RewardedAdapterListener(
    val adapter: MintegralAdapter,
    val cacheableAdResponse: CacheableAdResponse
) : RewardVideoListener {
    override fun onAdClose(mBridgeIds: MBridgeIds?, rewardInfo: RewardInfo?) {
        Logger.logWarning("MintegralRewardedVideoListener#onAdClose: ")
        adapter.trackClose(cacheableAdResponse)
        // The reward is granted only when rewardInfo reports a complete view; a null rewardInfo or
        // an early close still runs trackClose but gives no reward, and the amount is null when
        // the placement has no reward.
        if (rewardInfo?.isCompleteView == true) {
            adapter.adShowCallbacks.notifyRewarded(cacheableAdResponse.adResponse.placement.reward?.amount)
            adapter.eventTracker.trackEvent(
                TrackingEvent("REWARD_DELIVERED"),
                cacheableAdResponse.adResponse,
            )
        }
    }

    override fun onAdShow(mBridgeIds: MBridgeIds?) {
        Logger.logWarning("MintegralRewardedVideoListener#onAdShow: ")
        adapter.trackStart(cacheableAdResponse)
    }

    override fun onEndcardShow(mBridgeIds: MBridgeIds?) {
        Logger.logWarning("MintegralRewardedVideoListener#onEndcardShow: ")
    }

    override fun onLoadSuccess(mBridgeIds: MBridgeIds?) {
        Logger.logWarning("MintegralRewardedVideoListener#onLoadSuccess: ")
    }

    override fun onShowFail(mBridgeIds: MBridgeIds?, errorCode: String?) {
        adapter.reportShowError(errorCode, cacheableAdResponse)
    }

    override fun onVideoAdClicked(mBridgeIds: MBridgeIds?) {
        adapter.trackClick(cacheableAdResponse)
    }

    override fun onVideoComplete(mBridgeIds: MBridgeIds?) {
        adapter.trackComplete(cacheableAdResponse)
    }

    /**
     * Failure is reported with the SDK error code in a CodedException with an empty message, which
     * fails the pending result callback for the rewarded type.
     */
    override fun onVideoLoadFail(mBridgeIds: MBridgeIds?, errorCode: String?) {
        adapter.reportLoadError(
            cacheableAdResponse.adResponse.placement.type,
            PrivonorException("Failed to load Mintegral Rewarded Ad"),
            adapter.buildAuctionErrorMap(
                cacheableAdResponse,
                CodedException(
                    errorCode,
                    "",
                ),
            ),
        )
    }

    override fun onVideoLoadSuccess(mBridgeIds: MBridgeIds?) {
        Logger.logWarning("MintegralRewardedVideoListener#onVideoLoadSuccess: ")
        adapter.completeLoad(cacheableAdResponse)
    }
}
