/*
 * Drives PrivonorProgrammatic's load calls against the TestBackend server and checks what reaches
 * it and what ends up stored. Each test first calls connect(), which points the SDK at the
 * backend. It also empties the preferences, AdCacheManager.cache and the backend's log, so counts
 * taken from adRequests only cover the running test. The private load helper starts a load with a
 * fresh Recorder and blocks until the first listener call. The stored helper reads the cached
 * response back through the ad cache manager, and its !! fails the test when nothing is stored.
 * The tests cover VAST and MRAID bids, failed downloads, error paths, overlapping loads, expiry
 * with auto-reload, and mocked loads from raw resources.
 */
package io.privonor.programmatic.sdk

import ads.delivery.AdCacheManager
import android.app.Application
import app.ads.adapter.MraidVastAdapter
import app.assets.KeyBuilder
import app.client.ServiceContainer
import app.vast.model.AdUnit
import backend.Backend
import io.privonor.programmatic.R
import io.privonor.programmatic.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.api.ssp.service.v1.RequestAdRequest
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Loading ads from the stand-in backend through PrivonorProgrammatic. */
@RunWith(RobolectricTestRunner::class)
class LoadAdTest {
    private lateinit var app: Application
    /**
     * A getter, so every access goes through TestBackend's lazily started backend instead of a
     * copy taken when the test instance is built.
     */
    private val backend get() = TestBackend.backend
    /**
     * The log is filtered again on every read, so a size taken earlier is a snapshot that later
     * loads grow past.
     */
    private val adRequests get() = backend.received(Backend.REQUEST_AD)

    @Before
    fun setUp() {
        app = TestBackend.connect()
    }

    /**
     * Recorder.await() with its default count returns after the first listener call, so any later
     * callback is missing from the returned list.
     */
    private fun load(placementId: String, rewarded: Boolean = false): List<String> {
        val listener = Recorder()
        if (rewarded) PrivonorProgrammatic.loadRewardedAd(Configuration(placementId), listener)
        else PrivonorProgrammatic.loadAd(Configuration(placementId), listener)
        return listener.await()
    }

    /**
     * The type defaults to interstitial; rewarded ads must pass VIDEO_REWARDED or they are not
     * found.
     */
    private fun stored(placementId: String, type: PlacementType = PlacementType.VIDEO_INTERSTITIAL) =
        PrivonorProgrammatic.getAdManager().adCacheManager.loadAdResponse(placementId, type)!!

    @Test
    fun vastBidIsRequestedParsedDownloadedAndStored() {
        // Set before the load, so the request that load builds must carry this id as
        // external_user_id.
        PrivonorProgrammatic.setUserId("user-42")
        assertEquals(listOf("onComplete(interstitial-vast)"), load("interstitial-vast"))

        // last() is this load's request, because connect cleared the log and nothing else has
        // loaded since.
        val sent = adRequests.last()
        assertEquals(TestBackend.HASH, sent.headers["x-privonor-sdk-hash"])
        val request = sent.content as RequestAdRequest
        assertEquals("interstitial-vast", request.placement_config_id)
        assertEquals(app.packageName, request.bid_request.app.bundle)
        assertNotNull(request.bid_request.device)
        assertEquals("user-42", request.bid_request.user?.ext?.external_user_id)
        assertEquals(TestBackend.HASH, request.sdk.hash)
        assertTrue(request.session.id.isNotEmpty())

        assertTrue(PrivonorProgrammatic.isAdAvailable("interstitial-vast"))
        val ad = stored("interstitial-vast")
        assertEquals(backend.url + "/video.mp4", ad.vastModel?.mediaFile?.path)
        // The downloaded file must match the served file byte for byte, so a truncated or altered
        // download fails here.
        assertArrayEquals(File("example/creatives/video.mp4").readBytes(), File(ad.selectedMediaFilePath!!).readBytes())
        val companionKey = KeyBuilder.companionKey("interstitial-vast", "VIDEO_INTERSTITIAL")
        // The companion image can still be downloading after onComplete, so the shared cache is
        // polled under the companion key.
        TestBackend.await("the companion image") { (AdCacheManager.cache[companionKey] as? AdUnit)?.cachedFile != null }
        val companion = AdCacheManager.cache[companionKey] as AdUnit
        assertArrayEquals(File("example/creatives/companion.png").readBytes(), File(companion.cachedFile!!).readBytes())

        // A rewarded load is kept apart from interstitials: the same id counts as an available
        // rewarded ad but not as an interstitial.
        assertEquals(listOf("onComplete(rewarded-vast)"), load("rewarded-vast", rewarded = true))
        assertTrue(PrivonorProgrammatic.isRewardedAdAvailable("rewarded-vast"))
        assertFalse(PrivonorProgrammatic.isAdAvailable("rewarded-vast"))
    }

    @Test
    fun mraidBidPreparesTheEngineWithTheMarkup() {
        assertEquals(listOf("onComplete(interstitial-mraid)"), load("interstitial-mraid"))

        // The backend replaces {{BACKEND}} in the served markup, so the engine's WebView must have
        // received the same substituted text.
        val markup = File("example/creatives/mraid.html").readText().replace("{{BACKEND}}", backend.url)
        val webView = ServiceContainer.mraidEngineLazy.value.webView!!
        assertEquals(markup, shadowOf(webView).lastLoadDataWithBaseURL.data)
        assertTrue(PrivonorProgrammatic.isAdAvailable("interstitial-mraid"))
        // Read back from the preferences, as at the app's next start: no media was picked.
        AdCacheManager.cache.clear()
        // With the in-memory cache cleared, stored falls back to the persisted response, and an
        // MRAID bid has neither a media URL nor a file path.
        assertEquals(null to null, stored("interstitial-mraid").run { selectedMediaUrl to selectedMediaFilePath })
    }

    @Test
    fun downloadsAnsweredWithAnErrorStatusFailTheLoadOrCacheNothingAndAreClosed() {
        // A 404 on the video fails the whole load, and the error names the URL.
        backend.failingGets["/video.mp4"] = 404
        assertEquals(listOf("onError(Error downloading media file ${backend.url}/video.mp4)"), load("interstitial-vast"))
        // The pool only reaches zero connections after evictAll once every response body has been
        // closed.
        TestBackend.awaitResponsesClosed()

        // Failures of the companion image and the install template do not fail the load: it still
        // completes, and the companion is left without a cached file.
        backend.failingGets.clear()
        backend.failingGets["/companion.png"] = 500
        backend.failingGets["/install_prompt.html"] = 404
        // The template is kept in the files of the application the adapter was built with.
        val adapter = ServiceContainer.adapterFactory.getHandler(AdvancedBidding.PRIVONOR) as MraidVastAdapter
        // Deleting the kept template forces a fresh GET of install_prompt.html, which then meets
        // the 404 set above.
        File(adapter.app.filesDir, "privonor/media/install_prompt.html").delete()
        assertEquals(listOf("onComplete(vast-full)"), load("vast-full"))
        // Both requests run after onComplete, so they are awaited before checking that their
        // responses were closed.
        TestBackend.await("the companion and template requests") {
            backend.received("/companion.png").isNotEmpty() && backend.received("/install_prompt.html").isNotEmpty()
        }
        TestBackend.awaitResponsesClosed()
        val companion = AdCacheManager.cache[KeyBuilder.companionKey("vast-full", "VIDEO_INTERSTITIAL")] as AdUnit
        assertEquals(null, companion.cachedFile)
    }

    @Test
    fun failedLoadsEndInOnErrorAndTheNextLoadOfTheTypeStillRuns() {
        // No SDK hash yet, in the settings or stored: building the request throws.
        val metaData = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
        // This bundle is the one the SDK reads, so removing the key makes the next request build
        // throw; the finally puts the hash back for the later loads and tests.
        metaData.remove("io.privonor.programmatic.sdk.hash")
        try {
            assertEquals(listOf("onError(Error Loading Ad)"), load("interstitial-vast"))
        } finally {
            metaData.putString("io.privonor.programmatic.sdk.hash", TestBackend.HASH)
        }
        // An empty id is refused before any request, with its own message.
        assertEquals(listOf("onError(Placement Id is missing)"), load(""))
        // Loading a VIDEO_REWARDED placement through loadAd is refused with the type named.
        assertEquals(listOf("onError(wrong placementId(rewarded-vast) request for VIDEO_REWARDED)"), load("rewarded-vast"))
        assertEquals(listOf("onError(Ad with placementId: unsupported-bidder is not supported)"), load("unsupported-bidder"))
        // Only the onError prefix is checked, because the message of the parse failure is not
        // fixed here.
        assertTrue(load("broken-vast").single().startsWith("onError("))
        assertEquals(listOf("onError(adm is empty)"), load("empty-vast"))
        // The port is kept so the restarted server answers at the same URL the SDK was configured
        // with.
        val port = backend.port
        backend.shutdown()
        try {
            assertEquals(listOf("onError(Error Loading Ad)"), load("interstitial-vast"))
        } finally {
            backend.start(port)
        }
        // A successful load after all these failures shows that none of them left the interstitial
        // load slot held.
        assertEquals(listOf("onComplete(interstitial-vast)"), load("interstitial-vast"))
    }

    @Test
    fun secondLoadWhileTheFirstRunsStartsNoRequestAndSwapsTheListener() {
        // Two loadAd calls before the first finishes send one request: the second listener gets
        // the result and the first gets nothing.
        val before = adRequests.size
        val first = Recorder()
        val second = Recorder()
        PrivonorProgrammatic.loadAd(Configuration("interstitial-vast"), first)
        PrivonorProgrammatic.loadAd(Configuration("interstitial-vast"), second)

        assertEquals(listOf("onComplete(interstitial-vast)"), second.await())
        assertEquals(before + 1, adRequests.size)
        assertEquals(emptyList<String>(), first.events)

        // A load of the other type runs beside it and keeps its own listener.
        val rewarded = Recorder()
        // first is reused here; its events list is still empty, so await returns only this load's
        // result.
        PrivonorProgrammatic.loadAd(Configuration("vast-plain"), first)
        PrivonorProgrammatic.loadRewardedAd(Configuration("rewarded-vast"), rewarded)
        assertEquals(listOf("onComplete(vast-plain)"), first.await())
        assertEquals(listOf("onComplete(rewarded-vast)"), rewarded.await())
    }

    @Test
    fun expiredAdIsNotAvailableAndAutoReloadAsksAgainAtMostThreeTimes() {
        val id = "interstitial-vast"
        // With auto-reload on, an expired ad triggers a fresh request on its own.
        PrivonorProgrammatic.setAutoReload(true)
        load(id)
        val requests = adRequests.size
        val show = Recorder()
        // Moves createdAt back by 3,600,001 ms and stores the copy; the assertions below show that
        // this makes the ad unavailable.
        fun expire() {
            val repo = PrivonorProgrammatic.getAdManager().adCacheManager
            val ad = repo.loadAdResponse(id, PlacementType.VIDEO_INTERSTITIAL)!!
            repo.storeAdResponse(ad.copy(createdAt = ad.createdAt - 3_600_001))
        }

        expire()
        PrivonorProgrammatic.showAd(app, id, show)
        // Showing the expired ad reports onAdExpired and then onError, and starts the first
        // reload.
        assertEquals(listOf("onAdExpired", "onError(Ad is not available)"), show.events)
        for (reload in 1..3) {
            // Reload n is counted as the log reaching requests + n; for example, the third reload
            // leaves requests + 3.
            TestBackend.await("reload $reload") { adRequests.size == requests + reload }
            // The reload holds the load slot, so this load only hears its end.
            assertEquals(listOf("onComplete($id)"), load(id))
            expire()
            // This check reports onAdExpired to the show listener again and, in the first two
            // passes, starts the next reload; in the third pass no reload follows.
            assertFalse(PrivonorProgrammatic.isAdAvailable(id))
        }
        // The pause gives a fourth reload time to appear, so the count check below would catch
        // one.
        Thread.sleep(300)
        assertEquals(requests + 3, adRequests.size)
        // Four is the show's report plus one from each of the three isAdAvailable calls.
        assertEquals(4, show.events.count { it == "onAdExpired" })
    }

    @Test
    fun mockedLoadsReadTheHostAppsRawResourceWithoutAskingTheServer() {
        val requests = adRequests.size
        val vast = Recorder()
        // The raw VAST's media URL is on MEDIA_HOST, which the proxy selector routes to the
        // backend, so the media still downloads.
        PrivonorProgrammatic.loadMockedVast(Configuration("mocked-vast"), R.raw.example_vast, PlacementType.VIDEO_REWARDED, vast)
        // Mocked loads answer through the PrivonorResults overload, hence Success instead of
        // onComplete.
        assertEquals(listOf("Success(mocked-vast)"), vast.await())
        assertTrue(PrivonorProgrammatic.isRewardedAdAvailable("mocked-vast"))
        assertEquals("http://${TestBackend.MEDIA_HOST}/video.mp4", stored("mocked-vast", PlacementType.VIDEO_REWARDED).selectedMediaUrl)

        val mraid = Recorder()
        PrivonorProgrammatic.loadMockedMraid(app, "mocked-mraid", "example_mraid", mraid)
        assertEquals(listOf("Success(mocked-mraid)"), mraid.await())
        assertTrue(PrivonorProgrammatic.isAdAvailable("mocked-mraid"))
        // Neither mocked load sent a RequestAd.
        assertEquals(requests, adRequests.size)
    }
}
