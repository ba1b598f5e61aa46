/*
 * Sends billing notifications for delivered ads through a retrying gRPC call and keeps failed ones
 * for a later pass. sendBurl builds a NotifyRequest and hands it to the retry executor; when its
 * callback reports failure, the request joins a pending set in preferences. schedulePendingRetry
 * later runs retryPendingBurls, which resends each stored request and drops it on success or once
 * its per-auction failure counter hits the limit.
 */
package ads.delivery

import app.analytics.CrashReporter
import app.assets.Logger
import app.assets.TimestampProvider
import app.async.AsyncExecutor
import app.client.ServiceContainer
import app.network.ConnectivityChecker
import app.network.HttpDownloader
import app.network.RetryExecutor
import app.network.RetryModel
import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcException
import com.squareup.wire.GrpcStatus
import io.privonor.programmatic.api.billing_tracker.service.v1.BillingTrackerServiceClient
import io.privonor.programmatic.api.billing_tracker.service.v1.NotifyRequest
import io.privonor.programmatic.api.ssp.service.v1.RequestAdResponse
import java.io.IOException

/**
 * Reports ad-impression billing events ("BURL" notifications) to the billing
 * tracking gRPC service.
 *
 * Notifications that fail are kept in shared preferences and retried later,
 * each at most [MAX_COUNT_RETRY] times.
 */
internal class BillingNotifier(
    private val adCacheManager: AdCacheManager,
    httpDownloader: HttpDownloader,
    private val billingTrackerServiceClient: BillingTrackerServiceClient,
    private val crashReporter: CrashReporter,
    private val retryExecutor: RetryExecutor,
    private val preferencesStore: PreferencesStore,
    private val executor: AsyncExecutor
) {
    /**
     * Shared by every RetryingNotifyCall this class creates.
     */
    private val shouldRetry: (Exception) -> Boolean = ShouldRetryPredicate

    /**
     * Does nothing unless the pending key exists and the device is online, then resends requests
     * one at a time with blocking calls.
     */
    private fun retryPendingBurls() {
        val isPresent = ServiceContainer.preferencesStore.prefs.contains(PENDING_BILLING_REQUEST)
        if (isPresent && ConnectivityChecker.isOnline(ServiceContainer.appContext)) {
            val requests = loadPendingRequests()
            for (req in requests) {
                try {
                    billingTrackerServiceClient.Notify().executeBlocking(req)

                    // Rereads storage instead of reusing the requests snapshot, so entries stored
                    // after the loop began, such as a newly failed sendBurl, are kept.
                    val updated = loadPendingRequests().toMutableSet()
                    updated.remove(req)
                    savePendingRequests(updated)
                    // Also clears this request's failure counter, which is stored under its
                    // auction id.
                    preferencesStore.remove(req.tracking.auction.id)
                } catch (e: Exception) {
                    val id = req.tracking.auction.id
                    val retry = preferencesStore.prefs.getInt(id, 0)
                    Logger.logDebug("onFailure: failed to call pending burl", e)
                    crashReporter.report(
                        "FAIL_PENDING_BURL",
                        e,
                        additionalTags = mapOf("retry" to "$retry")
                    )
                    // With MAX_COUNT_RETRY at 3, counters 0 and 1 become 1 and 2, and a failure at
                    // counter 2 drops the request, giving it three passes.
                    if (retry + 1 >= MAX_COUNT_RETRY) {
                        val updated = loadPendingRequests().toMutableSet()
                        updated.remove(req)
                        savePendingRequests(updated)
                        preferencesStore.remove(req.tracking.auction.id)
                    } else {
                        preferencesStore.put(id, retry + 1)
                    }
                }
            }
        }
    }

    /**
     * Inner so that it can bind billingTrackerServiceClient::Notify as the call that RetryModel
     * runs.
     */
    internal inner class RetryingNotifyCall(
        request: NotifyRequest,
        shouldRetry: (Exception) -> Boolean,
        callback: GrpcCall.Callback<NotifyRequest, Unit>?
    ) : RetryModel<NotifyRequest, Unit>(
        request = request,
        grpcCall = billingTrackerServiceClient::Notify,
        shouldRetry = shouldRetry,
        callback = callback
    )

    fun schedulePendingRetry() {
        /**
         * Runs the blocking resend loop on the async executor rather than on the caller's thread.
         */
        executor.runAsync(command = { retryPendingBurls() })
    }

    fun sendBurl(adResponse: RequestAdResponse) {
        val params = adCacheManager.buildTrackingParameters(adResponse)
        val request = NotifyRequest(
            timestamp = TimestampProvider.createTimestamp(),
            tracking = params,
            billing = adResponse.bid_response.billing
        )
        // On failure the request is queued for schedulePendingRetry instead of being lost.
        val callback = object : GrpcCall.Callback<NotifyRequest, Unit> {
            override fun onFailure(call: GrpcCall<NotifyRequest, Unit>, exception: IOException) {
                Logger.logDebug("onFailure: failed to call burl", exception)
                crashReporter.report("FAIL_BURL", exception)

                val updated = loadPendingRequests().toMutableSet()
                updated.add(request)
                savePendingRequests(updated)
            }

            override fun onSuccess(call: GrpcCall<NotifyRequest, Unit>, response: Unit) {
                Logger.logError("onSuccess: burl is called")
            }

        }

        retryExecutor.execute(RetryingNotifyCall(request, shouldRetry, callback))
    }

    fun loadPendingRequests(): Set<NotifyRequest> {
        val set = preferencesStore.prefs.getStringSet(PENDING_BILLING_REQUEST, mutableSetOf())
        // Stored strings hold Wire-encoded bytes mapped through ISO-8859-1, where each byte is one
        // char, so decoding restores the exact bytes.
        return set?.map { NotifyRequest.ADAPTER.decode(it.toByteArray(Charsets.ISO_8859_1)) }?.toSet() ?: emptySet()
    }

    fun savePendingRequests(requests: Set<NotifyRequest>) {
        // Removing the key when the set is empty makes retryPendingBurls skip its work.
        if (requests.isEmpty()) {
            preferencesStore.remove(PENDING_BILLING_REQUEST)
            return
        }
        // As a set, identical requests collapse into one stored entry.
        val json = requests.map { NotifyRequest.ADAPTER.encode(it).toString(Charsets.ISO_8859_1) }
        preferencesStore.put(PENDING_BILLING_REQUEST, json.toSet())
    }


    private object ShouldRetryPredicate : (Exception) -> Boolean {
        override fun invoke(exception: Exception): Boolean {
            // Only a GrpcException with status OK stops retrying; every other exception is
            // retried.
            return !(exception is GrpcException && exception.grpcStatus == GrpcStatus.OK)
        }
    }

    private companion object {
        const val PENDING_BILLING_REQUEST = "io.privonor.BILLING_REQUEST"
        const val MAX_COUNT_RETRY = 3
    }
}
