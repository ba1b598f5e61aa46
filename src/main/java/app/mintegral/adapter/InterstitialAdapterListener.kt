/*
 * Relays interstitial callbacks from the Mintegral SDK for one ad response back into
 * MintegralAdapter, so each event is tracked against the response that was loaded.
 * MintegralAdapter creates one instance per load and sets it on its interstitial handler before
 * loadFromBid. The load outcome goes to completeLoad or reportLoadError, display goes to
 * trackStart, and clicks, completion and close go to the matching tracking methods. The remaining
 * callbacks only log.
 */
package app.mintegral.adapter

import app.assets.Logger
import app.error.PrivonorException
import app.error.CodedException
import app.model.json.CacheableAdResponse
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

internal class InterstitialAdapterListener(
    val adapter: MintegralAdapter,
    val cacheableAdResponse: CacheableAdResponse
) : NewInterstitialListener {
    override fun onAdClicked(mBridgeIds: MBridgeIds?) {
        Logger.logWarning("onAdClicked: $mBridgeIds")
        adapter.trackClick(cacheableAdResponse)
    }

    override fun onAdClose(mBridgeIds: MBridgeIds?, rewardInfo: RewardInfo?) {
        adapter.trackClose(cacheableAdResponse)
        Logger.logWarning("onAdClose: $mBridgeIds, $rewardInfo")
    }

    override fun onAdCloseWithNIReward(mBridgeIds: MBridgeIds?, rewardInfo: RewardInfo?) {
        Logger.logWarning("onAdCloseWithNIReward: $mBridgeIds, $rewardInfo")
    }

    override fun onAdShow(mBridgeIds: MBridgeIds?) {
        Logger.logWarning("onAdShow: $mBridgeIds")
        adapter.trackStart(cacheableAdResponse)
    }

    override fun onEndcardShow(mBridgeIds: MBridgeIds?) {
        Logger.logWarning("onEndcardShow: $mBridgeIds")
    }

    override fun onLoadCampaignSuccess(mBridgeIds: MBridgeIds?) {
        Logger.logWarning("onLoadCampaignSuccess: $mBridgeIds")
    }

    /**
     * Load failure is reported with the SDK error code wrapped in a CodedException with an empty
     * message, and a null errorCode is passed through unchanged.
     */
    override fun onResourceLoadFail(mBridgeIds: MBridgeIds?, errorCode: String?) {
        adapter.reportLoadError(
            cacheableAdResponse.adResponse.placement.type,
            PrivonorException("Failed to load Mintegral ad"),
            adapter.buildAuctionErrorMap(
                cacheableAdResponse,
                CodedException(
                    errorCode,
                    "",
                ),
            ),
        )
    }

    /**
     * Only resource load success completes the load, which caches the response and signals
     * Success; onLoadCampaignSuccess only logs.
     */
    override fun onResourceLoadSuccess(mBridgeIds: MBridgeIds?) {
        Logger.logWarning("MintegralInterstitialListener#onResourceLoadSuccess: ")
        adapter.completeLoad(cacheableAdResponse)
    }

    override fun onShowFail(mBridgeIds: MBridgeIds?, errorCode: String?) {
        Logger.logWarning("onShowFail: $mBridgeIds, $errorCode")
        adapter.reportShowError(errorCode, cacheableAdResponse)
    }

    override fun onVideoComplete(mBridgeIds: MBridgeIds?) {
        Logger.logWarning("onVideoComplete: $mBridgeIds")
        adapter.trackComplete(cacheableAdResponse)
    }
}
