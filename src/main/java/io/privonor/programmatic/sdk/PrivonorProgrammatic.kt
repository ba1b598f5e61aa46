/*
 * Serves as the public entry point of the ad SDK. initialize sets up the ServiceContainer,
 * installs a crash handler, enables registered adapters and schedules a daily media cache cleanup
 * on the container's executor. Adapter settings can be registered before or after initialize,
 * because enableAdapter stores models in the adapter factory's map and only activates them once
 * the container is initialized. Load, availability and show calls all go through the lazily
 * resolved AdManager, and each request is tagged with an interstitial or rewarded placement type.
 * Load and show failures are reported to the container's reporter and passed to the caller's
 * listener instead of being thrown.
 */
package io.privonor.programmatic.sdk

import android.app.Application
import android.content.Context
import android.text.format.DateUtils
import android.util.Log
import app.ads.adapter.base.Validatable
import app.sentry.runtime.SentryUncaughtExceptionHandler
import app.client.ServiceContainer
import ads.delivery.AdCacheManager
import ads.delivery.AdManager
import ads.delivery.AdResultNotifier
import ads.delivery.MediaCacheCleaner
import app.model.json.CacheableAdResponse
import io.privonor.programmatic.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.programmatic.api.shared.bidding.v1.BidderInfo
import io.privonor.programmatic.api.shared.billing.v1.AuctionBillingEncrypted
import io.privonor.programmatic.api.shared.placement.v1.Placement
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.api.shared.reward.v1.Reward
import io.privonor.programmatic.api.ssp.service.v1.BidResponse
import io.privonor.programmatic.api.ssp.service.v1.RequestAdResponse
import io.privonor.programmatic.sdk.adapter.PrivonorAdaptersType
import io.privonor.programmatic.sdk.adapter.MetaAdapterInfo
import io.privonor.programmatic.sdk.adapter.MintegralAdapterInfo
import io.privonor.programmatic.sdk.adapter.PangleAdapterInfo
import io.privonor.programmatic.sdk.adapter.VungleAdapterInfo
import java.util.LinkedHashSet
import java.util.UUID
import okio.ByteString

object PrivonorProgrammatic {

    /**
     * Resolved once, on first use.
     */
    private val adManager by lazy {
        // Read on the first call to getAdManager and kept from then on, so later changes to the
        // container's lazy value are not seen here.
        ServiceContainer.adManagerLazy.value
    }

    @JvmStatic
    fun initialize(application: Application) {
        // The current default handler is wrapped so crashes still reach it, and the type check
        // stops repeated initialize calls from nesting one wrapper inside another.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        if (handler !is SentryUncaughtExceptionHandler) {
            Thread.setDefaultUncaughtExceptionHandler(SentryUncaughtExceptionHandler(handler))
        }
        ServiceContainer.init(application)
        val adapterFactory = ServiceContainer.adapterFactory
        // Enables each adapter whose model was stored through the enable*Adapter methods before
        // this point, since those calls skip enabling while the container is uninitialized.
        for (adapterType in adapterFactory.adaptersModel().keys) {
            adapterFactory.enableAdapter(adapterType)
        }
        // Cleanup runs through the executor rather than inline, so initialize does not wait on the
        // preferences reads and writes.
        ServiceContainer.executor.runAsync(command = {
            cleanMediaCache(ServiceContainer)
        })
    }

    @JvmStatic
    fun enablePangleAdapter(adapterModel: PangleAdapterInfo?) {
        enableAdapter(PrivonorAdaptersType.PANGLE, adapterModel)
    }

    @JvmStatic
    fun enableMintegralAdapter(adapterModel: MintegralAdapterInfo?) {
        enableAdapter(PrivonorAdaptersType.MINTEGRAL, adapterModel)
    }

    @JvmStatic
    fun enableMetaAdapter(adapterModel: MetaAdapterInfo?) {
        enableAdapter(PrivonorAdaptersType.META, adapterModel)
    }

    @JvmStatic
    fun enableVungleAdapter(adapterModel: VungleAdapterInfo?) {
        enableAdapter(PrivonorAdaptersType.VUNGLE, adapterModel)
    }

    @JvmStatic
    fun setAutoReload(enable: Boolean) {
        val cacheManager = getAdManager().adCacheManager
        // Kept in memory and persisted
        AdCacheManager.cache["io.privonor.AUTO_RELOAD_KEY"] = enable
        cacheManager.preferencesStore.put("io.privonor.AUTO_RELOAD_KEY", enable)
    }

    @JvmStatic
    @JvmOverloads
    fun loadAd(configuration: Configuration, listener: PrivonorAdListener? = null) {
        try {
            // Overwrites placementType on the caller's Configuration instance, so when one
            // instance is reused, the most recent load call decides its value.
            configuration.placementType = PlacementType.VIDEO_INTERSTITIAL
            getAdManager().loadAd(configuration, listener)
        } catch (e: Exception) {
            reportException(e)
            listener?.onError(e)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun loadRewardedAd(configuration: Configuration, listener: PrivonorAdListener? = null) {
        try {
            // Same flow as loadAd, differing only in the rewarded placement type.
            configuration.placementType = PlacementType.VIDEO_REWARDED
            getAdManager().loadAd(configuration, listener)
        } catch (e: Exception) {
            reportException(e)
            listener?.onError(e)
        }
    }

    internal fun enableAdapter(adapter: PrivonorAdaptersType, adapterModel: Validatable?) {
        val adapterFactory = ServiceContainer.adapterFactory
        // A null model removes a stored entry, a valid model replaces any entry for that type, and
        // an invalid one leaves the map unchanged and is only logged. A null model for a type with
        // no entry changes nothing.
        if (adapterModel == null && adapter in adapterFactory.adaptersModel()) {
            adapterFactory.adaptersModel().remove(adapter)
        } else if (adapterModel != null) {
            if (adapterModel.isValid()) {
                adapterFactory.adaptersModel()[adapter] = adapterModel
            } else {
                val message = "Invalid adapter($adapter) info: $adapterModel"
                // Whether this is written depends on the tag's configured log level, so the
                // message can be dropped without any trace.
                if (Log.isLoggable("PrivonorProgrammatic", Log.INFO)) {
                    Log.i("PrivonorProgrammatic", message)
                }
            }
        }
        // Before initialize this only records the model, and initialize later enables every stored
        // key. After initialize the factory is asked to enable the type even when the model was
        // just removed or rejected.
        if (ServiceContainer.isInitialized()) {
            ServiceContainer.adapterFactory.enableAdapter(adapter)
        }
    }

    /**
     * Availability is keyed by placement ID and type, so a cached rewarded ad for the same ID does
     * not make this true.
     */
    @JvmStatic
    fun isAdAvailable(placementId: String) = getAdManager().hasCachedAd(placementId, PlacementType.VIDEO_INTERSTITIAL)

    @JvmStatic
    fun isRewardedAdAvailable(placementId: String) =
        getAdManager().hasCachedAd(placementId, PlacementType.VIDEO_REWARDED)

    @JvmStatic
    @JvmOverloads
    fun showAd(context: Context, placementId: String, listener: PrivonorAdShowListener? = null) {
        try {
            getAdManager().showAd(context, placementId, listener, PlacementType.VIDEO_INTERSTITIAL)
        } catch (e: Exception) {
            reportException(e)
            listener?.onError(e)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun showRewardedAd(context: Context, placementId: String, listener: PrivonorRewardedAdShowListener? = null) {
        try {
            getAdManager().showAd(context, placementId, listener, PlacementType.VIDEO_REWARDED)
        } catch (e: Exception) {
            reportException(e)
            listener?.onError(e)
        }
    }

    @JvmStatic
    fun setUserId(userId: String) {
        // Stored in the cache manager's user preferences, separately from the externalUserId
        // carried by each Configuration.
        getAdManager().adCacheManager.userPrefs.setExternalUserId(userId)
    }

    internal fun getAdManager(): AdManager {
        return adManager
    }

    /**
     * Goes straight to AdManager without the catch used by the public load methods, so exceptions
     * reach the caller.
     */
    fun loadMockedMraid(context: Context, placementId: String, mockedMraidPath: String, observer: PrivonorAdObserver?) {
        getAdManager().loadMockedAd(context, mockedMraidPath, placementId, observer)
    }

    /**
     * Builds a fake bid response around a raw VAST resource and loads it through the PRIVONOR bidder,
     * bypassing the network.
     */
    fun loadMockedVast(configuration: Configuration, rawId: Int, type: PlacementType, observer: PrivonorAdObserver?) {
        val adManager = getAdManager()
        // The given type replaces whatever placementType the configuration held, and the Placement
        // below copies it.
        configuration.placementType = type
        adManager.context.resources.openRawResource(rawId).use { inputStream ->
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            val vastResponse = String(bytes, Charsets.UTF_8)
            val bidding = AdvancedBidding.PRIVONOR

            // The request ID and bid ID are fresh random UUIDs, so each call yields a distinct
            // response, and createdAt is the time of the call.
            val mockCacheableAdResponse = CacheableAdResponse(
                placementId = configuration.placementId,
                requestId = UUID.randomUUID().toString(),
                adResponse = RequestAdResponse(
                    bid_response = BidResponse(
                        id = UUID.randomUUID().toString(),
                        adm = vastResponse,
                        exp = 3600,
                        bid_id = "bidID",
                        imp_id = "imp_id",
                        bidder = BidderInfo(bidding.name, bidding),
                        billing = AuctionBillingEncrypted(
                            b = ByteString.EMPTY,
                            c = ByteString.EMPTY,
                            p = ByteString.EMPTY,
                        )
                    ),
                    request_id = "mockedRequestId",
                    placement = Placement(
                        id = configuration.placementId,
                        type = configuration.placementType,
                        reward = Reward(
                            amount = 5.5f,
                            currency = "Points",
                        )
                    )
                ),
                createdAt = System.currentTimeMillis()
            )
            // The configuration is applied to the cache manager before the PRIVONOR handler
            // receives the response, and the observer is handed over wrapped in an
            // AdResultNotifier with the manager.
            adManager.adCacheManager.applyConfiguration(configuration)
            adManager.adapterFactory.getHandler(bidding)
                .loadAd(mockCacheableAdResponse, AdResultNotifier(adManager, observer))
        }

    }

    fun reportException(e: Throwable) {
        // Exceptions raised before initialize are dropped, because reporting goes through the
        // container.
        if (ServiceContainer.isInitialized()) {
            ServiceContainer.reporter.report(
                tag = "SILENT_UNCAUGHT_EXCEPTION",
                error = e,
            )
        }
    }

    // Once a day, drops downloaded media files that are no longer retained
    private fun cleanMediaCache(serviceContainer: ServiceContainer) {
        val adCacheManager = serviceContainer.adCacheManager
        // A missing timestamp (-1) is not today, so the first run cleans and stores one.
        val checkedTimestamp = adCacheManager.preferencesStore.prefs
            .getLong("io.privonor.MEDIA_CACHE_CHECKED_TIMESTAMP", -1L)
        // isToday compares with the current local calendar day, so a check stored at 23:59 allows
        // another run at 00:01.
        if (!DateUtils.isToday(checkedTimestamp)) {
            // The timestamp is stored before cleaning, so even if the cleanup below throws, it is
            // not attempted again until the next day.
            adCacheManager.preferencesStore.put("io.privonor.MEDIA_CACHE_CHECKED_TIMESTAMP", System.currentTimeMillis())
            // A missing key yields an empty set, and the null fallback covers a null result from
            // getStringSet.
            val downloadedMediaFiles: Set<String> = adCacheManager.preferencesStore.prefs
                .getStringSet("io.privonor.DOWNLOADED_FILES", LinkedHashSet<String>()) ?: emptySet()
            if (downloadedMediaFiles.isNotEmpty()) {
                // The stored set is copied, because sets returned by SharedPreferences must not be
                // modified, and then the entries selected by MediaCacheCleaner are removed from
                // the copy.
                val retainedFiles = downloadedMediaFiles.toMutableSet().apply { removeAll(MediaCacheCleaner(adCacheManager)) }
                // The set is written back only when something was removed, so no write happens
                // when every entry is retained.
                if (retainedFiles.size != downloadedMediaFiles.size) {
                    adCacheManager.preferencesStore.put("io.privonor.DOWNLOADED_FILES", retainedFiles)
                }
            }
        }
    }
}
