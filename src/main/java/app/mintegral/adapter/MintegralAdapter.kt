/*
 * Integrates the Mintegral bidding SDK as an ad adapter for video interstitial and rewarded
 * placements. validateAd must run first: it stores the adapter info and starts SDK init, and the
 * lazily built handlers read their ids from that info. canHandle checks bid readiness, the handle
 * methods attach a per-response listener and load from the bid id, and the listeners call back
 * into the public track and report methods. Those methods tie SDK events to the ad cache, billing,
 * show callbacks, event tracking and crash reporting, and the show methods play a bid only once
 * its response is cached.
 */
package app.mintegral.adapter

import android.app.Application
import android.content.Context
import app.ads.adapter.base.BaseAdAdapter
import app.ads.adapter.base.Validatable
import app.analytics.CrashReporter
import app.analytics.event.Severity
import app.assets.Logger
import app.client.ServiceContainer
import app.error.PrivonorException
import app.error.CodedException
import app.model.json.CacheableAdResponse
import app.vast.model.TrackingEvent
import ads.delivery.AdCacheManager
import ads.delivery.AdShowCallbacks
import ads.delivery.BillingNotifier
import ads.delivery.EventTracker
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import com.mbridge.msdk.system.a_2
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.domain.PrivonorResults
import io.privonor.programmatic.sdk.adapter.MintegralAdapterInfo
import org.json.JSONException

internal class MintegralAdapter(
    val app: Application,
    val adCacheManager: AdCacheManager,
    val billingNotifier: BillingNotifier,
    val adShowCallbacks: AdShowCallbacks,
    val eventTracker: EventTracker,
    val crashReporter: CrashReporter,
) : BaseAdAdapter<MintegralAdapterInfo>() {
    /**
     * Reports whether the SDK classes are on the classpath: if Class.forName throws, available
     * stays null and the method returns false, and the failure goes to the reporter only when
     * ServiceContainer is already initialized.
     */
    override fun isEnabled(): Boolean {
        var available: Boolean? = null
        try {
            Class.forName("com.mbridge.msdk.out.MBridgeSDKFactory")
            available = true
        } catch (e: Exception) {
            Logger.logError("tryOptional WARNING", e)
            if (ServiceContainer.isInitialized()) {
                ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }
        }
        return available ?: false
    }

    /**
     * Fetched on first use, so the SDK factory is not touched until validateAd starts init.
     */
    private val sdk: Lazy<a_2> = lazy { MBridgeSDKFactory.getMBridgeSDK() }

    /**
     * Lazy, so the placement and unit ids are read from adapterInfo once, on first access. Later
     * changes to adapterInfo never reach this handler, and access before validateAd has set
     * adapterInfo builds it with null ids.
     */
    private val interstitialHandler by lazy {
        MBBidInterstitialVideoHandler(
            app,
            adapterInfo?.placementId,
            adapterInfo?.unitId,
        )
    }

    /**
     * Same rule as the interstitial handler: the rewarded ids are captured from adapterInfo on first
     * access only.
     */
    private val rewardVideoHandler by lazy {
        MBBidRewardVideoHandler(
            app,
            adapterInfo?.rewardedPlacementId,
            adapterInfo?.rewardedUnitId,
        )
    }

    @Throws(JSONException::class)
    override fun validateAd(validatable: Validatable?) {
        super.validateAd(validatable)
        if (validatable is MintegralAdapterInfo &&
            enabledFlag.get() && !initializedFlag.get() && !initializingFlag.get()
        ) {
            // initializingFlag marks the pending init here, so repeated validateAd calls skip while
            // initAsync runs.
            initializingFlag.compareAndSet(false, true)
            // adapterInfo is set before initAsync so the configuration map and the lazy handlers
            // read this app id, key and placement ids.
            adapterInfo = validatable
            sdk.value.initAsync(
                sdk.value.getMBConfigurationMap(adapterInfo?.appId, adapterInfo?.appKey),
                app,
                object : SDKInitStatusListener {
                    override fun onInitFail(message: String?) {
                        Logger.logDebug("MintegralAdapter: onInitFail: Error initializing Mintegral", Throwable(message.toString()))
                        crashReporter.report("ERROR_INITIALIZE_ADAPTER", PrivonorException("Error initializing Mintegral"), additionalTags = mapOf("error.message" to "${message ?: ""}"))
                        // Clearing both flags on failure lets the next validateAd call pass the
                        // guard and try init again.
                        initializingFlag.getAndSet(false)
                        initializedFlag.getAndSet(false)
                    }

                    override fun onInitSuccess() {
                        // After success initializedFlag stays true, so every later validateAd skips
                        // init.
                        initializingFlag.getAndSet(false)
                        initializedFlag.getAndSet(true)
                        Logger.logWarning("MintegralAdapter: onInitSuccess: ")
                    }
                },
            )
        }
    }

    /**
     * enabledFlag short-circuits, so no handler is created while the adapter is not ready.
     */
    override fun canHandle(cacheableAdResponse: CacheableAdResponse): Boolean =
        enabledFlag.get() &&
                when (cacheableAdResponse.adResponse.placement.type) {
                    PlacementType.VIDEO_INTERSTITIAL -> interstitialHandler.isBidReady
                    PlacementType.VIDEO_REWARDED -> rewardVideoHandler.isBidReady
                }

    /**
     * The listener is set before loadFromBid so load callbacks from the shared handler reach a
     * listener bound to this response; the bid id serves as the load token.
     */
    override fun handleInterstitialAdResponse(cacheableAdResponse: CacheableAdResponse) {
        val token: String = cacheableAdResponse.adResponse.bid_response.bid_id
        interstitialHandler.setInterstitialVideoListener(
            InterstitialAdapterListener(this, cacheableAdResponse),
        )
        interstitialHandler.loadFromBid(token)
    }

    override fun handleRewardedAdResponse(cacheableAdResponse: CacheableAdResponse) {
        val token = cacheableAdResponse.adResponse.bid_response.bid_id
        rewardVideoHandler.setRewardVideoListener(
            RewardedAdapterListener(this, cacheableAdResponse),
        )
        rewardVideoHandler.loadFromBid(token)
    }

    fun trackComplete(cacheableAdResponse: CacheableAdResponse) {
        eventTracker.trackEvent(TrackingEvent("COMPLETE"), cacheableAdResponse.adResponse)
    }

    /**
     * The response is stored before Success is signalled, so a show triggered by that result finds
     * it through adCacheManager.loadAdResponse; if no callback is registered for the placement
     * type, only the store happens.
     */
    fun completeLoad(cacheableAdResponse: CacheableAdResponse) {
        adCacheManager.storeAdResponse(cacheableAdResponse)
        resultCallbacks[cacheableAdResponse.adResponse.placement.type]?.invoke(
            PrivonorResults.Success(
                cacheableAdResponse.placementId,
            ),
        )
    }

    /**
     * Runs on close: the cached request is cleared by placement id, type and request id, then
     * close listeners are notified and a CLOSE event is tracked.
     */
    fun trackClose(cacheableAdResponse: CacheableAdResponse) {
        adCacheManager.clearAdRequest(
            cacheableAdResponse.placementId,
            cacheableAdResponse.adResponse.placement.type,
            cacheableAdResponse.requestId,
        )
        adShowCallbacks.notifyClose(cacheableAdResponse.adResponse.placement.type)
        eventTracker.trackEvent(
            TrackingEvent("CLOSE"),
            cacheableAdResponse.adResponse,
        )
    }

    fun trackClick(cacheableAdResponse: CacheableAdResponse) {
        eventTracker.trackEvent(
            TrackingEvent("CLICKTRACKING"),
            cacheableAdResponse.adResponse,
        )
    }

    /**
     * Reports the load failure, then fails the pending result callback for this type; with no
     * callback registered, only the report is sent.
     */
    fun reportLoadError(
        type: PlacementType,
        privonorException: PrivonorException,
        additionalTag: Map<String, String>,
    ) {
        crashReporter.report(
            "ERROR_HANDLE_LOAD_BY_ADAPTER",
            privonorException,
            additionalTags = additionalTag,
        )
        resultCallbacks[type]?.invoke(PrivonorResults.Fail(privonorException))
    }

    /**
     * Runs when the ad is shown: it marks the cached ad's status, calls sendBurl, notifies show
     * listeners and tracks START, so the billing notice is tied to display rather than to load.
     */
    fun trackStart(cacheableAdResponse: CacheableAdResponse) {
        adCacheManager.setAdStatus(
            cacheableAdResponse.placementId,
            cacheableAdResponse.requestId,
            cacheableAdResponse.adResponse.placement.type,
        )
        billingNotifier.sendBurl(cacheableAdResponse.adResponse)
        adShowCallbacks.notifyShow(cacheableAdResponse.adResponse.placement.type)
        eventTracker.trackEvent(
            TrackingEvent("START"),
            cacheableAdResponse.adResponse,
        )
    }

    /**
     * Shows only when a cached response exists for this placement and the handler reports a ready
     * bid; otherwise it returns without calling any show callback.
     */
    override fun showInterstitialAd(
        context: Context,
        placementId: String,
        type: PlacementType,
    ) {
        adCacheManager.loadAdResponse(placementId, type)?.let { adResponse ->
            if (interstitialHandler.isBidReady) {
                interstitialHandler.showFromBid()
            }
        }
    }

    /**
     * Uses the same guard as the interstitial path, with the rewarded handler.
     */
    override fun showRewardedAd(
        context: Context,
        placementId: String,
        type: PlacementType,
    ) {
        adCacheManager.loadAdResponse(placementId, type)?.let { adResponse ->
            if (rewardVideoHandler.isBidReady) {
                rewardVideoHandler.showFromBid()
            }
        }
    }

    /**
     * The error code is wrapped in a CodedException with an empty message for the auction error
     * tags, and the same exception is passed to the show error listeners for this placement type.
     */
    fun reportShowError(errorCode: String?, cacheableAdResponse: CacheableAdResponse) {
        val exception = PrivonorException("Mintegral Show Ad Error")
        crashReporter.report(
            "ERROR_SHOW_AD_BY_ADAPTER",
            exception,
            additionalTags = buildAuctionErrorMap(
                cacheableAdResponse,
                CodedException(
                    errorCode,
                    "",
                ),
            ),
        )
        adShowCallbacks.notifyError(
            exception,
            cacheableAdResponse.adResponse.placement.type,
        )
    }
}
