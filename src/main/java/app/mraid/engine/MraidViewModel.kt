/*
 * Drives one MRAID ad: it loads the cached bid and install prompt for a placement on a background
 * executor, exposes the markup and bridge commands as LiveData for the view, and turns page,
 * bridge and click events into tracking, billing and S2S calls. loadPlacement comes first, since
 * it sets placementId and fills requestAdResponse and cachedResponse, which onMraidPageFinished,
 * sendTrackingEvent and the click paths read. The seenEvents set is the shared once-only guard:
 * START, SHOW, the S2S view and the billing URL are sent only when their key is first added. Click
 * URLs reach clickUrlData either directly or after an S2S round trip.
 */
package app.mraid.engine

import ads.delivery.AdCacheManager
import ads.delivery.AdShowCallbacks
import ads.delivery.BillingNotifier
import ads.delivery.EventTracker
import ads.delivery.S2STracker
import app.ad.format.AdPlayerViewModel
import app.ad.format.AdType
import app.ad.format.MainViewState
import app.ads.adapter.base.isPrivonorBid
import app.analytics.CrashReporter
import app.assets.Logger
import app.assets.SingleEventLiveData
import app.async.AsyncExecutor
import app.model.json.CacheableAdResponse
import app.model.json.InstallPromptModel
import app.ui.mraid.MraidAction
import app.ui.mraid.MraidScriptLoader
import app.ui.mraid.ViewportMetrics
import app.vast.model.TrackingEvent

import android.app.Application
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest
import io.privonor.programmatic.api.s2s_wrapper.service.v1.ClickResponse
import io.privonor.programmatic.api.shared.coordinate.v1.Coordinate
import io.privonor.programmatic.api.shared.orientation.v1.Orientation
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.api.ssp.service.v1.RequestAdResponse
import io.privonor.programmatic.domain.PrivonorResults

import java.util.concurrent.atomic.AtomicBoolean

/**
 * ViewModel for the MRAID engine. Manages WebView state, JS command dispatch, and 
 * reporting of interactions back to the privonor SDK backend.
 */
internal class MraidViewModel(
    app: Application,
    adCacheManager: AdCacheManager,
    internal val eventTracker: EventTracker,
    private val s2sTracker: S2STracker,
    private val executor: AsyncExecutor,
    internal val adShowCallbacks: AdShowCallbacks,
    private val billingNotifier: BillingNotifier,
    val mraidScriptLoader: MraidScriptLoader,
    private val crashReporter: CrashReporter,
) : AdPlayerViewModel(app, adCacheManager) {

    private val shouldReload = AtomicBoolean(false)

    /** Current metrics of the viewport/screen. */
    val screenMetrics: ViewportMetrics by lazy {
        // Density comes from the app's display metrics; every rectangle starts as an empty Rect
        // with all sides 0.
        ViewportMetrics(
            density = app.resources.displayMetrics.density,
            screenRect = Rect(), screenRectDips = Rect(), rootViewRect = Rect(),
            rootViewRectDips = Rect(), currentAdRect = Rect(), currentAdRectDips = Rect(),
            defaultAdRect = Rect(), defaultAdRectDips = Rect()
        )
    }

    /** Single-fire flags for events like START, SHOW, BURL. */
    val seenEvents: MutableSet<String> by lazy { linkedSetOf() }
    /**
     * Last cache entry loaded by loadAd, or null when the cache had nothing; sendBurl reads it for
     * the request id and billing, so null here skips both.
     */
    var cachedResponse: CacheableAdResponse? = null

    /**
     * MraidWebViewClient also writes to this directly; each value is one JavaScript statement for
     * the page to run.
     */
    val _jsCommands: MutableLiveData<String> = SingleEventLiveData()
    val jsCommandsData: LiveData<String> = _jsCommands

    /**
     * A plain MutableLiveData rather than a single-event one, so the latest markup stays available
     * to observers that attach later; it also feeds combinedResult.
     */
    private val _admMarkup = MutableLiveData<String>()
    val admMarkupData: LiveData<String> = _admMarkup

    private val _clickUrl: MutableLiveData<String> = SingleEventLiveData()
    val clickUrlData: LiveData<String> = _clickUrl

    private val _method: MutableLiveData<MraidAction> = SingleEventLiveData()
    val methodData: LiveData<MraidAction> = _method

    private val _reset: MutableLiveData<String> = SingleEventLiveData()
    val resetTriggerData: LiveData<String> = _reset

    var countdownElapsedMs = 0L
    private val _viewable: MutableLiveData<Boolean> = SingleEventLiveData()
    val viewableData: LiveData<Boolean> = _viewable

    private val _installPrompt = MutableLiveData<InstallPromptModel>()
    
    /** Combines the placement's install prompt with the loaded ad response. */
    internal val combinedResult: MediatorLiveData<Pair<InstallPromptModel, RequestAdResponse>> by lazy {
        // Either source runs combine, and both overloads ignore the delivered value and reread
        // _installPrompt and requestAdResponse, so the pair is emitted by whichever source arrives
        // once the other is already in place.
        MediatorLiveData<Pair<InstallPromptModel, RequestAdResponse>>().apply {
            addSource(_installPrompt) { combine(this, it) }
            addSource(_admMarkup) { combine(this, it) }
        }
    }

    init {
        setState(MainViewState(viewType = AdType.MRAID))
    }

    private fun combine(
        merger: MediatorLiveData<Pair<InstallPromptModel, RequestAdResponse>>,
        given: InstallPromptModel?
    ) {
        val value = _installPrompt.value
        if (hasRequestAdResponse() && value != null) {
            merger.value = value to requestAdResponse
        }
    }

    /**
     * Example: if the prompt is posted first, that call finds no ad response and emits nothing;
     * when the markup arrives later, this overload finds both and sets the pair.
     */
    private fun combine(
        merger: MediatorLiveData<Pair<InstallPromptModel, RequestAdResponse>>,
        given: String?
    ) {
        val value = _installPrompt.value
        if (hasRequestAdResponse() && value != null) {
            merger.value = value to requestAdResponse
        }
    }

    private fun postInstallPrompt(placementId: String, placementType: PlacementType) {
        // A missing prompt returns without posting, leaving combinedResult without a pair until a
        // later fetch finds one.
        val installPrompt =
            adCacheManager.loadInstallPrompt(placementId, placementType) ?: return
        // Uses postValue since this runs inside executor.runAsync; observers receive the value on
        // the main thread.
        _installPrompt.postValue(installPrompt)
    }

    /** Loads placement data and ad markup from the cache manager. */
    fun loadPlacement(placementId: String, placementType: PlacementType) {
        // Set before the async load so sendBurl later passes this placement id to setAdStatus.
        this.placementId = placementId
        // loadAd and postInstallPrompt run concurrently in either order; combine tolerates both
        // orders.
        executor.runAsync(command = { loadAd(placementId, placementType) })
        fetchInstallPrompt(placementId, placementType)
    }

    /** Fetches the install prompt from the cache manager. */
    fun fetchInstallPrompt(placementId: String, placementType: PlacementType) {
        executor.runAsync(command = { postInstallPrompt(placementId, placementType) })
    }

    private fun loadAd(placementId: String, placementType: PlacementType) {
        val cacheableAdResponse =
            adCacheManager.loadAdResponse(placementId, placementType)
        if (cacheableAdResponse == null) {
            // A cache miss clears any earlier entry so sendBurl skips billing; requestAdResponse
            // and the markup keep their previous values.
            cachedResponse = null
            return
        }
        cachedResponse = cacheableAdResponse
        // Set before the markup is posted, so when combine runs for the markup source the ad
        // response is already present.
        requestAdResponse = cacheableAdResponse.adResponse
        _admMarkup.postValue(cacheableAdResponse.adResponse.bid_response.adm)
    }

    /** Called when the MRAID HTML5 page has finished loading into the WebView. */
    fun onMraidPageFinished() {
        Logger.logWarning("MraidViewModel#onMraidPageFinished: ")
        // Runs through the executor: it updates the cached ad's status and sends the billing URL
        // at most once.
        executor.runAsync(command = { sendBurl() })
        // These go to the page in order: viewable true, the state 'default' (the enum name
        // lowercased), then setSupports with all five flags false.
        _jsCommands.value = "privonorBridge.setIsViewable(true)"
        _jsCommands.value = "privonorBridge.setState('${MraidState.DEFAULT.name.lowercase()}')"
        _jsCommands.value = "privonorBridge.setSupports(false, false, false, false, false)"

        // START is deduplicated inside sendTrackingEvent, so a second page finish does not track
        // it again.
        sendTrackingEvent(TrackingEvent(MRAID_START))
        // add returns false once the key is present, so the S2S view goes out only on the first
        // page finish and only when the bid carries a view_url.
        if (seenEvents.add(SEEN_S2S_VIEW)) {
            requestAdResponse.bid_response.ext?.privonor_ext?.view_url?.let {
                s2sTracker.sendView(it, requestAdResponse)
            }
        }
        adShowCallbacks.notifyShow(requestAdResponse.placement.type)
        _reset.value = null
        _viewable.value = false
    }

    /** Initiates S2S click tracking. */
    fun requestS2sClick(url: String) {
        // The fetch runs through the executor; the result callback reports a failure tagged with
        // the URL, or emits the returned URL on clickUrlData.
        executor.runAsync(command = { fetchS2sClickResponse(url) }) { results ->
            if (results is PrivonorResults.Fail) {
                crashReporter.report(
                    FAIL_S2S_CLICK, results.exception,
                    additionalTags = mapOf("privonor.url" to url),
                )
            } else if (results is PrivonorResults.Success) {
                _clickUrl.value = results.result.url
            }
        }
    }

    private fun fetchS2sClickResponse(privonorUrl: String): ClickResponse =
        s2sTracker.sendClick(privonorUrl, requestAdResponse)

    fun sendTrackingEvent(tracking: TrackingEvent) {
        // START and SHOW are sent once: the first call adds the key and proceeds, a repeat finds
        // it and returns. Other events are not deduplicated here.
        if (
            (tracking.event == MRAID_START || tracking.event == MRAID_SHOW) &&
            !seenEvents.add(tracking.event)
        ) {
            return
        }
        // Only skip, close and click events carry click extras; every other event is tracked with
        // null.
        val click =
            if (tracking.event == MRAID_SKIP || tracking.event == MRAID_CLOSE ||
                tracking.event == MRAID_CLICKTRACKING
            ) {
                // Any orientation other than landscape, including undefined, is reported as
                // portrait.
                val orientation =
                    if (app.resources.configuration.orientation ==
                        Configuration.ORIENTATION_LANDSCAPE
                    )
                        Orientation.LANDSCAPE
                    else
                        Orientation.PORTRAIT
                // The extras pair the start point with the current point, together with
                // clickLocation and the orientation chosen above.
                TrackRequest.Extras.Click(
                    Coordinate(getStartPoint().x, getStartPoint().y),
                    Coordinate(getCurrentPoint().x, getCurrentPoint().y),
                    clickLocation,
                    orientation
                )
            } else
                null
        eventTracker.trackEvent(tracking, requestAdResponse, click)
    }

    override fun onJsClick(url: String?) {
        // The url argument from JS is not used; the target is always the bid's click_url.
        val clickUrl = requestAdResponse.bid_response.ext?.privonor_ext?.click_url
        // Tracked before the URL check, so the click is counted even when no URL follows.
        sendTrackingEvent(TrackingEvent(MRAID_CLICKTRACKING))
        // A null or empty click_url goes to the crash reporter instead of opening anything.
        if (clickUrl.isNullOrEmpty()) {
            crashReporter.report(
                JS_INTERFACE_CLICK,
                IllegalArgumentException("Click is received from privonor js but no Url")
            )
        } else {
            requestS2sClick(clickUrl)
        }
    }

    /** Dispatches MRAID bridge calls from JS to the appropriate handler. */
    fun handleMraidCall(method: MraidAction, uri: Uri?, event: String) {
        // Tracked first for every action; MraidWebViewClient passes an empty event name for
        // actions other than close and open.
        sendTrackingEvent(TrackingEvent(event))
        when (method) {
            MraidAction.OPEN -> {
                val params = mutableMapOf<String, String>()
                // Repeated parameters are joined with commas, e.g. ?url=a&url=b gives "a,b"; a
                // null uri leaves the map empty.
                uri?.queryParameterNames?.forEach { param: String ->
                    params[param] = uri.getQueryParameters(param).joinToString(",")
                }
                // Without a url parameter the open request is dropped, though it was already
                // tracked.
                val defaultUrl = params["url"] ?: return
                // privonor bids go through S2S click tracking with click_url, falling back to the
                // page URL. Other bids open the page URL directly.
                val privonor = requestAdResponse.isPrivonorBid
                val url =
                    if (privonor) {
                        requestAdResponse.bid_response.ext?.privonor_ext?.click_url ?: defaultUrl
                    } else
                        defaultUrl
                // S2S clicks emit their URL only when the call succeeds, in requestS2sClick's
                // callback; direct opens emit at once.
                if (privonor)
                    requestS2sClick(url)
                else
                    _clickUrl.value = url
            }
            else -> _method.value = method
        }
    }

    /** Called on close, before the activity finishes: the shown ad's request is cleared now. */
    fun finishAd() {
        clearAdRequest()
    }

    private fun sendBurl() {
        // Does nothing when the last load found no cached entry.
        cachedResponse?.let { responseToShow ->
            adCacheManager.setAdStatus(
                placementId,
                responseToShow.requestId,
                responseToShow.adResponse.placement.type
            )
            // setAdStatus runs on every call, but billing only on the first, guarded by SEEN_BURL.
            if (seenEvents.add(SEEN_BURL))
                billingNotifier.sendBurl(responseToShow.adResponse)
        }
    }
}
