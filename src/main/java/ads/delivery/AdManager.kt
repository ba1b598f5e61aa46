/*
 * Loads and shows video interstitial and rewarded ads by asking an SSP for a bid and handing the
 * winning response to a handler picked by its bidder. loadAd claims a per-type loading flag and
 * stores the caller's listener, then runs startLoad on the executor. startLoad wraps an observer
 * that clears the flag and forwards the result. requestAd either answers from the cache or sends a
 * blocking request carrying per-network bidding extensions. showAd, hasCachedAd and autoReload
 * share the cached responses and flags in AdCacheManager.cache and preferencesStore, and an
 * expired cached ad can trigger a new load through loadAd.
 */
package ads.delivery

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.facebook.ads.BidderTokenProvider
import com.mbridge.msdk.mbbid.out.BidManager
import com.vungle.warren.Vungle
import io.privonor.programmatic.api.ext.adapter.meta.v1.MetaRequestAdExt
import io.privonor.programmatic.api.ext.adapter.mintegral.v1.MintegralRequestAdExt
import io.privonor.programmatic.api.ext.adapter.mintegral.v1.Orientation
import io.privonor.programmatic.api.ext.adapter.pangle.v1.NetworkIds
import io.privonor.programmatic.api.ext.adapter.pangle.v1.PangleRequestAdExt
import io.privonor.programmatic.api.ext.adapter.vungle.v1.VungleRequestAdExt
import io.privonor.programmatic.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.programmatic.api.shared.bidding.v1.BidderInfo
import io.privonor.programmatic.api.shared.billing.v1.AuctionBillingEncrypted
import io.privonor.programmatic.api.shared.placement.v1.Placement
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.api.shared.reward.v1.Reward
import io.privonor.programmatic.api.ssp.service.v1.BidResponse
import io.privonor.programmatic.api.ssp.service.v1.RequestAdExt
import io.privonor.programmatic.api.ssp.service.v1.RequestAdRequest
import io.privonor.programmatic.api.ssp.service.v1.RequestAdResponse
import io.privonor.programmatic.api.ssp.service.v1.SSPServiceClient
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.APIFramework
import io.privonor.programmatic.domain.PrivonorResults
import io.privonor.programmatic.sdk.PrivonorAdListener
import io.privonor.programmatic.sdk.PrivonorAdObserver
import io.privonor.programmatic.sdk.PrivonorAdShowListener
import io.privonor.programmatic.sdk.PrivonorGender
import io.privonor.programmatic.sdk.PrivonorRewardedAdShowListener
import io.privonor.programmatic.sdk.Configuration
import io.privonor.programmatic.sdk.adapter.PrivonorAdaptersType
import app.ads.adapter.AdapterFactory
import ads.meta.adapter.MetaAdapter
import app.mintegral.adapter.MintegralAdapter
import ads.mediation.pangle.PangleAdapter
import app.ads.vungle.VungleAdapter
import app.error.PrivonorException
import app.network.ConnectivityChecker
import app.analytics.CrashReporter
import app.async.AsyncExecutor
import app.assets.Logger
import app.model.json.CacheableAdResponse
import io.privonor.programmatic.api.ssp.service.v1.BidRequest as SspBidRequest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import okio.ByteString

/**
 * Cached responses, user and device data and the shared in-memory cache are reached through
 * adCacheManager. Show listeners are kept on adShowCallbacks, so notifyAdExpired can find the
 * listener of a placement type long after showAd stored it.
 */
internal class AdManager(
    internal val context: Context,
    private val executor: AsyncExecutor,
    private val sspClient: SSPServiceClient,
    internal val adCacheManager: AdCacheManager,
    private val adShowCallbacks: AdShowCallbacks,
    internal val adapterFactory: AdapterFactory,
    private val crashReporter: CrashReporter,
    private val billingNotifier: BillingNotifier,
) {

    /**
     * Cleared only when the observer built by startLoad receives a result. Until then every
     * further loadAd of that type returns early.
     */
    private val interstitialLoading = AtomicBoolean(false)
    private val rewardedLoading = AtomicBoolean(false)

    /**
     * One listener per placement type, like the flags above. Written on the caller's thread and
     * read from the thread that delivers the load result.
     */
    private val listeners = ConcurrentHashMap<PlacementType, PrivonorAdListener>()

    /**
     * Returns at once, because the request runs on the executor. At most one load per placement
     * type runs at a time: two rapid rewarded calls start one request, and the second call only
     * replaces the listener that will receive its result.
     */
    @Throws(PrivonorException::class)
    fun loadAd(configuration: Configuration, listener: PrivonorAdListener?) {
        // The when has no else branch and is used as a value, so it covers every PlacementType
        // value; a new type would need its own flag here and in startLoad.
        val shouldProceed = when (configuration.placementType) {
            PlacementType.VIDEO_INTERSTITIAL -> interstitialLoading.compareAndSet(false, true)
            PlacementType.VIDEO_REWARDED -> rewardedLoading.compareAndSet(false, true)
        }

        if (!shouldProceed) {
            // If a load is already in progress for this ad type, just update the listener if a new one is provided.
            if (listener != null) {
                listeners[configuration.placementType] = listener
            }
            return
        }

        // Reached only when this call claimed the slot. A null listener here clears the stored
        // one of this type, while a call rejected above keeps it.
        if (listener == null) listeners.remove(configuration.placementType)
        else listeners[configuration.placementType] = listener

        // requestAd performs a blocking network call, so it is moved off the caller's thread.
        executor.runAsync(command = {
            startLoad(configuration = configuration)
        })
    }

    private fun startLoad(configuration: Configuration) {
        // The flag is reset before the listener runs, so a listener that calls loadAd again from
        // inside onComplete or onError gets a new load instead of being rejected.
        val observer = object : PrivonorAdObserver {
            override fun onComplete(result: PrivonorResults<String>) {
                when (configuration.placementType) {
                    PlacementType.VIDEO_INTERSTITIAL -> interstitialLoading.set(false)
                    PlacementType.VIDEO_REWARDED -> rewardedLoading.set(false)
                }
                // The listener is looked up at delivery time, not captured at start, so a listener
                // passed to a rejected loadAd call during this load receives this load's result.
                val listener = listeners[configuration.placementType]
                if (result is PrivonorResults.Fail) {
                    listener?.onError(result.exception)
                } else if (result is PrivonorResults.Success) {
                    listener?.onComplete(result.result)
                }
            }
        }
        requestAd(configuration, observer)
    }

    /**
     * Each early return and the catch block notify the observer, and a matching response passes
     * that duty to the handler's callback. Any exception thrown inside the try, from building the
     * request to the SSP call, becomes a single "Error Loading Ad" failure.
     */
    private fun requestAd(configuration: Configuration, observer: PrivonorAdObserver) {
        // Queued on the executor and placed outside the try, so it runs even when the placement id
        // is missing or the request fails.
        refreshBilling()
        try {
        if (configuration.placementId.isEmpty()) {
            val exception = PrivonorException("Placement Id is missing")
            crashReporter.report("MISSING_PLACEMENT_ID", exception)
            notifyObserver(PrivonorResults.Fail(exception), observer)
            return
        }
        // A valid cached ad answers Success with the placement id and sends no request.
        // hasCachedAd also removes a stale entry here, which may call onAdExpired on a stored show
        // listener.
        if (hasCachedAd(configuration.placementId, configuration.placementType)) {
            notifyObserver(PrivonorResults.Success(configuration.placementId), observer)
            return
        }

        adCacheManager.applyConfiguration(configuration)
        // applyConfiguration stores a non-empty configured id, so this also carries the id set
        // through setUserId when the configuration has none.
        val user = adCacheManager.userPrefs.buildUser(adCacheManager.userPrefs.getExternalUserId())

        // The id is written only when it is non-empty, so a failed lookup leaves whatever value
        // the cache and store already held.
        val advertisingId = adCacheManager.deviceInfoProvider.getAdvertisingId()
        if (advertisingId.isNullOrEmpty()) {
            Logger.logError("Unable to refresh GAID")
        } else {
            AdCacheManager.cache[GOOGLE_ADVERTISER_ID_KEY] = advertisingId
            adCacheManager.preferencesStore.put(GOOGLE_ADVERTISER_ID_KEY, advertisingId)
        }

        val device = adCacheManager.deviceInfoProvider.buildDevice(adCacheManager.getGoogleAdvertiserId())
        val bidRequest = SspBidRequest(adCacheManager.getApp(), device, user = user)
        // A fresh id for each request. The cache entry later uses the request_id returned by the
        // server, not this value.
        val requestId = UUID.randomUUID().toString()
        val sdk = adCacheManager.createSdk(configuration.sdkHash)
        val session = adCacheManager.getSession()
        val placementId = configuration.placementId
        val placementType = configuration.placementType

        // The buyer uid, unit id and app id are read only while the Mintegral adapter is both
        // initialized and enabled. The extension is sent only when all three are non-empty;
        // otherwise it is null and Mintegral is left out of the request.
        val mintegralExt = if (adapterFactory.isAdapterEnabled(PrivonorAdaptersType.MINTEGRAL)) {
            val adapter = adapterFactory.getAdapter(PrivonorAdaptersType.MINTEGRAL) as MintegralAdapter
            val buyerUid = if (adapter.initializedFlag.get() && adapter.enabledFlag.get()) {
                BidManager.getBuyerUid(adapter.app)
            } else {
                null
            }
            val unitId = if (adapter.initializedFlag.get() && adapter.enabledFlag.get()) {
                when (placementType) {
                    PlacementType.VIDEO_INTERSTITIAL -> adapter.adapterInfo?.unitId
                    PlacementType.VIDEO_REWARDED -> adapter.adapterInfo?.rewardedUnitId
                }
            } else {
                null
            }
            val appId = if (adapter.initializedFlag.get() && adapter.enabledFlag.get()) {
                adapter.adapterInfo?.appId
            } else {
                null
            }
            if (!buyerUid.isNullOrEmpty() && !unitId.isNullOrEmpty() && !appId.isNullOrEmpty()) {
                MintegralRequestAdExt(buyerUid, Orientation.PORTRAIT, "0.0.26", unitId, appId)
            } else {
                null
            }
        } else {
            null
        }

        // Unlike Mintegral, there is no initialized check. The extension is sent when the bid
        // tokens are non-empty and at least one of the app id and the type's placement id is
        // non-empty.
        val vungleExt = if (adapterFactory.isAdapterEnabled(PrivonorAdaptersType.VUNGLE)) {
            val adapter = adapterFactory.getAdapter(PrivonorAdaptersType.VUNGLE) as VungleAdapter
            val bidTokens = Vungle.getAvailableBidTokens(adapter.application)
            val info = adapter.adapterInfo
            if (info != null) {
                val vunglePlacementId = when (placementType) {
                    PlacementType.VIDEO_INTERSTITIAL -> info.placementId
                    PlacementType.VIDEO_REWARDED -> info.rewardedPlacementId
                }
                if ((info.appId.isNotEmpty() || vunglePlacementId.isNotEmpty()) && !bidTokens.isNullOrEmpty()) {
                    VungleRequestAdExt(info.appId, vunglePlacementId, bidTokens.orEmpty())
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }

        // Needs all three of bidder token, app id and type-specific placement id to be non-empty,
        // otherwise Meta is left out.
        val metaExt = if (adapterFactory.isAdapterEnabled(PrivonorAdaptersType.META)) {
            val adapter = adapterFactory.getAdapter(PrivonorAdaptersType.META) as MetaAdapter
            val bidderToken = BidderTokenProvider.getBidderToken(adapter.applicationContext)
            val metaPlacementId = when (placementType) {
                PlacementType.VIDEO_INTERSTITIAL -> adapter.adapterInfo?.placementId
                PlacementType.VIDEO_REWARDED -> adapter.adapterInfo?.rewardedPlacementId
            }
            val appId = adapter.adapterInfo?.appId
            if (!bidderToken.isNullOrEmpty() && !appId.isNullOrEmpty() && !metaPlacementId.isNullOrEmpty()) {
                MetaRequestAdExt(bidderToken, appId, metaPlacementId)
            } else {
                null
            }
        } else {
            null
        }

        // Needs only adapterInfo and a non-null bidding token; the app and placement ids are
        // passed on without any emptiness check.
        val pangleExt = if (adapterFactory.isAdapterEnabled(PrivonorAdaptersType.PANGLE)) {
            val info = (adapterFactory.getAdapter(PrivonorAdaptersType.PANGLE) as PangleAdapter).adapterInfo
            if (info != null) {
                val panglePlacementId = when (placementType) {
                    PlacementType.VIDEO_INTERSTITIAL -> info.placementId
                    PlacementType.VIDEO_REWARDED -> info.rewardedPlacementId
                }
                val biddingToken = TTAdSdk.getAdManager().biddingToken
                if (biddingToken != null) {
                    PangleRequestAdExt(NetworkIds(info.appId, panglePlacementId), biddingToken)
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }

        // Each null extension leaves that network out of the bid request, so with no adapter
        // enabled the request carries four nulls.
        val request = RequestAdRequest(
            bidRequest,
            sdk,
            session,
            placementId,
            requestId,
            RequestAdExt(mintegralExt, vungleExt, metaExt, pangleExt)
        )

        Logger.logInfo(
            "\nRequesting ad: \nRequestID = " + request.request_id +
                ", \nPlacementID = " + configuration.placementId +
                ", \nSessionID = " + adCacheManager.getSession().id +
                ", \nUserID = " + user.id +
                ", \nExternalUserID = " + user.ext?.external_user_id +
                ", \nDeviceID = " + device.ifa + '\n'
        )
        Logger.logVerbose(
            "\nadapters:\nMintegral = " + request.ext?.mintegral_ext +
                "\nvungle = " + request.ext?.vungle_ext +
                "\nMeta = " + request.ext?.meta_ext +
                "\nPangle = " + request.ext?.pangle_ext + '\n'
        )

            // Blocks the executor thread until the SSP answers. Network and parsing errors reach
            // the catch block below.
            val response = sspClient.RequestAd().executeBlocking(request)
            // The server reports the type of the placement it resolved. For example, a rewarded
            // placement id loaded with an interstitial configuration fails here and nothing is
            // cached.
            if (configuration.placementType != response.placement.type) {
                val message = "wrong placementId(" + configuration.placementId + ") request for " +
                    response.placement.type
                val exception = PrivonorException(message)
                crashReporter.report("INVALID_LOAD_AD_PLACEMENT", exception)
                notifyObserver(PrivonorResults.Fail(exception), observer)
            } else {
                // createdAt is the local receive time, and hasCachedAd measures the ad's age from
                // it.
                val cacheableAdResponse = CacheableAdResponse(
                    configuration.placementId,
                    response.request_id,
                    response,
                    System.currentTimeMillis()
                )
                Logger.logInfo(
                    "\nReceived ad: \nRequestID = " + response.request_id +
                        ", \nPlacementID = " + configuration.placementId +
                        ", \nSessionID = " + adCacheManager.getSession().id +
                        ", \nUserID = " + user.id +
                        ", \nExternalUserID = " + user.ext?.external_user_id +
                        ", \nDeviceID = " + device.ifa +
                        ", \nAuctionID = " + response.bid_response.id +
                        ", \nCampaignID = " + response.bid_response.cid +
                        ", \nCreativeID = " + response.bid_response.crid + '\n'
                )
                Logger.logVerbose("\nBidder: " + response.bid_response.bidder.name + "\n")
                // The bidder's advanced_bidding picks the handler. Its result goes through
                // notifyObserver, so the observer runs through executor.executeOn rather than on
                // the handler's thread.
                adapterFactory.getHandler(response.bid_response.bidder.advanced_bidding)
                    .loadAd(cacheableAdResponse) { result -> notifyObserver(result, observer) }
            }
        } catch (e: Exception) {
            Logger.logError("sspServiceClient " + e.message, e)
            crashReporter.report("UNKNOWN_LOAD_AD_ERROR", e)
            notifyObserver(PrivonorResults.Fail(PrivonorException("Error Loading Ad", e)), observer)
        }
    }

    /**
     * A null observer drops the result. Otherwise delivery is handed to executor.executeOn and
     * never made inline.
     */
    fun notifyObserver(result: PrivonorResults<*>, observer: PrivonorAdObserver?) {
        observer ?: return
        executor.executeOn {
            deliverResult(observer, result)
        }
    }

    /**
     * Has side effects. Any cached entry that fails a check is cleared, and the expiry listener
     * may be called. Example: exp 300 gives 300000 ms, so an ad received 301 s ago has expired. An
     * exp that is null or 0 never expires by age.
     */
    fun hasCachedAd(placementId: String, type: PlacementType): Boolean {
        val cached = adCacheManager.loadAdResponse(placementId, type) ?: return false

        val ttlMillis = (cached.adResponse.bid_response.exp ?: 0) * 1000
        val isExpired = if (ttlMillis > 0) {
            val age = System.currentTimeMillis() - cached.createdAt
            age > ttlMillis
        } else {
            false
        }

        // A true status stored for this placement, type and request id rules the ad out, whatever
        // its age.
        val hasAdStatus = readAdStatus(placementId, cached.requestId, type)
        val notExpiredNorFinished = !isExpired && !hasAdStatus

        // Because of &&, the handler's canHandle is consulted only for an ad that is neither
        // expired nor flagged.
        val canHandle = notExpiredNorFinished &&
                adapterFactory.getHandler(
                    cached.adResponse.bid_response.bidder.advanced_bidding
                ).canHandle(cached)

        if (!canHandle) {
            adCacheManager.clearAdRequest(placementId, type, cached.requestId)
            // Only an ad that expired by age and has no status flag triggers onAdExpired and the
            // auto reload. An ad that is flagged, or that the handler rejects, is cleared
            // silently.
            val expired = isExpired && !hasAdStatus
            notifyAdExpired(cached, expired)
            return false
        }

        return true
    }

    /**
     * The first read caches the prefs value, or false when the key is absent, in
     * AdCacheManager.cache. Later reads return the cached value and never consult prefs again.
     */
    fun readAdStatus(placementId: String, requestId: String, type: PlacementType): Boolean {
        // Example key: "p1_VIDEO_REWARDED_r9_io.privonor.AD_STATUS".
        val key = arrayOf(placementId, type.toString(), requestId, AD_STATUS).joinToString("_")
        val cache = AdCacheManager.cache
        val cached = cache[key] as? Boolean
        if (cached != null) {
            return cached
        }
        val stored = adCacheManager.preferencesStore.prefs.getBoolean(key, false)
        cache[key] = stored
        return stored
    }

    /**
     * Returns true only when a handler was asked to show the ad. In every false case the listener
     * gets onError.
     */
    fun showAd(
        context: Context,
        placementId: String,
        listener: PrivonorAdShowListener?,
        type: PlacementType,
    ): Boolean {
        // The offline check comes before the listener is stored, so going offline leaves the
        // previously stored show listener in place.
        if (!ConnectivityChecker.isOnline(context)) {
            listener?.onError(PrivonorException("No Internet Connection"))
            return false
        }

        // Store the listener for the specific ad type being shown
        when (type) {
            PlacementType.VIDEO_INTERSTITIAL -> {
                adShowCallbacks.showListener = listener
            }
            PlacementType.VIDEO_REWARDED -> {
                // A null listener, or one that is not a PrivonorRewardedAdShowListener, clears the
                // rewarded listener.
                adShowCallbacks.rewardedListener = listener as? PrivonorRewardedAdShowListener
            }
        }

        // The listener was stored first, so an expired cached ad gives this listener onAdExpired
        // from hasCachedAd, then onError "Ad is not available".
        return if (hasCachedAd(placementId, type)) {
            val ad = adCacheManager.loadAdResponse(placementId, type)
            // The response is read again after hasCachedAd. If it is gone, the UNSUPPORTED handler
            // is asked to show.
            adapterFactory.getHandler(
                ad?.adResponse?.bid_response?.bidder?.advanced_bidding
                    ?: AdvancedBidding.UNSUPPORTED
            ).showAd(context, placementId, type)
            true
        } else {
            listener?.onError(PrivonorException("Ad is not available"))
            false
        }
    }

    /**
     * Skips the loading flags, the cache check and the SSP. It builds a fixed response from a raw
     * MRAID resource and hands it straight to the PRIVONOR bidder's handler.
     */
    fun loadMockedAd(
        context: Context,
        mockedMraidPath: String,
        placementId: String,
        observer: PrivonorAdObserver?
    ) {
        executor.runAsync(command = {
            loadMockedAdAsync(context, mockedMraidPath, placementId, observer)
        })
    }

    private fun loadMockedAdAsync(
        context: Context,
        mockedMraidPath: String,
        placementId: String,
        observer: PrivonorAdObserver?
    ) {
        // Read the MRAID markup from raw resources
        val resourceId = context.resources.getIdentifier(mockedMraidPath, "raw", context.packageName)
        // The whole raw resource is decoded as UTF-8 and used as the ad markup of the bid
        // response.
        val htmlContent = context.resources.openRawResource(resourceId).use { inputStream ->
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            String(buffer, Charsets.UTF_8)
        }

        val configuration = Configuration(
            placementId,
            gender = PrivonorGender.MALE,
            birthYear = 1999,
            externalUserId = "Mraid_externalUserId",
        )
        // Matches the Placement type built below, so the interstitial handler path is used.
        configuration.placementType = PlacementType.VIDEO_INTERSTITIAL

        // Mocked bid response served by the privonor bidder
        val bidding = AdvancedBidding.PRIVONOR
        // BidderInfo carries AdvancedBidding.PRIVONOR, the same value passed to getHandler below.
        val bidResponse = BidResponse(
            "mockedID",
            htmlContent,
            null,
            null,
            APIFramework.MRAID_2,
            null,
            3600,
            "bidID",
            "imp_id",
            BidderInfo(bidding.name, bidding),
            AuctionBillingEncrypted(null, ByteString.EMPTY, ByteString.EMPTY, ByteString.EMPTY)
        )

        val requestAdResponse = RequestAdResponse(
            bidResponse,
            "mockedRequestId",
            Placement(placementId, PlacementType.VIDEO_INTERSTITIAL, null, Reward(5.5f, "Points"))
        )

        // Create a mocked CacheableAdResponse
        val cacheableAdResponse = CacheableAdResponse(
            placementId,
            "mockedRequestId",
            requestAdResponse,
            System.currentTimeMillis()
        )
        // Applied just like a real load, so these fixed user settings go through the same
        // applyConfiguration call as requestAd's.
        adCacheManager.applyConfiguration(configuration)

        // Load the ad with the privonor bidder's handler
        adapterFactory.getHandler(bidding).loadAd(cacheableAdResponse) { result ->
            notifyObserver(result, observer)
        }
    }

    /**
     * Called from hasCachedAd with notifyListener true only for an ad expired by age. The show
     * listener is chosen by the placement type of the cached response, then a reload is queued.
     */
    fun notifyAdExpired(cacheableAdResponse: CacheableAdResponse, notifyListener: Boolean) {
        if (!notifyListener) return

        val showListener: PrivonorAdShowListener? = when (cacheableAdResponse.adResponse.placement.type) {
            PlacementType.VIDEO_INTERSTITIAL -> adShowCallbacks.showListener
            PlacementType.VIDEO_REWARDED -> adShowCallbacks.rewardedListener
        }
        showListener?.onAdExpired()
        executor.runAsync(command = {
            autoReload(cacheableAdResponse)
        })
    }

    fun refreshBilling() {
        executor.runAsync(command = { refreshBillingTask() })
    }

    private fun refreshBillingTask() {
        billingNotifier.schedulePendingRetry()
    }

    /**
     * Auto reload is off unless true was stored under AUTO_RELOAD_KEY, and the first read caches
     * the value. Stored counts 0, 1 and 2 pass the check, so reloads stop once the count reaches
     * 3, unless other code lowers it.
     */
    private fun autoReload(cacheableAdResponse: CacheableAdResponse) {
        val cache = AdCacheManager.cache
        val cachedAutoReload = cache[AUTO_RELOAD_KEY] as? Boolean
        val isAutoReloadEnabled = if (cachedAutoReload == null) {
            val stored = adCacheManager.preferencesStore.prefs.getBoolean(AUTO_RELOAD_KEY, false)
            cache[AUTO_RELOAD_KEY] = stored
            stored
        } else {
            cachedAutoReload
        }

        val reloadAttempts = adCacheManager.getAutoReloadCount()
        if (isAutoReloadEnabled && reloadAttempts <= 2) {
            val userPrefs = adCacheManager.userPrefs
            val user = userPrefs.buildUser(userPrefs.getExternalUserId())
            // The reload reuses the stored user data and sdk hash, because the app's original
            // Configuration is not kept.
            val configuration = Configuration(
                cacheableAdResponse.placementId,
                adCacheManager.sdkHashStorage.sdkHash,
                PrivonorGender.fromValue(user.gender),
                user.yob,
                user.ext?.external_user_id,
            )
            configuration.placementType = cacheableAdResponse.adResponse.placement.type
            // Count this reload before requesting the ad again
            val nextReloadAttempt = adCacheManager.getAutoReloadCount() + 1
            cache[AUTO_RELOAD_COUNT_KEY] = nextReloadAttempt
            adCacheManager.preferencesStore.put(AUTO_RELOAD_COUNT_KEY, nextReloadAttempt)
            // A null listener clears the app's load listener of this type if this load starts. If
            // a load of this type is already running, the call returns without loading.
            loadAd(configuration, null)
        }
    }

    /**
     * Adapters only emit Success(placementId) or Fail, so the result is a PrivonorResults<String>.
     */
    @Suppress("UNCHECKED_CAST")
    private fun deliverResult(observer: PrivonorAdObserver, result: PrivonorResults<*>) {
        observer.onComplete(result as PrivonorResults<String>)
    }

    /**
     * Each key is used both in AdCacheManager.cache and in preferencesStore, so the in-memory
     * value and the persisted value share one name.
     */
    private companion object {
        const val AD_STATUS = "io.privonor.AD_STATUS"
        const val AUTO_RELOAD_KEY = "io.privonor.AUTO_RELOAD_KEY"
        const val AUTO_RELOAD_COUNT_KEY = "io.privonor.AUTO_RELOAD_COUNT_KEY"
        const val GOOGLE_ADVERTISER_ID_KEY = "io.privonor.GOOGLE_ADVERTISER_ID"
    }
}
