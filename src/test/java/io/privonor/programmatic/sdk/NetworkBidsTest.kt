/*
 * Runs the bidding path of four ad networks through PrivonorProgrammatic against the TestBackend
 * server. Networks holds the shared helpers. register turns a network's adapter on or off and,
 * when turning it on, polls until its SDK reports itself initialized. The other helpers read back
 * the last RequestAd, the stored auction id, and the tracker and billing notices the backend
 * logged for an auction. NetworkBidsTest runs once per network name, and its tearDown unregisters
 * that network so the next test starts without it. PangleShowTest covers a Pangle show after the
 * loaded ad object has been dropped.
 */
package io.privonor.programmatic.sdk

import ads.mediation.pangle.PangleAdapter
import android.app.Activity
import app.client.ServiceContainer
import backend.Backend
import io.privonor.programmatic.api.billing_tracker.service.v1.NotifyRequest
import io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest
import io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest.EventName
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.api.ssp.service.v1.RequestAdRequest
import io.privonor.programmatic.sdk.adapter.MetaAdapterInfo
import io.privonor.programmatic.sdk.adapter.MintegralAdapterInfo
import io.privonor.programmatic.sdk.adapter.PangleAdapterInfo
import io.privonor.programmatic.sdk.adapter.PrivonorAdaptersType
import io.privonor.programmatic.sdk.adapter.VungleAdapterInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A network registered through PrivonorProgrammatic, with what the stand-in backend saw. */
private object Networks {
    val backend get() = TestBackend.backend

    /** Registers the network (null info unregisters it); a registration waits for its SDK. */
    fun register(network: String, on: Boolean) {
        when (network) {
            "mintegral" -> PrivonorProgrammatic.enableMintegralAdapter(
                MintegralAdapterInfo("m-app", "m-key", "m-placement", "m-unit", "m-rewarded-placement", "m-rewarded-unit").takeIf { on }
            )
            "vungle" -> PrivonorProgrammatic.enableVungleAdapter(VungleAdapterInfo("v-app", "v-placement", null, "v-rewarded").takeIf { on })
            "meta" -> PrivonorProgrammatic.enableMetaAdapter(MetaAdapterInfo("f-app", "f-placement", "f-rewarded").takeIf { on })
            "pangle" -> PrivonorProgrammatic.enablePangleAdapter(PangleAdapterInfo("p-app", "p-placement", "p-rewarded").takeIf { on })
        }
        // The name must match a PrivonorAdaptersType constant once uppercased, e.g. "meta" gives
        // META; an unknown name makes valueOf throw.
        val type = PrivonorAdaptersType.valueOf(network.uppercase())
        // Unregistering returns at once, since there is no SDK start to wait for.
        if (on) TestBackend.await("$network SDK started") { ServiceContainer.adapterFactory.getAdapter(type)?.initializedFlag?.get() == true }
    }

    /**
     * Waits only for the first listener call, so a later callback is not returned.
     */
    fun load(placementId: String, rewarded: Boolean = false): List<String> {
        val listener = Recorder()
        if (rewarded) PrivonorProgrammatic.loadRewardedAd(Configuration(placementId), listener)
        else PrivonorProgrammatic.loadAd(Configuration(placementId), listener)
        return listener.await()
    }

    /**
     * Throws if no RequestAd has been logged since connect, and fails on a content of another
     * type.
     */
    fun lastRequest() = backend.received(Backend.REQUEST_AD).last().content as RequestAdRequest

    fun auctionId(placementId: String, type: PlacementType) =
        PrivonorProgrammatic.getAdManager().adCacheManager.loadAdResponse(placementId, type)!!.adResponse.bid_response.id

    /** The events the event tracker received for an auction. */
    fun events(auctionId: String) = backend.received(Backend.EVENT_NOTIFY).map { it.content as TrackRequest }
        .filter { it.tracking.auction.id == auctionId }.map { it.event_name }

    /**
     * True once any billing notice for this auction has reached the backend.
     */
    fun billed(auctionId: String) = backend.received(Backend.BILLING_NOTIFY)
        .any { (it.content as NotifyRequest).tracking.auction.id == auctionId }
}

/** The four networks' bids, from the request's tokens to load and show, through PrivonorProgrammatic. */
@RunWith(ParameterizedRobolectricTestRunner::class)
class NetworkBidsTest(private val network: String) {
    private val backend get() = TestBackend.backend

    @Before
    fun setUp() {
        TestBackend.connect()
    }

    @After
    fun tearDown() {
        // Runs after every test, so a registration made in one test does not carry into the next.
        Networks.register(network, false)
    }

    /** The network's extension of the request, in a form comparable across networks. */
    private fun ext(request: RequestAdRequest): List<String>? = request.ext?.let {
        when (network) {
            "mintegral" -> it.mintegral_ext?.run { listOf(buyeruid.substringBefore('-'), adunitid, appid) }
            "vungle" -> it.vungle_ext?.run { listOf(bid_token.substringBefore('-'), app_id, placement_reference_id) }
            "meta" -> it.meta_ext?.run { listOf(bid_token.substringBefore('-'), app_id, placement_id) }
            else -> it.pangle_ext?.run { listOf(buyeruid.substringBefore('-'), network_ids.appid, network_ids.placementid) }
        }
    }

    @Test
    fun requestCarriesTheNetworksTokensOnlyWhenItIsRegistered() {
        // While unregistered, the interstitial request must carry no extension for this network.
        Networks.register(network, false)
        Networks.load("$network-interstitial")
        assertEquals(null, ext(Networks.lastRequest()))

        Networks.register(network, true)
        // Once registered, the rewarded load must carry the rewarded ids, e.g. m-rewarded-unit for
        // Mintegral rather than m-unit.
        Networks.load("$network-rewarded", rewarded = true)
        val expected = mapOf(
            "mintegral" to listOf("mintegral", "m-rewarded-unit", "m-app"),
            "vungle" to listOf("vungle", "v-app", "v-rewarded"),
            "meta" to listOf("meta", "f-app", "f-rewarded"),
            "pangle" to listOf("pangle", "p-app", "p-rewarded"),
        )
        assertEquals(expected[network], ext(Networks.lastRequest()))
    }

    @Test
    fun bidLoadsThroughTheAdapterAndARefusedPayloadEndsInOnError() {
        Networks.register(network, true)
        // The refused placement must end in onError and leave no ad available.
        assertTrue(Networks.load("$network-refused").single().startsWith("onError("))
        assertFalse(PrivonorProgrammatic.isAdAvailable("$network-refused"))
        // The network's own error code reaches the error report.
        val code = mapOf("mintegral" to "bid token is empty", "vungle" to "1", "meta" to "1001", "pangle" to "20001")[network]
        // Reports are matched on the error.code tag in the JSON body, and polled because they
        // arrive after onError.
        TestBackend.await("the error report with code $code") {
            backend.received.filter { it.path.startsWith(Backend.ERROR_REPORTS) }
                .any { JSONObject(it.content as String).optJSONObject("tags")?.optString("error.code") == code }
        }

        // An interstitial and a rewarded bid reach the network's SDK at once: each answers its own load.
        val requests = backend.received(Backend.REQUEST_AD).size
        val interstitial = Recorder()
        val rewarded = Recorder()
        PrivonorProgrammatic.loadAd(Configuration("$network-interstitial"), interstitial)
        PrivonorProgrammatic.loadRewardedAd(Configuration("$network-rewarded"), rewarded)
        // The SDK answers on the main thread, which runs only once both bids have reached it.
        repeat(500) { if (backend.received(Backend.REQUEST_AD).size < requests + 2) Thread.sleep(10) }
        // The extra half second lets both bids reach the SDK before the awaits below start running
        // the main looper.
        Thread.sleep(500)
        assertEquals(listOf("onComplete($network-interstitial)"), interstitial.await())
        assertEquals(listOf("onComplete($network-rewarded)"), rewarded.await())
        assertTrue(PrivonorProgrammatic.isAdAvailable("$network-interstitial"))
    }

    @Test
    fun showRunsTheNetworksShowAndReportsStartCloseAndBilling() {
        Networks.register(network, true)
        // A created and set-up Activity, passed to the networks' show calls.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        Networks.load("$network-interstitial")
        val interstitial = Networks.auctionId("$network-interstitial", PlacementType.VIDEO_INTERSTITIAL)
        val shows = Recorder()
        PrivonorProgrammatic.showAd(activity, "$network-interstitial", shows)
        // Waits for two calls and expects them in exactly this order.
        assertEquals(listOf("onShow", "onClose"), shows.await(2))
        assertFalse(PrivonorProgrammatic.isAdAvailable("$network-interstitial"))

        Networks.load("$network-rewarded", rewarded = true)
        val rewarded = Networks.auctionId("$network-rewarded", PlacementType.VIDEO_REWARDED)
        val rewardedShows = Recorder()
        PrivonorProgrammatic.showRewardedAd(activity, "$network-rewarded", rewardedShows)
        // Sorted, because the three rewarded callbacks may arrive in any order; 5.0 is the reward
        // amount printed as a Float.
        assertEquals(listOf("onAdRewarded(5.0)", "onClose", "onShow"), rewardedShows.await(3).sorted())
        assertFalse(PrivonorProgrammatic.isRewardedAdAvailable("$network-rewarded"))

        // Start, close and billing reach the backend asynchronously, so each auction is polled
        // until all three are there.
        for (auction in listOf(interstitial, rewarded)) {
            TestBackend.await("START, CLOSE and billing of $auction") {
                Networks.events(auction).containsAll(listOf(EventName.START, EventName.CLOSE)) && Networks.billed(auction)
            }
        }
    }

    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun networks(): List<Array<Any>> = listOf("mintegral", "vungle", "meta", "pangle").map { arrayOf<Any>(it) }
    }
}

/** Pangle shows its ad object; when that is gone, the show loads it again from the stored response. */
@RunWith(RobolectricTestRunner::class)
class PangleShowTest {

    @Test
    fun showAfterTheAdObjectIsGoneLoadsAgainFromTheStoredResponse() {
        TestBackend.connect()
        Networks.register("pangle", true)
        try {
            Networks.load("pangle-interstitial")
            // The RequestAd count before showing; the show must leave it unchanged.
            val requests = Networks.backend.received(Backend.REQUEST_AD).size
            (ServiceContainer.adapterFactory.getAdapter(PrivonorAdaptersType.PANGLE) as PangleAdapter).fullScreenAd = null

            val shows = Recorder()
            // With fullScreenAd cleared, the show must still produce onShow and onClose by loading
            // from the stored response, without sending a new RequestAd.
            PrivonorProgrammatic.showAd(Robolectric.buildActivity(Activity::class.java).setup().get(), "pangle-interstitial", shows)
            assertEquals(listOf("onShow", "onClose"), shows.await(2))
            assertEquals(requests, Networks.backend.received(Backend.REQUEST_AD).size)
        } finally {
            // This class has no tearDown, so the finally unregisters Pangle even when an assertion
            // fails.
            Networks.register("pangle", false)
        }
    }
}
