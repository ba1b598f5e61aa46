package ads.mediation.pangle

import android.content.Context
import app.ads.adapter.base.findActivity
import app.ads.adapter.base.BaseAdAdapter
import app.ads.adapter.base.Validatable
import app.analytics.CrashReporter
import app.analytics.event.Severity
import app.client.ServiceContainer
import app.error.PrivonorException
import app.error.CodedException
import app.async.AsyncExecutor
import app.assets.Logger
import app.model.json.CacheableAdResponse
import app.vast.model.TrackingEvent
import ads.delivery.AdCacheManager
import ads.delivery.AdShowCallbacks
import ads.delivery.BillingNotifier
import ads.delivery.EventTracker
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.domain.PrivonorResults
import io.privonor.programmatic.sdk.adapter.PangleAdapterInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Built with the application context, used for SDK init and for creating the ad native. Also
 * receives the cache, billing, callback, tracking, crash-reporting and executor services that the
 * load and show paths call.
 */
internal class PangleAdapter(
    val applicationContext: Context,
    val adCacheManager: AdCacheManager,
    val billingNotifier: BillingNotifier,
    val adShowCallbacks: AdShowCallbacks,
    val eventTracker: EventTracker,
    val crashReporter: CrashReporter,
    val executor: AsyncExecutor,
) : BaseAdAdapter<PangleAdapterInfo>() {
    /**
     * Set by onRewardVideoAdLoad and read by showRewardedAd and showAd. While it is null, showAd
     * loads the stored response before showing.
     */
    var rewardAd: TTRewardVideoAd? = null
    /**
     * Set by onFullScreenVideoAdLoad and read by showInterstitialAd and showAd. While it is null,
     * showAd loads the stored response before showing.
     */
    var fullScreenAd: TTFullScreenVideoAd? = null

    /**
     * Created lazily on the first load call, then reused for every later load.
     */
    private val adNative: TTAdNative by lazy {
        TTAdSdk.getAdManager().createAdNative(applicationContext)
    }

    /**
     * Runs the base validation first, then ignores any input that is not PangleAdapterInfo.
     * Otherwise it stores the info and starts SDK init asynchronously. The result only sets the
     * flags later, so callers must check readiness through isAdReady rather than assume it on
     * return.
     */
    override fun validateAd(adInfo: Validatable?) {
        super.validateAd(adInfo)
        val pangleAdapterInfo = adInfo as? PangleAdapterInfo ?: return
        // Return when the adapter is not ready, an init is already running (initializingFlag), or base
        // readiness and SDK init both already hold.
        if (!enabledFlag.get() || initializingFlag.get() || (super.isAdReady() and TTAdSdk.isInitSuccess())) return

        // Set before init starts, so a second validateAd during the asynchronous init returns
        // early instead of starting another init.
        initializingFlag.set(true)
        // Kept for later loads, which read placementId and rewardedPlacementId from it.
        adapterInfo = pangleAdapterInfo

        // Name/value pairs passed to the SDK as one JSON string through TTAdConfig.data,
        // identifying the mediation layer and adapter.
        val extra =
            JSONArray().apply {
                put(JSONObject().apply {
                    put("name", "mediation")
                    put("value", "privonor")
                })
                put(JSONObject().apply {
                    put("name", "adapter_version")
                    put("value", "0.0.26")
                })
            }

        // appId is passed as is and may be null when no adapter info is held; multi-process
        // support is turned off.
        val config =
            TTAdConfig.Builder()
                .appId(adapterInfo?.appId)
                .supportMultiProcess(false)
                .data(extra.toString())
                .setGDPR(1)
                .coppa(0)
                .build()

        // Either callback may run after validateAd has already returned.
        TTAdSdk.init(applicationContext, config, object : TTAdSdk.InitCallback {
            override fun fail(
                code: Int,
                msg: String?,
            ) {
                Logger.logWarning("PangleAdapter#fail: $msg")
                // Clear the in-progress guard so a later validateAd can retry init; initializedFlag
                // stays false.
                initializingFlag.set(false)
                initializedFlag.set(false)
                // The SDK error code and message go into the report as tags; a null message
                // becomes an empty string.
                crashReporter.report(
                    "ERROR_INITIALIZE_ADAPTER",
                    PrivonorException("Error initializing Pangle"),
                    additionalTags =
                        mapOf(
                            "error.message" to (
                                msg
                                    ?: ""
                            ),
                            "error.code" to code.toString(),
                        ),
                )
            }

            override fun success() {
                Logger.logWarning("PangleAdapter#success: ")
                // Clearing initializingFlag ends the in-progress guard; initializedFlag marks init success.
                initializingFlag.set(false)
                initializedFlag.set(true)
            }
        })
    }

    /**
     * Ready only when both the base check and the Pangle SDK init report success; the
     * non-short-circuit `and` evaluates both sides.
     */
    override fun isAdReady(): Boolean = super.isAdReady() and TTAdSdk.isInitSuccess()

    /**
     * Accepts a response of any placement type while the adapter is enabled and the SDK is
     * initialized.
     */
    override fun canHandle(adResponse: CacheableAdResponse): Boolean = enabledFlag.get() && TTAdSdk.isInitSuccess()

    /**
     * Probes for a Pangle class by name. A missing class throws; the failure is logged, reported
     * as a warning once ServiceContainer is initialized, and the method returns false.
     */
    override fun isEnabled(): Boolean {
        // Pangle is optional: it is only enabled when its SDK is on the classpath
        val sdkAvailable: Boolean? =
            try {
                Class.forName("com.bytedance.sdk.openadsdk.TTAdConfig")
                true
            } catch (e: Exception) {
                Logger.logError("tryOptional WARNING", e)
                if (ServiceContainer.isInitialized()) {
                    ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                }
                null
            }
        return sdkAvailable ?: false
    }

    /**
     * Loads a full-screen video from the bid's adm. On load, the ad is stored in fullScreenAd
     * before the response is cached and success is signalled, so a show started from that callback
     * finds the ad. Results go to the callback registered for the response's placement type, and
     * nothing is sent if none is registered.
     */
    @Suppress("DuplicatedCode")
    override fun handleInterstitialAdResponse(adResponse: CacheableAdResponse) {
        // The placement comes from adapterInfo and the bid payload (adm) from the response; a null
        // adapterInfo leaves the code id null.
        val slot =
            AdSlot.Builder()
                .setCodeId(adapterInfo?.placementId)
                .withBid(adResponse.adResponse.bid_response.adm)
                .build()
        adNative.loadFullScreenVideoAd(
            slot,
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(
                    code: Int,
                    msg: String?,
                ) {
                    // The result callback gets a generic exception; the SDK code and message reach
                    // only the crash report tags, through CodedException.
                    val loadException = PrivonorException("Failed to load Pangle INT Ad")
                    Logger.logDebug("pangle Error: $msg", loadException)
                    resultCallbacks[adResponse.adResponse.placement.type]?.invoke(PrivonorResults.Fail(loadException))
                    crashReporter.report(
                        "ERROR_HANDLE_LOAD_BY_ADAPTER",
                        loadException,
                        additionalTags = buildAuctionErrorMap(adResponse, CodedException(code.toString(), msg)),
                    )
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                    fullScreenAd = ad
                    adCacheManager.storeAdResponse(adResponse)
                    resultCallbacks[adResponse.adResponse.placement.type]
                        ?.invoke(PrivonorResults.Success(adResponse.placementId))
                }

                // Only logged; success was already signalled on load.
                override fun onFullScreenVideoCached() {
                    Logger.logWarning("PangleAdapter#onFullScreenVideoCached: ")
                }
            },
        )
    }

    /**
     * Same flow as the interstitial load, but uses rewardedPlacementId and keeps the ad in
     * rewardAd.
     */
    @Suppress("DuplicatedCode")
    override fun handleRewardedAdResponse(adResponse: CacheableAdResponse) {
        val slot =
            AdSlot.Builder()
                .setCodeId(adapterInfo?.rewardedPlacementId)
                .withBid(adResponse.adResponse.bid_response.adm)
                .build()
        adNative.loadRewardVideoAd(
            slot,
            object : TTAdNative.RewardVideoAdListener {
                override fun onError(
                    code: Int,
                    msg: String?,
                ) {
                    val loadException = PrivonorException("Failed to load Pangle Rewarded Ad")
                    Logger.logDebug("pangle Error: $msg", loadException)
                    resultCallbacks[adResponse.adResponse.placement.type]?.invoke(PrivonorResults.Fail(loadException))
                    crashReporter.report(
                        "ERROR_HANDLE_LOAD_BY_ADAPTER",
                        loadException,
                        additionalTags = buildAuctionErrorMap(adResponse, CodedException(code.toString(), msg)),
                    )
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    rewardAd = ad
                    adCacheManager.storeAdResponse(adResponse)
                    resultCallbacks[adResponse.adResponse.placement.type]
                        ?.invoke(PrivonorResults.Success(adResponse.placementId))
                }

                override fun onRewardVideoCached() {
                    Logger.logWarning("PangleAdapter#onRewardVideoCached: ")
                }
            },
        )
    }

    /**
     * Looks up the stored response by placement id and type and returns silently when none is
     * cached. The listener is attached before showing, so each playback event maps back to this
     * stored response. findActivity derives the host activity from the given context.
     */
    override fun showInterstitialAd(
        context: Context,
        placementId: String,
        placementType: PlacementType,
    ) {
        val storedAd = adCacheManager.loadAdResponse(placementId, placementType) ?: return
        if (fullScreenAd == null) {
            handleShowError(storedAd, null)
        }

        fullScreenAd?.setFullScreenVideoAdInteractionListener(PangleFullScreenListener(this, storedAd))
        fullScreenAd?.showFullScreenVideoAd(context.findActivity())
    }

    /**
     * Same flow as showInterstitialAd, using rewardAd and PangleRewardListener, which also handles
     * reward verification.
     */
    override fun showRewardedAd(
        context: Context,
        placementId: String,
        placementType: PlacementType,
    ) {
        val storedAd = adCacheManager.loadAdResponse(placementId, placementType) ?: return
        if (rewardAd == null) {
            handleShowError(storedAd, null)
        }

        rewardAd?.setRewardAdInteractionListener(PangleRewardListener(this, storedAd))
        rewardAd?.showRewardVideoAd(context.findActivity())
    }

    /**
     * Reports the given exception, or a generic one when it is null. It then notifies the show
     * callbacks with that exception wrapped as the cause and removes the cached request for this
     * response. Called with no exception when no ad object is held, and by the reward listener on
     * a video error.
     */
    fun handleShowError(
        response: CacheableAdResponse,
        exception: Exception? = null,
    ) {
        val errorToReport = exception ?: PrivonorException("Unable to show Pangle Ad")
        crashReporter.report(
            "ERROR_SHOW_AD_BY_ADAPTER",
            errorToReport,
            additionalTags = buildAuctionErrorMap(response, null),
        )
        val showError = PrivonorException("Unable to show Ad", errorToReport)
        adShowCallbacks.notifyError(showError, response.adResponse.placement.type)
        adCacheManager.clearAdRequest(
            placementId = response.placementId,
            type = response.adResponse.placement.type,
            requestId = response.requestId,
        )
    }

    /**
     * Sends CLICKTRACKING for the response; both listeners call it on a bar click.
     */
    fun trackClick(cacheableAdResponse: CacheableAdResponse) {
        eventTracker.trackEvent(
            TrackingEvent("CLICKTRACKING"),
            adResponse = cacheableAdResponse.adResponse,
        )
    }

    /**
     * Runs in a fixed order: clear the cache entry, notify close, then send CLOSE tracking.
     */
    fun onAdClosed(storedAd: CacheableAdResponse) {
        adCacheManager.clearAdRequest(
            placementId = storedAd.placementId,
            type = storedAd.adResponse.placement.type,
            requestId = storedAd.requestId,
        )
        adShowCallbacks.notifyClose(storedAd.adResponse.placement.type)
        eventTracker.trackEvent(TrackingEvent("CLOSE"), storedAd.adResponse)
    }

    /**
     * On impression, marks the cached entry through setAdStatus and sends the billing URL through
     * billingNotifier. It then notifies show and tracks START.
     */
    fun onAdShown(storedAd: CacheableAdResponse) {
        adCacheManager.setAdStatus(storedAd.placementId, storedAd.requestId, storedAd.adResponse.placement.type)
        billingNotifier.sendBurl(storedAd.adResponse)
        adShowCallbacks.notifyShow(storedAd.adResponse.placement.type)
        eventTracker.trackEvent(TrackingEvent("START"), storedAd.adResponse)
    }

    fun onAdSkipped(storedAd: CacheableAdResponse) {
        eventTracker.trackEvent(TrackingEvent("SKIP"), storedAd.adResponse)
    }

    fun onVideoCompleted(storedAd: CacheableAdResponse) {
        eventTracker.trackEvent(TrackingEvent("COMPLETE"), storedAd.adResponse)
    }

    /**
     * Picks the held ad for the placement type; the when covers both video placement types. If an
     * ad is held, the base show runs through executeCommand. Otherwise the stored response is
     * loaded through runAsync and shown only after a successful load.
     */
    @Suppress("DuplicatedCode")
    override fun showAd(
        context: Context,
        placementId: String,
        placementType: PlacementType,
    ) {
        val loadedAd =
            when (placementType) {
                PlacementType.VIDEO_INTERSTITIAL -> fullScreenAd

                PlacementType.VIDEO_REWARDED -> rewardAd
            }

        // If ad is not loaded yet, fetch and display in the background
        if (loadedAd == null) {
            executor.runAsync(
                command = { loadAdDeferred(placementId, placementType, context) },
            )
        } else {
            executor.executeCommand {
                callSuperShow(context, placementId, placementType)
            }
        }
    }

    /**
     * Returns without action when nothing is cached. Otherwise it reloads the cached response
     * through loadAd: a failure goes to handleShowError, which also clears the cache entry, and a
     * success schedules the base show.
     */
    private fun loadAdDeferred(
        placementId: String,
        placementType: PlacementType,
        context: Context,
    ) {
        val storedAd = adCacheManager.loadAdResponse(placementId, placementType) ?: return

        loadAd(storedAd) {
            when (it) {
                is PrivonorResults.Fail -> {
                    handleShowError(storedAd, PrivonorException("Pangle Ad handler is null and unable to handle cache"))
                }

                is PrivonorResults.Success<*> -> {
                    executor.executeCommand {
                        callSuperShowAfterLoad(context, placementId, placementType)
                    }
                }
            }
        }
    }

    /**
     * Forwards unchanged to the base showAd; used after a deferred load succeeds.
     */
    private fun callSuperShowAfterLoad(
        context: Context,
        placementId: String,
        placementType: PlacementType,
    ) {
        super.showAd(context, placementId, placementType)
    }

    /**
     * Forwards unchanged to the base showAd; used when an ad object is already held.
     */
    private fun callSuperShow(
        context: Context,
        placementId: String,
        placementType: PlacementType,
    ) {
        super.showAd(context, placementId, placementType)
    }
}
