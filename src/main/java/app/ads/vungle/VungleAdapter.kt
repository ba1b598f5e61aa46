/*
 * Connects the bidding flow to the Vungle SDK in three phases: validateAd stores a
 * VungleAdapterInfo and starts Vungle.init, loadAd passes a bid's adm markup to Vungle.loadAd and
 * caches the response on success, and showAd reads that response back from the cache and plays it
 * with an AdPlayCallback. The Vungle placement id is chosen from the response's placement type
 * each time: rewardedPlacementId for VIDEO_REWARDED, placementId for any other type. State is
 * shared through adapterInfo and the inherited enabledFlag, initializingFlag and initializedFlag,
 * so loadAd fails until validateAd has stored an info. Failures go to crashReporter with tags from
 * buildAuctionErrorMap or buildErrorMap.
 */
package app.ads.vungle

import android.app.Application
import android.content.Context
import app.ads.adapter.base.BaseAdAdapter
import app.ads.adapter.base.Validatable
import ads.delivery.AdCacheManager
import ads.delivery.AdShowCallbacks
import ads.delivery.BillingNotifier
import ads.delivery.EventTracker
import app.analytics.CrashReporter
import app.analytics.event.Severity
import app.assets.Logger
import app.client.ServiceContainer
import app.error.PrivonorException
import app.model.json.CacheableAdResponse
import com.vungle.warren.AdConfig
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.Plugin
import com.vungle.warren.Vungle
import com.vungle.warren.VungleApiClient
import com.vungle.warren.error.VungleException
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.domain.PrivonorResults
import io.privonor.programmatic.sdk.adapter.VungleAdapterInfo

/**
 * Adapter that loads and plays Vungle bid responses. adapterInfo holds the last validated
 * VungleAdapterInfo, and the placement id comes from it, not from the response.
 */
internal class VungleAdapter(
    val application: Application,
    val adCacheManager: AdCacheManager,
    val billingNotifier: BillingNotifier,
    val adShowCallbacks: AdShowCallbacks,
    val eventTracker: EventTracker,
    val crashReporter: CrashReporter
) : BaseAdAdapter<VungleAdapterInfo>() {
    /**
     * Registered with Plugin.addWrapperInfo just before each Vungle.init attempt.
     */
    val wrapperVersion = "22.0.0"

    override fun canHandle(cacheableAdResponse: CacheableAdResponse): Boolean {
        // A disabled adapter refuses every response without asking the SDK.
        if (enabledFlag.get().not()) return false

        // With no adapterInfo the id is null, and orEmpty passes an empty string to canPlayAd.
        val placementId = when (cacheableAdResponse.adResponse.placement.type) {
            PlacementType.VIDEO_REWARDED -> adapterInfo?.rewardedPlacementId
            else -> adapterInfo?.placementId
        }

        return Vungle.canPlayAd(
            placementId.orEmpty(),
            cacheableAdResponse.adResponse.bid_response.adm
        )
    }

    // The Vungle SDK is optional; it is only enabled when its classes are present
    override fun isEnabled(): Boolean {
        // Class.forName throws when the SDK classes are absent; the catch turns that into null and
        // then false.
        val available: Boolean? = try {
            Class.forName("com.vungle.warren.Vungle")
            true
        } catch (e: Exception) {
            Logger.logError("tryOptional WARNING", e)
            // The reporter is only touched once ServiceContainer is initialized, so this check can
            // run early.
            if (ServiceContainer.isInitialized()) {
                ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }
            null
        }
        return available ?: false
    }

    /**
     * Both the base readiness and the SDK's own initialized state must hold.
     */
    override fun isAdReady(): Boolean = super.isAdReady() && Vungle.isInitialized()

    override fun loadAd(
        cacheableAdResponse: CacheableAdResponse,
        callback: (PrivonorResults<*>) -> Unit
    ) {
        // Reading adapterInfo once into a local lets the null check smart-cast and keeps one info
        // for the whole call.
        val info = adapterInfo
        if (info == null) {
            callback(PrivonorResults.Fail(PrivonorException("Vungle adapter is not configured")))
            return
        }

        val placementId = when (cacheableAdResponse.adResponse.placement.type) {
            PlacementType.VIDEO_REWARDED -> info.rewardedPlacementId
            else -> info.placementId
        }
        Vungle.loadAd(
            placementId,
            cacheableAdResponse.adResponse.bid_response.adm,
            AdConfig(),
            object : LoadAdCallback {
                override fun onAdLoad(placementReferenceID: String?) {
                    // load valid responses so that it can be used in the show phase
                    adCacheManager.storeAdResponse(cacheableAdResponse)
                    // Success carries the response's own placementId, not the Vungle id used for
                    // loading.
                    callback.invoke(PrivonorResults.Success(cacheableAdResponse.placementId))
                }

                override fun onError(placementReferenceID: String?, exception: VungleException?) {
                    // The exception may be null; it is still wrapped and reported.
                    val privonorException = PrivonorException("Failed to load Vungle Ad", exception)

                    crashReporter.report(
                        "ERROR_HANDLE_LOAD_BY_ADAPTER",
                        privonorException,
                        additionalTags = buildAuctionErrorMap(cacheableAdResponse, exception)
                    )

                    callback.invoke(PrivonorResults.Fail(privonorException))
                }
            }
        )
    }

    override fun validateAd(validatable: Validatable?) {
        super.validateAd(validatable)
        if (validatable is VungleAdapterInfo) {
            // adapterInfo is replaced even when init is skipped, so later loads use the new
            // placement ids while the SDK keeps the appId it was first initialized with.
            adapterInfo = validatable
            // initializingFlag acts as an init-in-progress guard here. It is set before Vungle.init, so
            // repeated validation starts at most one init until a callback clears it. Init is
            // skipped when the SDK is already ready.
            if (enabledFlag.get() && initializingFlag.get().not() && isAdReady().not()) {
                // adapterInfo was just set from validatable, so this let always runs here.
                adapterInfo?.let {
                    initializingFlag.set(true)
                    Plugin.addWrapperInfo(VungleApiClient.WrapperFramework.vunglehbs, wrapperVersion)
                    Vungle.init(
                        it.appId,
                        application,
                        object : InitCallback {
                            // Clearing both flags lets the next validateAd retry init, e.g.
                            // initializing true becomes false and initialized stays false.
                            override fun onError(exception: VungleException?) {
                                initializingFlag.set(false)
                                initializedFlag.set(false)
                                // A null exception yields no extra tags rather than calling
                                // buildErrorMap.
                                val errorMap = if (exception != null) {
                                    buildErrorMap(exception)
                                } else {
                                    emptyMap()
                                }
                                crashReporter.report(
                                    "ERROR_INITIALIZE_ADAPTER",
                                    PrivonorException(
                                        "Error initializing Vungle",
                                        exception
                                    ),
                                    additionalTags = errorMap
                                )
                                Logger.logThrowable(exception)
                            }

                            override fun onSuccess() {
                                initializingFlag.set(false)
                                initializedFlag.set(true)
                                Logger.logWarning("Successfully initialized Vungle")
                            }

                            override fun onAutoCacheAdAvailable(placementId: String?) {
                                // Only the in-progress guard is cleared; initializedFlag is left
                                // as the other callbacks set it.
                                initializingFlag.set(false)
                                Logger.logWarning("Vungle Auto cache Ad Available for: $placementId")
                            }
                        }
                    )
                }
            }
        }
    }

    override fun showAd(context: Context, placementId: String, type: PlacementType) {
        // When the cache holds nothing for this placementId and type, nothing is played and no
        // error is reported.
        adCacheManager.loadAdResponse(placementId, type)?.let { cacheableAdResponse ->
            val foundPlacementId = when (cacheableAdResponse.adResponse.placement.type) {
                PlacementType.VIDEO_REWARDED -> adapterInfo?.rewardedPlacementId
                else -> adapterInfo?.placementId
            }


            // If the SDK cannot play this markup, no show callback fires; only a crash report is
            // sent, with a null exception in the auction tags.
            if (Vungle.canPlayAd(
                    foundPlacementId.orEmpty(),
                    cacheableAdResponse.adResponse.bid_response.adm
                )
            ) {
                Vungle.playAd(
                    foundPlacementId.orEmpty(),
                    cacheableAdResponse.adResponse.bid_response.adm,
                    AdConfig(),
                    AdPlayCallback(this, cacheableAdResponse)
                )
            } else {
                crashReporter.report(
                    "ERROR_SHOW_AD_BY_ADAPTER",
                    PrivonorException("Unable to show Vungle Ad"),
                    additionalTags = buildAuctionErrorMap(cacheableAdResponse, null)
                )
            }
        }
    }

    override fun buildErrorMap(exception: Exception): Map<String, String> {
        // Only VungleException yields code and message tags; any other exception gives an empty
        // map.
        if (exception is VungleException)
            return mapOf(
                "error.code" to exception.exceptionCode.toString(),
                "error.message" to exception.localizedMessage
            )

        return emptyMap()
    }
}
