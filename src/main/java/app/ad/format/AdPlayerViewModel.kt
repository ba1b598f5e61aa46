/*
 * Holds the state of one ad screen: its placement id, the ad response, the current view state and
 * two touch points that are created on first use. Other code writes the state through setState and
 * reads clickLocation to tag clicks. When the view model is cleared, it asks the cache manager to
 * drop the ad request it used, but only if placementId and the response were both set first.
 */
package app.ad.format

import android.app.Application
import android.graphics.PointF
import androidx.annotation.CallSuper
import androidx.lifecycle.AndroidViewModel
import ads.delivery.AdCacheManager
import io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest
import io.privonor.programmatic.api.ssp.service.v1.RequestAdResponse

internal open class AdPlayerViewModel(
    internal val app: Application,
    internal val adCacheManager: AdCacheManager,
) : AndroidViewModel(app) {

    fun setState(state: ViewState) {
        this.state = state
    }

    lateinit var placementId: String
    internal var state: ViewState = EmptyViewState
    lateinit var requestAdResponse: RequestAdResponse
    private val startPoint = lazy {
        PointF()
    }
    private val currentPoint = lazy {
        PointF()
    }

    fun getCurrentPoint(): PointF {
        return currentPoint.value
    }

    fun getStartPoint(): PointF {
        return startPoint.value
    }

    /**
     * requestAdResponse is lateinit, so this check must come before any read that would otherwise
     * throw.
     */
    fun hasRequestAdResponse() = this::requestAdResponse.isInitialized

    /**
     * Returns false when no response is set, or when any link of the nullable extension chain is
     * null.
     */
    fun hasInstallPrompt(): Boolean {
        return hasRequestAdResponse() && requestAdResponse.bid_response
            .ext
            ?.privonor_ext
            ?.install_prompt != null
    }

    @CallSuper
    open fun clearAdRequest() {
        // Both lateinit fields must be set, or reading them would throw. When either is missing,
        // the cache cleanup is skipped without any error.
        if (
            hasRequestAdResponse() &&
            this::placementId.isInitialized
        ) {
            // delete the used ad request
            adCacheManager.clearAdRequest(
                placementId,
                type = requestAdResponse.placement.type,
                requestId = requestAdResponse.request_id
            )
        }
    }

    @CallSuper
    override fun onCleared() {
        // The cleanup runs before the superclass tears the view model down.
        clearAdRequest()
        super.onCleared()
    }

    /**
     * The when expression has no else branch, so the four cases must cover every ViewState. Main
     * and empty states both report VIDEO.
     */
    val clickLocation: TrackRequest.Extras.Click.Location
        get() = when (state) {
            OfflineViewState -> TrackRequest.Extras.Click.Location.ENDCARD
            LoadingViewState -> TrackRequest.Extras.Click.Location.INSTALL_PROMPT
            is MainViewState -> TrackRequest.Extras.Click.Location.VIDEO
            EmptyViewState -> TrackRequest.Extras.Click.Location.VIDEO
        }

    @CallSuper
    open fun onJsClick(url: String?) {
        throw NullPointerException()
    }
}
