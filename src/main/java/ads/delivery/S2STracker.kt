/*
 * Forwards an ad's click and view URLs to the s2s-wrapper service, each with tracking parameters
 * built by AdCacheManager from the ad response. sendClick waits for the service and returns its
 * ClickResponse, leaving any failure to its caller. sendView only enqueues the request and learns
 * the outcome through a callback, so it returns before the service answers.
 */
package ads.delivery

import com.squareup.wire.GrpcCall
import app.analytics.CrashReporter
import app.analytics.event.Severity
import app.assets.Logger
import app.client.ServiceContainer
import io.privonor.programmatic.api.s2s_wrapper.service.v1.ClickRequest
import io.privonor.programmatic.api.s2s_wrapper.service.v1.ClickResponse
import io.privonor.programmatic.api.s2s_wrapper.service.v1.S2SWrapperServiceClient
import io.privonor.programmatic.api.s2s_wrapper.service.v1.ViewRequest
import io.privonor.programmatic.api.ssp.service.v1.RequestAdResponse
import java.io.IOException

internal class S2STracker(
    private val s2sWrapperServiceClient: S2SWrapperServiceClient,
    private val adCacheManager: AdCacheManager,
    private val crashReporter: CrashReporter
) {

    fun sendClick(
        clickUrl: String,
        adResponse: RequestAdResponse
    ): ClickResponse =
        s2sWrapperServiceClient.Click().executeBlocking(
            ClickRequest(
                url = clickUrl,
                tracking = adCacheManager.buildTrackingParameters(adResponse = adResponse)
            )
        )

    fun sendView(viewUrl: String, adResponse: RequestAdResponse) {
        try {
            // Failures after enqueueing arrive in onFailure and go to the injected CrashReporter
            // as FAIL_S2S_VIEW. Exceptions raised while building or enqueueing the request are
            // caught below and reported through ServiceContainer instead.
            s2sWrapperServiceClient.View().enqueue(
                ViewRequest(
                    url = viewUrl,
                    tracking = adCacheManager.buildTrackingParameters(adResponse = adResponse)
                ),
                object : GrpcCall.Callback<ViewRequest, Unit> {
                    override fun onFailure(call: GrpcCall<ViewRequest, Unit>, exception: IOException) {
                        Logger.logDebug("onFailure: failed to trigger view", exception)
                        crashReporter.report(
                            "FAIL_S2S_VIEW", exception
                        )
                    }

                    // A successful view is only logged; the caller of sendView gets nothing back.
                    override fun onSuccess(call: GrpcCall<ViewRequest, Unit>, response: Unit) {
                        Logger.logInfo("onSuccess: view is triggered successfully")
                    }
                }
            )
        } catch (e: Exception) {
            Logger.logError("tryOptional WARNING", e)
            val container = ServiceContainer
            if (container.isInitialized()) {
                container.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }
        }
    }
}
