/*
 * Stand-in for the SDK's backend (the ad server, the host of its media files and the error-report
 * endpoint), which can't be had here. It runs on this machine on okhttp's mockwebserver and speaks
 * to the SDK's own OkHttp and Wire gRPC clients as they are: point the manifest meta-data
 * io.privonor.programmatic.sdk.api_url and io.privonor.programmatic.sdk.errors_url at [Backend.url].
 *
 * It answers from a creatives folder:
 * - placements.json: placement id -> {"type": "VIDEO_INTERSTITIAL" | "VIDEO_REWARDED",
 *   "bidder": an AdvancedBidding name (PRIVONOR, ...), "api": an APIFramework name (MRAID_2; absent
 *   for VAST), "markup": a file of the folder, "exp": seconds, "reward": {"amount", "currency"},
 *   "bid_id": the bid id, which Mintegral loads from (default "bid-" and the placement id),
 *   "ext": the bid's privonor_ext {"view_url", "click_url", "install_prompt": {"template_url", "params"}}
 *   and its "imptrackers" (a list of URLs)}.
 *   Read on every request. In markup files and ext URLs {{BACKEND}} stands for the backend's own URL.
 * - every other file of the folder is served over HTTP (media files, companion images, templates).
 *
 * gRPC: /ssp.service.v1.SSPService/RequestAd answers a RequestAdResponse for a known placement and
 * grpc-status 5 (NOT_FOUND) for any other; the event tracker's and billing tracker's Notify and the
 * S2S wrapper's View answer an empty message, its Click answers [clickAnswer] of the clicked URL. The error reports'
 * POST answers [errorAnswer] ({"Enabled": true, "Timeout": 0}); a GET of a path in [failingGets] answers its
 * status, any other GET answers 200 (tracking pixels).
 * The billing tracker's Notify answers grpc-status 14 (UNAVAILABLE) while [billingFailures] is above 0,
 * counting it down.
 * Every request is logged with its path and decoded content and kept in [received].
 */
package backend

import com.squareup.wire.ProtoAdapter
import io.privonor.programmatic.api.billing_tracker.service.v1.NotifyRequest
import io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest
import io.privonor.programmatic.api.s2s_wrapper.service.v1.ClickRequest
import io.privonor.programmatic.api.s2s_wrapper.service.v1.ClickResponse
import io.privonor.programmatic.api.s2s_wrapper.service.v1.ViewRequest
import io.privonor.programmatic.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.programmatic.api.shared.bidding.v1.BidderInfo
import io.privonor.programmatic.api.shared.billing.v1.AuctionBillingEncrypted
import io.privonor.programmatic.api.shared.placement.v1.Placement
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.api.shared.reward.v1.Reward
import io.privonor.programmatic.api.ssp.service.v1.BidResponse
import io.privonor.programmatic.api.ssp.service.v1.RequestAdRequest
import io.privonor.programmatic.api.ssp.service.v1.RequestAdResponse
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.APIFramework
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.BidExt
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.PrivonorExt
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import okio.GzipSource
import okio.buffer
import org.json.JSONObject

class Backend(private val creatives: File) {

    /** One request as it reached the backend; [content] is the decoded message or the body text. */
    class Received(val method: String, val path: String, val headers: Headers, val content: Any?) {
        override fun toString() = "$method $path $content"
    }

    val received: MutableList<Received> = CopyOnWriteArrayList()

    /** The error reports' answer, and how many billing notices to fail next: for runs and tests of failures. */
    @Volatile var errorAnswer = """{"Enabled": true, "Timeout": 0}"""
    val billingFailures = AtomicInteger()
    /** The URL the S2S Click answers for a clicked URL; one that throws makes it answer grpc-status 13. */
    @Volatile var clickAnswer: (String) -> String = { it }
    /** GET paths answered with an error status (path -> status) instead of their file: for failed downloads. */
    val failingGets: MutableMap<String, Int> = ConcurrentHashMap()

    private var server: MockWebServer? = null

    /** The port it listens on; [url] is http://localhost:<port>. */
    var port: Int = 0
        private set
    val url: String get() = "http://localhost:$port"

    fun start(port: Int = 0): Backend {
        server = MockWebServer().also { server ->
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = answer(request)
            }
            // A port of its own choosing makes mockwebserver listen without SO_REUSEADDR, and a
            // restart on that port would then fail while old connections linger.
            val free = if (port != 0) port else java.net.ServerSocket(0).use { it.localPort }
            server.start(free)
            this.port = server.port
        }
        println("[backend] serving ${creatives.absolutePath} at $url")
        return this
    }

    fun shutdown() {
        server?.shutdown()
        server = null
    }

    fun received(path: String): List<Received> = received.filter { it.path == path }

    private fun answer(request: RecordedRequest): MockResponse {
        // A request through a proxy names the whole URL; mockwebserver then keeps only "/".
        val target = request.requestLine.split(' ').getOrElse(1) { "/" }
        val path = target.toHttpUrlOrNull()?.encodedPath ?: target.substringBefore('?')
        val body = request.body.readByteString()
        fun log(content: Any?) = Received(request.method ?: "", path, request.headers, content)
            .also { received += it; println("[backend] $it") }
        return try {
            when (path) {
                REQUEST_AD -> requestAd(decode(body, RequestAdRequest.ADAPTER).also(::log))
                EVENT_NOTIFY -> empty(decode(body, TrackRequest.ADAPTER).also(::log))
                BILLING_NOTIFY -> decode(body, NotifyRequest.ADAPTER).also(::log).let {
                    if (billingFailures.getAndUpdate { n -> maxOf(n - 1, 0) } > 0) grpcError(14, "billing unavailable") else empty(it)
                }
                S2S_VIEW -> empty(decode(body, ViewRequest.ADAPTER).also(::log))
                S2S_CLICK -> decode(body, ClickRequest.ADAPTER).also(::log)
                    .let { grpc(ClickResponse.ADAPTER, ClickResponse(url = clickAnswer(it.url))) }
                else -> if (path.startsWith(ERROR_REPORTS)) {
                    log(body.utf8())
                    MockResponse().setHeader("Content-Type", "application/json")
                        .setBody(errorAnswer)
                } else {
                    log(if (body.size > 0) body.utf8() else null)
                    val file = File(creatives, path.removePrefix("/"))
                    val failing = failingGets[path]
                    if (request.method == "GET" && failing != null) {
                        MockResponse().setResponseCode(failing).setBody("failed with $failing")
                    } else if (request.method == "GET" && file.isFile && file.canonicalPath.startsWith(creatives.canonicalPath)) {
                        MockResponse().setHeader("Content-Type", contentType(file.name)).setBody(Buffer().write(file.readBytes()))
                    } else if (request.method == "GET") MockResponse() else MockResponse().setResponseCode(404)
                }
            }
        } catch (e: Exception) {
            println("[backend] $path failed: $e")
            grpcError(13, e.toString())
        }
    }

    private fun requestAd(request: RequestAdRequest): MockResponse {
        val id = request.placement_config_id
        val all = File(creatives, "placements.json").takeIf { it.isFile }?.let { JSONObject(it.readText()) }
        val p = all?.optJSONObject(id) ?: return grpcError(5, "unknown placement $id")
        val markup = File(creatives, p.getString("markup")).readText().replace("{{BACKEND}}", url)
        val bidder = AdvancedBidding.valueOf(p.optString("bidder", "PRIVONOR"))
        val reward = p.optJSONObject("reward")?.let { Reward(it.getDouble("amount").toFloat(), it.getString("currency")) }
        val bid = BidResponse(
            id = UUID.randomUUID().toString(),
            adm = markup,
            api = p.optString("api").takeIf { it.isNotEmpty() }?.let { APIFramework.valueOf(it) },
            exp = if (p.has("exp")) p.getInt("exp") else null,
            bid_id = p.optString("bid_id", "bid-$id"),
            imp_id = "imp-$id",
            bidder = BidderInfo(bidder.name, bidder),
            billing = AuctionBillingEncrypted(b = "b".encodeUtf8(), c = "c".encodeUtf8(), p = "p".encodeUtf8()),
            ext = p.optJSONObject("ext")?.let(::bidExt),
        )
        val placement = Placement(id = id, type = PlacementType.valueOf(p.getString("type")), reward = reward)
        return grpc(RequestAdResponse.ADAPTER, RequestAdResponse(bid, request.request_id, placement))
    }

    /** "ext": {"view_url", "click_url", "install_prompt": {"template_url", "params"}}; {{BACKEND}} as in markup. */
    private fun bidExt(e: JSONObject): BidExt {
        fun text(o: JSONObject, key: String) = o.getString(key).replace("{{BACKEND}}", url)
        val prompt = e.optJSONObject("install_prompt")
            ?.let { PrivonorExt.InstallPrompt(text(it, "template_url"), it.optString("params").takeIf(String::isNotEmpty)) }
        val trackers = e.optJSONArray("imptrackers")?.let { a -> List(a.length()) { a.getString(it).replace("{{BACKEND}}", url) } }
        return BidExt(trackers.orEmpty(), PrivonorExt(text(e, "view_url"), text(e, "click_url"), prompt))
    }

    /** Reads one gRPC message: a compressed flag, a 4-byte length, the (maybe gzipped) bytes. */
    private fun <T> decode(body: okio.ByteString, adapter: ProtoAdapter<T>): T {
        val frame = Buffer().write(body)
        val compressed = frame.readByte().toInt() != 0
        val message = frame.readByteString(frame.readInt().toLong())
        return adapter.decode(if (compressed) GzipSource(Buffer().write(message)).buffer().readByteString() else message)
    }

    private fun <T> grpc(adapter: ProtoAdapter<T>, message: T): MockResponse {
        val bytes = adapter.encode(message)
        return MockResponse().setHeader("Content-Type", "application/grpc")
            .setChunkedBody(Buffer().writeByte(0).writeInt(bytes.size).write(bytes), 8192)
            .setTrailers(headersOf("grpc-status", "0"))
    }

    private fun empty(@Suppress("UNUSED_PARAMETER") request: Any) = grpc(ProtoAdapter.EMPTY, Unit)

    private fun grpcError(status: Int, message: String) = MockResponse()
        .setHeader("Content-Type", "application/grpc")
        .setChunkedBody(Buffer(), 8192)
        .setTrailers(headersOf("grpc-status", "$status", "grpc-message", message))

    private fun contentType(name: String) = when (name.substringAfterLast('.')) {
        "mp4" -> "video/mp4"
        "png" -> "image/png"
        "jpg", "jpeg" -> "image/jpeg"
        "html" -> "text/html"
        "xml" -> "application/xml"
        "json" -> "application/json"
        else -> "application/octet-stream"
    }

    companion object {
        const val REQUEST_AD = "/ssp.service.v1.SSPService/RequestAd"
        const val EVENT_NOTIFY = "/event_tracker.service.v1.EventTrackerService/Notify"
        const val BILLING_NOTIFY = "/billing_tracker.service.v1.BillingTrackerService/Notify"
        const val S2S_CLICK = "/s2s_wrapper.service.v1.S2SWrapperService/Click"
        const val S2S_VIEW = "/s2s_wrapper.service.v1.S2SWrapperService/View"
        const val ERROR_REPORTS = "/frontend-error/v0/sentry/stacktraces/"
    }
}
