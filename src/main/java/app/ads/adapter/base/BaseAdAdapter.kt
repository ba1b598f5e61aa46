/*
 * Shared base for ad adapters, keeping atomic readiness flags, the load callbacks per placement
 * type and the optional network info. Construction sets enabledFlag from the subclass's isEnabled,
 * and isAdReady needs both that flag and initializedFlag. loadAd and showAd route interstitial and
 * rewarded video placements to per-type hooks that only log unless overridden, and other placement
 * types reach no hook. The error-map helpers build report tags from the auction id plus, for coded
 * exceptions, their code and message.
 */
package app.ads.adapter.base

import android.content.Context
import app.assets.Logger
import app.error.CodedException
import app.model.json.CacheableAdResponse
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.domain.PrivonorResults
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base for ad adapters. T is the type of the network info kept in adapterInfo.
 */
internal abstract class BaseAdAdapter<T : Validatable> : AdAdapter {
    /**
     * Atomic flags can be read and set from different threads without extra locking.
     */
    val initializedFlag by lazy { AtomicBoolean(false) }

    val initializingFlag by lazy { AtomicBoolean(false) }

    val enabledFlag by lazy { AtomicBoolean(false) }

    var adapterInfo: T? = null

    /**
     * The load callbacks by placement type, so that an interstitial and a rewarded load running at
     * once each answer their own caller.
     */
    val resultCallbacks = ConcurrentHashMap<PlacementType, (PrivonorResults<*>) -> Unit>()

    abstract fun isEnabled(): Boolean

    init {
        // enabledFlag is set once here and changes later only if initEnabledFlag is called again.
        initEnabledFlag()
    }

    /**
     * Only a null ad clears initializedFlag. A non-null ad leaves the flags untouched, and isValid is
     * not consulted.
     */
    open fun validateAd(ad: Validatable?) {
        if (ad == null) {
            initializedFlag.set(false)
        }
    }

    open fun showInterstitialAd(
        context: Context,
        placementId: String,
        type: PlacementType,
    ) {
        Logger.logWarning("BaseAdAdapter#showInterstitialAd: ")
    }

    open fun isAdReady(): Boolean {
        // Stays false until both the enabled and the initialized flag are set.
        return enabledFlag.get() && initializedFlag.get()
    }

    open fun handleInterstitialAdResponse(cacheableAdResponse: CacheableAdResponse) {
        Logger.logWarning("BaseAdAdapter#handleInterstitialAdResponse: ")
    }

    open fun showRewardedAd(
        context: Context,
        placementId: String,
        type: PlacementType,
    ) {
        Logger.logWarning("BaseAdAdapter#showRewardedAd: ")
    }

    fun initEnabledFlag() {
        enabledFlag.set(isEnabled())
    }

    open fun handleRewardedAdResponse(cacheableAdResponse: CacheableAdResponse) {
        Logger.logWarning("BaseAdAdapter#handleRewardedAdResponse: ")
    }

    /**
     * Keeps the callback in resultCallbacks for the type handlers to report through. The default
     * handlers only log.
     */
    open fun loadAd(
        cacheableAdResponse: CacheableAdResponse,
        callback: (PrivonorResults<*>) -> Unit,
    ) {
        // A newer load of the same placement type replaces the callback stored for that type.
        resultCallbacks[cacheableAdResponse.adResponse.placement.type] = callback
        // For types other than the two video ones, the callback is stored but no handler runs.
        when (cacheableAdResponse.adResponse.placement.type) {
            PlacementType.VIDEO_INTERSTITIAL -> {
                handleInterstitialAdResponse(cacheableAdResponse)
            }

            PlacementType.VIDEO_REWARDED -> {
                handleRewardedAdResponse(cacheableAdResponse)
            }
        }
    }

    open fun showAd(
        context: Context,
        placementId: String,
        type: PlacementType,
    ) {
        // Any other placement type shows nothing.
        when (type) {
            PlacementType.VIDEO_INTERSTITIAL -> {
                showInterstitialAd(context, placementId, type)
            }

            PlacementType.VIDEO_REWARDED -> {
                showRewardedAd(context, placementId, type)
            }
        }
    }

    open fun buildAuctionErrorMap(
        cacheableAdResponse: CacheableAdResponse,
        e: Exception?,
    ): Map<String, String> {
        val errorMap =
            mutableMapOf(
                "res.auctionId" to cacheableAdResponse.adResponse.bid_response.id,
            )
        // With a null exception only the auction id is returned; for example, a CodedException
        // with code C1 and no message gives the auction id, error.code C1 and an empty
        // error.message.
        return e?.let {
            errorMap.putAll(buildErrorMap(e))
            errorMap
        } ?: errorMap
    }

    open fun buildErrorMap(exception: Exception): Map<String, String> {
        // Only a CodedException adds tags, with a null code or message becoming an empty string;
        // any other exception adds nothing.
        return when (exception) {
            is CodedException -> {
                mapOf(
                    "error.code" to (exception.code ?: ""),
                    "error.message" to (exception.message ?: ""),
                )
            }

            else -> {
                emptyMap()
            }
        }
    }
}
