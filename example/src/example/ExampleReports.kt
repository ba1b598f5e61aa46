/*
 * Prints, at the end of a run, two groups of requests from the backend's full record since it
 * started. First come the error reports, each a JSON event from which the message, level, first
 * exception and tags are pulled. Then come the billing notices, each with its auction and
 * placement.
 */
package example

import backend.Backend
import io.privonor.programmatic.api.billing_tracker.service.v1.NotifyRequest
import org.json.JSONObject

/** The end of a run: the error reports and billing notices the backend received during it. */
object ExampleReports {

    fun print(backend: Backend) {
        // Uses a prefix match, so any path under the error-report path counts as a report.
        val reports = backend.received.filter { it.path.startsWith(Backend.ERROR_REPORTS) }
        println("== Error reports received: ${reports.size}")
        for (report in reports) {
            val event = JSONObject(report.content as String)
            // Only the first entry of exception.values is shown; an event with no exception object
            // prints null for its type and value.
            val exception = event.optJSONObject("exception")?.getJSONArray("values")?.optJSONObject(0)
            println(
                "Error report: ${event.optJSONObject("message")?.optString("formatted")} " +
                    "level=${event.optString("level")} " +
                    "exception=${exception?.optString("type")}: ${exception?.optString("value")} " +
                    "tags=${event.optJSONObject("tags") ?: "{}"} sdk-hash=${report.headers["x-privonor-sdk-hash"]}"
            )
        }
        val notices = backend.received(Backend.BILLING_NOTIFY).map { it.content as NotifyRequest }
        println("== Billing notices received: ${notices.size}")
        for (notice in notices) {
            val auction = notice.tracking.auction
            println("Billing notice: auction=${auction.id} bidder=${auction.bidder_name} placement=${notice.tracking.placement?.id}")
        }
    }
}
