/*
 * Drives a VAST ad screen by loading the cached bid, its parsed VAST model and the companion end
 * card on the executor and publishing them through LiveData. Player callbacks then become
 * tracking, billing, end card and click handling. Tracking, click and reward code read
 * requestAdResponse, which prepareAdAsync assigns, so the ad must be prepared first. Clicks on
 * bids passing isPrivonorBid go through a server click request, and the raw URL is used when that
 * request fails. deliverReward fires the close callback, and for rewarded placements the reward,
 * at most once.
 */
package app.vast.player

import android.app.Application
import android.content.res.Configuration
import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.ad.format.AdPlayerViewModel
import app.ad.format.AdType
import app.ad.format.MainViewState
import app.ad.format.OfflineViewState
import app.ads.adapter.base.isPrivonorBid
import app.ads.adapter.base.parseJson
import app.analytics.CrashReporter
import app.analytics.event.Severity
import app.assets.Logger
import app.assets.SingleEventLiveData
import app.async.AsyncExecutor
import app.client.ServiceContainer
import app.error.SdkException
import app.media.pick.VideoPicker
import app.model.json.InstallPromptModel
import app.vast.model.AdUnit
import app.vast.model.TrackingEvent
import app.vast.model.VastAd
import app.vast.parser.VastParser
import app.vast.player.callback.PlayerCallback
import ads.delivery.AdCacheManager
import ads.delivery.AdShowCallbacks
import ads.delivery.BillingNotifier
import ads.delivery.EventTracker
import ads.delivery.S2STracker
import io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest
import io.privonor.programmatic.api.shared.coordinate.v1.Coordinate
import io.privonor.programmatic.api.shared.orientation.v1.Orientation
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.api.ssp.service.v1.RequestAdResponse
import io.privonor.programmatic.domain.PrivonorResults
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds all data for the lifecycle of a [VastPlayerActivity]
 */
internal class VastPlayerViewModel(
    application: Application,
    adCacheManager: AdCacheManager,
    private val eventTracker: EventTracker,
    private val billingNotifier: BillingNotifier,
    private val s2sTracker: S2STracker,
    val adShowCallbacks: AdShowCallbacks,
    private val executor: AsyncExecutor,
    val crashReporter: CrashReporter
) : AdPlayerViewModel(application, adCacheManager) {

    /**
     * Represents normal mode state data
     *
     * @property errorLiveData contains errors and exceptions that occurs
     * @property vastData represents parsed vast that is ready for display
     */
    val errorLiveData = MutableLiveData<SdkException>()
    /**
     * Posted from the executor thread in prepareAdAsync and exposed read-only as vastData.
     */
    private val vastLiveData = MutableLiveData<VastAd>()

    /**
     * Represents end card data
     */
    private val resourceTypeLiveData = MutableLiveData<String>()
    /**
     * Carries "HTMLResource", "StaticResource" or "" as chosen in onShow.
     */
    val resourceType: LiveData<String> = resourceTypeLiveData
    /**
     * Written by loadCachedAdAsync even when the unit is empty, so onShow and companion clicks
     * still see that empty unit.
     */
    var currentAd: AdUnit? = null

    /**
     * Posted only for a non-empty companion unit.
     */
    val currentAdLiveData = MutableLiveData<AdUnit>()
    val currentAdData: LiveData<AdUnit> = currentAdLiveData

    /**
     * Represents generic data
     *
     * @property vastResult parsed vast configuration
     */
    var vastResult: VastAd? = null
        private set
    var showNotified = false
    /**
     * Set by the first deliverReward call that has a response, which blocks any repeat close or
     * reward callback.
     */
    private var rewardDelivered = false

    var countdownElapsedMs: Long = 0

    /**
     * Does nothing when the cache has no response for this placement, and vastData then never
     * emits.
     */
    fun prepareAdAsync(placementId: String,
                       placementType: PlacementType) {
        executor.executeOn {
            val cacheAd = adCacheManager.loadAdResponse(placementId, placementType)
            if (cacheAd != null) {
                adCacheManager.setAdStatus(placementId, cacheAd.requestId, cacheAd.adResponse.placement.type)

                // Assigned before vastLiveData is posted, so observers of vastData, and
                // pairMerger, can rely on requestAdResponse being set.
                requestAdResponse = cacheAd.adResponse

                // The ad markup is parsed only once, and the model is kept on the cache entry for
                // later loads; its media file is pointed at the path selected earlier.
                if (cacheAd.vastModel == null) {
                    val vast = parser.value.parse(adm = requestAdResponse.bid_response.adm)
                    cacheAd.vastModel = vast
                    vast.mediaFile?.filePath = cacheAd.selectedMediaFilePath
                }

                vastResult = cacheAd.vastModel
                // Nothing is posted when the cache entry still has no model.
                vastResult?.let { vastModel ->
                    vastLiveData.postValue(vastModel)
                }
            }
        }
    }
    val vastData: LiveData<VastAd> = vastLiveData
    /**
     * Built lazily, so the parser and video picker are only created when a cached entry lacks a
     * parsed model.
     */
    private val parser: Lazy<VastParser> = lazy { VastParser(VideoPicker(context = application)) }

    /**
     * Represents pair data used to transfer mutable data
     * between states to deliver states data
     *
     * @property installPromptLiveData contain the resolved ad data for this placement id
     */
    private val installPromptLiveData = MutableLiveData<InstallPromptModel>()
    /**
     * Emits the install prompt paired with the response once both exist, whichever of the install
     * prompt or the VAST model arrives second. Sources are attached only on first access of the
     * lazy value.
     */
    val pairMerger: Lazy<MediatorLiveData<Pair<InstallPromptModel, RequestAdResponse>>> = lazy {
        MediatorLiveData<Pair<InstallPromptModel, RequestAdResponse>>().apply {

            addSource(installPromptLiveData) { installPrompt ->
                installPromptLiveData.value?.let {
                    if (hasRequestAdResponse()) {
                        value = Pair(it, requestAdResponse)
                    }
                }
            }

            // The model value is unused here; a VAST emission only signals that requestAdResponse
            // has been assigned.
            addSource(vastLiveData) { model ->
                installPromptLiveData.value?.let {
                    if (hasRequestAdResponse()) {
                        value = Pair(it, requestAdResponse)
                    }
                }
            }

        }
    }

    /**
     * Represents click and navigate data
     *
     * @property clickUrlLiveData contains the click url to be opened
     */
    private val clickUrlLiveData = SingleEventLiveData<String>()
    /**
     * Receives the URL to open, either resolved by the server click request or passed through
     * unchanged.
     */
    val clickUrlData: LiveData<String> = clickUrlLiveData

    // needed in case the click request failed, we need to fire a normal click using the clickThrough url
    private val clickFallbackLiveData = SingleEventLiveData<String>()
    val clickFallbackData: LiveData<String> = clickFallbackLiveData

    /**
     * Will try to prevent multiple clicks from the user forking multiple click requests
     */
    private val clickInProgress = AtomicBoolean(false)

    /**
     * Is needed for vast tracking where we need the skip events etc incl. Click coordinates
     */
    fun trackEvent(tracking: TrackingEvent, location: TrackRequest.Extras.Click.Location) {

        /**
         * send s2s view event if this is an impression event
         * if the if-clause is false, we send the event through EventTracker
         */
        if (tracking.event == "IMPRESSION" && tracking.urls.isNotEmpty() && requestAdResponse.isPrivonorBid) {
            // Only impressions with at least one URL on a bid passing isPrivonorBid take the
            // server view path, which sends the first URL only. Every other event, including
            // impressions without URLs, goes to EventTracker.
            sendTrackingAsync(tracking)

        } else {
            // Click extras are built only for SKIP, CLOSE and CLICKTRACKING, from the touch start
            // point, the current point, the location and the current screen orientation. Every
            // other event passes null.
            var click: TrackRequest.Extras.Click? = null
            when (tracking.event) {
                "SKIP", "CLOSE", "CLICKTRACKING" -> click = TrackRequest.Extras.Click(
                    Coordinate(getStartPoint().x, getStartPoint().y),
                    Coordinate(getCurrentPoint().x, getCurrentPoint().y),
                    location,
                    if (app.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                        Orientation.LANDSCAPE else Orientation.PORTRAIT
                )
                else -> {}
            }

            // Show extras exist only for SHOW and carry its location, for example ENDCARD when
            // sent from onShow.
            var show: TrackRequest.Extras.Show? = null
            if (tracking.event == "SHOW") {
                show = TrackRequest.Extras.Show(location)
            }
            eventTracker.trackEvent(tracking, requestAdResponse, click, show)

        }
    }

    /**
     * Player events are tracked with the VIDEO location; end card events use ENDCARD instead.
     */
    val playerListener: PlayerCallback = object : PlayerCallback {
        override fun onTracking(event: TrackingEvent) {
            trackEvent(event, TrackRequest.Extras.Click.Location.VIDEO)
        }

        override fun onImpression() {

            // Sends the bid's billing notice, then fires its impression trackers, with an empty
            // list when ext or imptrackers is null.
            billingNotifier.sendBurl(requestAdResponse)
            val impTrackers = requestAdResponse.bid_response.ext?.imptrackers ?: emptyList()
            Logger.logWarning("firing impTrackers: $impTrackers")
            eventTracker.trackImpressions(impTrackers)
        }

        override fun onShow() {

            // The end card is used only for a loaded, non-empty companion; without one, the empty
            // resource type still brings the close button.
            currentAd?.takeIf { !it.isEmpty() }?.let {
                // Both branches switch to the offline state, but only a real end card also tracks
                // a SHOW event.
                setState(OfflineViewState)
                trackEvent(TrackingEvent("SHOW"), TrackRequest.Extras.Click.Location.ENDCARD)

                // now we prepare the resource data
                if (currentAd?.htmlResource?.isNotEmpty() == true) {
                    // An HTML resource wins when both resources are present; when neither is
                    // present, this branch leaves resourceType unchanged.
                    resourceTypeLiveData.value = "HTMLResource"
                } else if (!currentAd?.staticResource.isNullOrEmpty()) {
                    resourceTypeLiveData.value = "StaticResource"
                }
            } ?: run {
                setState(OfflineViewState)
                resourceTypeLiveData.value = ""
            }
        }

        override fun onClick(clickUrl: String) {
            handleClick(clickUrl)
        }
    }

    /**
     * Looks up the companion unit in the in-memory cache first and then in preferences, keyed by
     * placement id, placement type and a fixed suffix.
     */
    fun loadCachedAdAsync(placementId: String, placementType: PlacementType) {
        executor.executeOn {

            val typeString = placementType.toString()
            // For example, "p1" and a type printing as "VIDEO" give "p1_VIDEO_io.privonor.COMPANION".
            val key = arrayOf(placementId, typeString, "io.privonor.COMPANION").joinToString("_")

            var currentAd: AdUnit? = AdCacheManager.cache[key] as? AdUnit
            if (currentAd == null) {
                try {
                    // A parsed unit is put into the in-memory cache so later loads skip parsing;
                    // read or parse failures are logged, reported when ServiceContainer is
                    // initialized, and treated as no unit.
                    val adUnitRaw: String? = adCacheManager.preferencesStore.prefs.getString(key, null)
                    if (!adUnitRaw.isNullOrEmpty()) {
                        currentAd = AdUnit.jsonAdapter.parseJson(adUnitRaw)
                            ?.also {
                                AdCacheManager.cache[key] = it
                            }
                    }
                } catch (e: Exception) {
                    Logger.logWarning("tryOptional WARNING", e)
                    if (ServiceContainer.isInitialized()) {
                        ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                    }
                }
            }

            // Without a unit, the currentAd property keeps its previous value.
            if (currentAd == null) {
                return@executeOn
            }

            this@VastPlayerViewModel.currentAd = currentAd
            // An empty unit is stored but not published, so onShow falls back to the empty
            // resource type.
            if (currentAd.isEmpty()) {
                return@executeOn
            }

            currentAdLiveData.postValue(this@VastPlayerViewModel.currentAd)
        }
    }

    fun deliverReward(grantReward: Boolean) {

        // Without a response nothing happens and the flag stays false, so a later call can still
        // deliver.
        if (hasRequestAdResponse() && !rewardDelivered) {
            rewardDelivered = true
            // Close is notified for every placement type; the reward follows only for
            // VIDEO_REWARDED when grantReward is true, with a null amount when the placement has
            // no reward.
            adShowCallbacks.notifyClose(requestAdResponse.placement.type)
            if (requestAdResponse.placement.type == PlacementType.VIDEO_REWARDED) {
                if (grantReward) {
                    val reward = requestAdResponse.placement.reward
                    adShowCallbacks.notifyRewarded(reward?.amount)
                    eventTracker.trackEvent(TrackingEvent("REWARD_DELIVERED"), requestAdResponse)
                }
            }
        }
    }

    /**
     * The view model starts in the main VAST state; onShow later moves it to the offline state.
     */
    init {
        // first state
        setState(MainViewState(viewType = AdType.VAST))
    }

    /**
     * End card JavaScript clicks are tracked and then opened through the companion click path.
     */
    override fun onJsClick(url: String?) {
        handleCompanionClick(url)
    }

    fun fetchInstallPromptAsync(placementId: String, placementType: PlacementType) {
        executor.executeOn {
            // When no install prompt is cached, nothing is posted and pairMerger never emits.
            val installPrompt = adCacheManager.loadInstallPrompt(placementId, placementType) ?: return@executeOn
            installPromptLiveData.postValue(installPrompt)
        }
    }

    private fun handleCompanionClick(clickUrl: String?) {
        Logger.logWarning("handleHtmlCompanionClick: $clickUrl")
        // fire click tracking with the clicked button included
        val clickTrackings = if (currentAd?.clickThrough != null) mutableListOf(currentAd!!.clickThrough!!) else mutableListOf()
        if (URLUtil.isValidUrl(clickUrl))
            clickTrackings.add(clickUrl!!)
        trackEvent(TrackingEvent("CLICKTRACKING", clickTrackings), TrackRequest.Extras.Click.Location.ENDCARD)
        // Navigation always uses clickThrough rather than the clicked URL, so a null clickThrough
        // ends in handleClick's empty-URL log.
        handleClick(currentAd?.clickThrough)
    }

    fun handleClick(clickUrl: String?) {

        // Clicks arriving while a server click request is pending are dropped.
        if (clickInProgress.get()) {
            return
        }

        // A null or empty URL is logged and ignored without tracking or navigation.
        if (clickUrl.isNullOrEmpty()) {
            Logger.logError("handleClick: clickUrl is empty")
            return
        }

        if (requestAdResponse.isPrivonorBid) {
            clickInProgress.compareAndSet(false, true)
            // The callback clears the flag before publishing: on success the server-returned URL
            // is opened, and on failure the original URL goes to the fallback stream.
            executor.runAsync(
                command = { requestClickResponse(clickUrl) },
                callback = { result ->
                    clickInProgress.compareAndSet(true, false)
                    when(result) {
                        is PrivonorResults.Success -> {
                            clickUrlLiveData.setValue(result.result.url)
                        }
                        is PrivonorResults.Fail -> {
                            Logger.logDebug("Error handling click", result.exception)
                            Logger.logDebug("handleClick: default to url $clickUrl")
                            clickFallbackLiveData.setValue(clickUrl)
                        }
                    }
                }
            )
        } else {
            // Bids failing isPrivonorBid open the URL directly, with no request and no change to
            // the flag.
            clickUrlLiveData.setValue(clickUrl)
        }
    }


    /**
     * Its PrivonorResults value is what the handleClick callback branches on.
     */
    private fun requestClickResponse(clickUrl: String) = s2sTracker.sendClick(clickUrl, requestAdResponse)

    /**
     * Sends the tracking of vast through the s2s wrapper API
     */
    fun sendTrackingAsync(tracking: TrackingEvent) {
        executor.executeOn {
            // Only the first URL is sent, so the event needs at least one URL, which trackEvent
            // checks before calling.
            s2sTracker.sendView(tracking.urls[0], requestAdResponse)
        }
    }
}
