/*
 * Connects bid responses to the Meta Audience Network SDK for interstitial and rewarded
 * placements. validateAd stores the adapter info and starts SDK initialization, with at most one
 * initialization running at a time. The handle methods then load each bid's markup into a lazily
 * built SDK ad object, together with a listener bound to that response. Those listeners call back
 * into the track methods and handleLoadError, which update the ad cache, show callbacks, billing
 * and event tracking. canHandle and both show methods read the loaded and invalidated state of the
 * same two SDK ad objects.
 */
package ads.meta.adapter

import app.vast.model.TrackingEvent
import ads.delivery.AdCacheManager
import ads.delivery.AdShowCallbacks
import ads.delivery.BillingNotifier
import ads.delivery.EventTracker
import app.ads.adapter.base.BaseAdAdapter
import app.ads.adapter.base.Validatable
import app.analytics.CrashReporter
import app.analytics.event.Severity
import app.assets.Logger
import app.client.ServiceContainer
import app.error.PrivonorException
import app.model.json.CacheableAdResponse
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.RewardedVideoAd
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.domain.PrivonorResults
import io.privonor.programmatic.sdk.adapter.MetaAdapterInfo
import android.app.Application
import android.content.Context
import org.json.JSONException

internal class MetaAdapter(
    val applicationContext: Application,
    val adCacheManager: AdCacheManager,
    val billingNotifier: BillingNotifier,
    val adShowCallbacks: AdShowCallbacks,
    val eventTracker: EventTracker,
    val crashReporter: CrashReporter
) : BaseAdAdapter<MetaAdapterInfo>() {

    /**
     * Built once, on first use, with the placement id adapterInfo holds at that moment. A later
     * adapterInfo does not change it, and a null adapterInfo gives a null placement id.
     */
    private val interstitialAd: Lazy<InterstitialAd> = lazy {
        InterstitialAd(applicationContext, adapterInfo?.placementId)
    }
    /**
     * Follows the same lazy rule as interstitialAd, but reads the rewarded placement id.
     */
    private val rewardedVideoAd: Lazy<RewardedVideoAd> = lazy {
        RewardedVideoAd(applicationContext, adapterInfo?.rewardedPlacementId)
    }

    /**
     * Returns true only when the adapter is enabled and the SDK ad for the response's placement
     * type holds a loaded ad that is not invalidated; the first call also builds that lazy ad
     * object.
     */
    override fun canHandle(cacheableAdResponse: CacheableAdResponse): Boolean =
        enabledFlag.get() && cacheableAdResponse.adResponse.placement.type.isAdTypeValidAndReady()

    override fun handleInterstitialAdResponse(cacheableAdResponse: CacheableAdResponse) {
        val adm = cacheableAdResponse.adResponse.bid_response.adm
        // Every load reuses the one InterstitialAd object. The listener is bound to this
        // cacheableAdResponse, so its callbacks report against the same response whose adm is sent
        // as the bid.
        interstitialAd.value.loadAd(
            interstitialAd.value.buildLoadAdConfig()
                .withAdListener(MetaInterstitialListener(this, cacheableAdResponse))
                .withBid(adm)
                .build()
        )
    }

    override fun handleRewardedAdResponse(cacheableAdResponse: CacheableAdResponse) {
        val adm = cacheableAdResponse.adResponse.bid_response.adm
        // Mirrors the interstitial load, using the single RewardedVideoAd object and a rewarded
        // listener.
        rewardedVideoAd.value.loadAd(
            rewardedVideoAd.value.buildLoadAdConfig()
                .withAdListener(MetaRewardedAdListener(this, cacheableAdResponse))
                .withBid(adm)
                .build()
        )
    }

    /**
     * The when has no else branch, so it must cover every PlacementType value; each branch checks
     * only the SDK object for that type.
     */
    private fun PlacementType.isAdTypeValidAndReady(): Boolean {
        return when (this) {
            PlacementType.VIDEO_INTERSTITIAL -> interstitialAd.value.isAdLoaded && !interstitialAd.value.isAdInvalidated
            PlacementType.VIDEO_REWARDED -> rewardedVideoAd.value.isAdLoaded && !rewardedVideoAd.value.isAdInvalidated
        }
    }

    fun trackClick(cacheableAdResponse: CacheableAdResponse) {
        eventTracker.trackEvent(TrackingEvent("CLICKTRACKING"), cacheableAdResponse.adResponse)
    }

    fun trackClose(cacheableAdResponse: CacheableAdResponse) {
        // Removes the cached request, keyed by placement id, type and request id, before notifying
        // close and tracking CLOSE.
        adCacheManager.clearAdRequest(
            cacheableAdResponse.placementId,
            cacheableAdResponse.adResponse.placement.type,
            cacheableAdResponse.requestId
        )
        adShowCallbacks.notifyClose(cacheableAdResponse.adResponse.placement.type)
        eventTracker.trackEvent(TrackingEvent("CLOSE"), cacheableAdResponse.adResponse)
    }

    fun trackStart(cacheableAdResponse: CacheableAdResponse) {
        // Runs four steps in order: it updates the cache status, fires the billing url, notifies
        // show, and tracks START. The interstitial display callback and the rewarded impression
        // callback both call it.
        adCacheManager.setAdStatus(
            cacheableAdResponse.placementId,
            cacheableAdResponse.requestId,
            cacheableAdResponse.adResponse.placement.type
        )
        billingNotifier.sendBurl(cacheableAdResponse.adResponse)
        adShowCallbacks.notifyShow(cacheableAdResponse.adResponse.placement.type)
        eventTracker.trackEvent(TrackingEvent("START"), cacheableAdResponse.adResponse)
    }

    @Throws(JSONException::class)
    override fun validateAd(info: Validatable?) {
        super.validateAd(info)
        // A non-Meta or null info returns here after the base check and leaves adapterInfo
        // unchanged.
        if(info !is MetaAdapterInfo) return
        // The lazy ad objects read adapterInfo only on first use, so info stored before any load
        // fixes their placement ids.
        adapterInfo = info
        // initializingFlag marks an initialization in progress, so repeated validateAd calls start it
        // only once. onInitResult clears it.
        if (enabledFlag.get() && !initializingFlag.get() && !isAdReady() && adapterInfo != null) {
            initializingFlag.set(true)
            AudienceNetworkAds.buildInitSettings(applicationContext)
                .withInitListener { onInitResult(it) }
                .initialize()
        }
    }

    override fun showInterstitialAd(context: Context, placementId: String, type: PlacementType) {
        // When no ad is loaded, or the ad was invalidated, nothing is shown and no impression is
        // tracked. The context argument is not used.
        if (interstitialAd.value.isAdLoaded && !interstitialAd.value.isAdInvalidated) {
            interstitialAd.value.show()
            trackImpression(placementId, type)
        }
    }

    override fun showRewardedAd(context: Context, placementId: String, type: PlacementType) {
        if (rewardedVideoAd.value.isAdLoaded && !rewardedVideoAd.value.isAdInvalidated) {
            rewardedVideoAd.value.show()
            trackImpression(placementId, type)
        }
    }

    // The Meta SDK is optional; the adapter is only enabled when it is on the classpath.
    override fun isEnabled(): Boolean {
        val available: Boolean? = try {
            // When the SDK class is absent, this throws; the catch logs the error, reports it only
            // once ServiceContainer is initialized, and yields null, which the return turns into
            // false.
            Class.forName("com.facebook.ads.AudienceNetworkAds")
            true
        } catch (e: Exception) {
            Logger.logError("tryOptional WARNING", e)
            if (ServiceContainer.isInitialized()) {
                ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }
            null
        }
        return available ?: false
    }

    override fun isAdReady(): Boolean {
        // The ad counts as ready only when the base check passes and the SDK reports itself
        // initialized for this application context.
        return super.isAdReady() && AudienceNetworkAds.isInitialized(applicationContext)
    }

    private fun onInitResult(result: AudienceNetworkAds.InitResult) {
        // The in-progress flag is cleared first, so after a failed initialization the next
        // validateAd can try again; initializedFlag follows the result's success.
        initializingFlag.set(false)
        initializedFlag.set(result.isSuccess)
        if (!result.isSuccess) {
            crashReporter.report(
                "ERROR_INITIALIZE_ADAPTER",
                PrivonorException("Error initializing Meta"),
                additionalTags = mapOf(
                    "error.message" to result.message.orEmpty()
                )
            )
        }
    }

    fun trackImpression(placementId: String, type: PlacementType) {
        // When the cache holds no response for this placement id and type, no IMPRESSION event is
        // tracked.
        adCacheManager.loadAdResponse(placementId, type)
            ?.let { eventTracker.trackEvent(TrackingEvent("IMPRESSION"), it.adResponse) }
    }

    fun handleLoadError(
        type: PlacementType,
        privonorException: PrivonorException,
        additionalTags: Map<String, String>
    ) {
        // Reports the error, then fails the result callback registered for the type, if there is
        // one.
        crashReporter.report(
            "ERROR_HANDLE_LOAD_BY_ADAPTER",
            privonorException,
            additionalTags = additionalTags
        )
        resultCallbacks[type]?.invoke(PrivonorResults.Fail(privonorException))
    }
}
