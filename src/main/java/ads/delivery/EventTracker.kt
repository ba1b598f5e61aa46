/*
 * Reports ad tracking events for a bid. trackEvent hands its work to the AsyncExecutor. There it
 * first fires the event's raw URLs from the device when isPrivonorBid is false, then maps the
 * event name to a TrackRequest and sends it to the event-tracker service. trackImpressions fires
 * only raw impression URLs. Failures are logged and, once ServiceContainer is initialized,
 * reported as TRY_OPTIONAL warnings instead of being thrown to the caller.
 */
package ads.delivery

import app.analytics.event.Severity
import app.ads.adapter.base.isPrivonorBid
import app.assets.Logger
import app.assets.TimestampProvider
import app.async.AsyncExecutor
import app.client.ServiceContainer
import app.network.HttpDownloader
import app.network.LoggingCallback
import app.vast.model.TrackingEvent
import io.privonor.programmatic.api.event_tracker.service.v1.EventTrackerServiceClient
import io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest
import io.privonor.programmatic.api.ssp.service.v1.RequestAdResponse
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

/**
 * Sends each tracking event to the event-tracker service. For bids where isPrivonorBid is false, it
 * also fires the raw tracking URLs from the device.
 */
internal class EventTracker(
    private val eventClient: EventTrackerServiceClient,
    private val httpDownloader: HttpDownloader,
    private val executor: AsyncExecutor,
    private val adCacheManager: AdCacheManager
) {

    fun trackEvent(
        tracking: TrackingEvent,
        adResponse: RequestAdResponse,
        click: TrackRequest.Extras.Click? = null,
        show: TrackRequest.Extras.Show? = null
    ) {
        Logger.logInfo("track: Event: ${tracking.event}")
        // Everything below goes to the executor as one block, including the blocking Notify call.
        executor.executeOn {
            // Raw URLs are only fired from the device for bids where isPrivonorBid is false. The
            // service request below is attempted for every bid.
            if (!adResponse.isPrivonorBid) {
                if (tracking.urls.isNotEmpty()) {
                    sendTrackingUrls(tracking.urls)
                }
            }
            // result holds a success message only when a request was built and Notify returned; an
            // unmapped event name or any exception leaves it null.
            val result: String? = try {
                val req = buildTrackRequest(tracking, adResponse, click, show)
                if (req != null) {
                    eventClient.Notify().executeBlocking(req)
                    "Successful Event: ${tracking.event}"
                } else {
                    null
                }
            } catch (e: Exception) {
                // A failed service call is swallowed here so it cannot escape the executor block;
                // raw URLs already fired above stay fired.
                Logger.logError("tryOptional WARNING", e)
                val container = ServiceContainer
                if (container.isInitialized()) {
                    container.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                }
                null
            }
            // Both outcomes are logged at warning level; for example an event named progress has
            // no mapping and logs Failed Event: progress.
            Logger.logWarning(result ?: "Failed Event: ${tracking.event}")
        }
    }

    /**
     * Each URL is an independent fire-and-forget GET whose outcome only reaches LoggingCallback. A
     * URL OkHttp cannot parse is skipped, and the URLs after it are still sent.
     */
    private fun sendTrackingUrls(trackingUrls: List<String>) {
        // Calls are enqueued rather than executed, so this loop returns before any response
        // arrives.
        trackingUrls.forEach { url ->
            val callback = LoggingCallback()
            val request = Request.Builder()
                .method("GET", null)
                .url(url.toHttpUrlOrNull() ?: return@forEach)
                .build()
            httpDownloader.httpClient
                .newCall(request)
                .enqueue(callback)
        }
    }

    /**
     * Unlike trackEvent, this fires the URLs from the device for every bid and sends nothing to
     * the event-tracker service.
     */
    fun trackImpressions(impTrackers: List<String>) {
        // The catch covers exceptions thrown by the executeOn call itself; failures of the
        // individual requests only reach LoggingCallback.
        try {
            executor.executeOn {
                sendTrackingUrls(impTrackers)
            }
        } catch (e: Exception) {
            Logger.logError("tryOptional WARNING", e)
            val container = ServiceContainer
            if (container.isInitialized()) {
                container.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }
        }
    }

    private fun buildTrackRequest(
        tracking:TrackingEvent,
        adResponse: RequestAdResponse,
        click: TrackRequest.Extras.Click?,
        show: TrackRequest.Extras.Show?
    ): TrackRequest? {
        // Matching goes through uppercase, so firstQuartile becomes FIRSTQUARTILE and maps to
        // FIRST_QUARTILE; any name not listed gives null, the method returns null, and trackEvent
        // sends no request.
        val eventName = when (tracking.event.uppercase()) {
            "CREATIVEVIEW" -> TrackRequest.EventName.CREATE_VIEW
            "START" -> TrackRequest.EventName.START
            "FIRSTQUARTILE" -> TrackRequest.EventName.FIRST_QUARTILE
            "MIDPOINT" -> TrackRequest.EventName.MIDPOINT
            "THIRDQUARTILE" -> TrackRequest.EventName.THIRD_QUARTILE
            "COMPLETE" -> TrackRequest.EventName.COMPLETE
            "MUTE" -> TrackRequest.EventName.MUTE
            "UNMUTE" -> TrackRequest.EventName.UNMUTE
            "PAUSE" -> TrackRequest.EventName.PAUSE
            "RESUME" -> TrackRequest.EventName.RESUME
            "REWIND" -> TrackRequest.EventName.REWIND
            "ACCEPTINVITATION" -> TrackRequest.EventName.ACCEPT_INVITATION
            "FULLSCREEN" -> TrackRequest.EventName.FULLSCREEN
            "EXPAND" -> TrackRequest.EventName.EXPAND
            "COLLAPSE" -> TrackRequest.EventName.COLLAPSE
            "CLICKTRACKING" -> TrackRequest.EventName.CLICK
            "IMPRESSION" -> TrackRequest.EventName.IMPRESSION
            "CLOSE" -> TrackRequest.EventName.CLOSE
            "SKIP" -> TrackRequest.EventName.SKIP
            "SHOW" -> TrackRequest.EventName.SHOW
            "REWARD_DELIVERED" -> TrackRequest.EventName.REWARD_DELIVERED
            else -> null
        } ?: return null

        // The parameters come from AdCacheManager for this ad response, the same source S2STracker
        // uses.
        val parameters = adCacheManager.buildTrackingParameters(adResponse = adResponse)
        var reward: String? = null
        // Only the reward-delivered event carries the placement's reward amount
        if (eventName == TrackRequest.EventName.REWARD_DELIVERED) {
            // reward stays null when the placement has no reward or the reward has no amount.
            reward = adResponse.placement.reward?.amount?.toString()
        }
        return TrackRequest(
            eventName, tracking.urls, TimestampProvider.createTimestamp(), parameters, reward,
            TrackRequest.Extras(click, show)
        )
    }
}
