package io.privonor.programmatic.player.vast

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import backend.Backend
import io.privonor.programmatic.R
import io.privonor.programmatic.api.billing_tracker.service.v1.NotifyRequest
import io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest
import io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest.EventName
import io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest.Extras.Click.Location
import io.privonor.programmatic.api.s2s_wrapper.service.v1.ClickRequest
import io.privonor.programmatic.api.s2s_wrapper.service.v1.ViewRequest
import io.privonor.programmatic.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.programmatic.api.shared.bidding.v1.BidderInfo
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.player.vast.ui.VastPlayerActivity
import io.privonor.programmatic.sdk.Configuration
import io.privonor.programmatic.sdk.PrivonorProgrammatic
import io.privonor.programmatic.sdk.Recorder
import io.privonor.programmatic.sdk.TestBackend
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Showing VAST ads through PrivonorProgrammatic: the host opens the player screen the SDK starts
 * and plays the video as a user would (the media player knows the file's duration, as on a device).
 */
@RunWith(RobolectricTestRunner::class)
class VastShowTest {
    private val backend get() = TestBackend.backend
    private val recorder = Recorder()
    private lateinit var host: Activity
    private lateinit var bidId: String
    private val screens = mutableListOf<ActivityController<VastPlayerActivity>>()

    @Before
    fun setUp() {
        TestBackend.connect()
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A browser, so that the SDK's resolveActivity check lets web links open.
        val browser = ComponentName("com.example.browser", "com.example.browser.Main")
        shadowOf(host.packageManager).addActivityIfNotPresent(browser)
        shadowOf(host.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
        })
    }

    @After
    fun tearDown() {
        backend.clickAnswer = { it }
        // Ends the screens' countdown timers, which would tick on into later tests.
        screens.forEach { it.pause().stop().destroy() }
    }

    private fun type(rewarded: Boolean) = if (rewarded) PlacementType.VIDEO_REWARDED else PlacementType.VIDEO_INTERSTITIAL

    private fun stored(id: String, rewarded: Boolean) =
        PrivonorProgrammatic.getAdManager().adCacheManager.loadAdResponse(id, type(rewarded))

    /** Loads the placement, waits for its companion image and install prompt, shows it and opens the started screen. */
    private fun show(
        id: String,
        rewarded: Boolean = false,
        beforeOpen: () -> Unit = {},
    ): ActivityController<VastPlayerActivity> {
        if (rewarded) PrivonorProgrammatic.loadRewardedAd(Configuration(id), recorder)
        else PrivonorProgrammatic.loadAd(Configuration(id), recorder)
        recorder.await("onComplete($id)")
        val ad = stored(id, rewarded)!!
        bidId = ad.adResponse.bid_response.id
        ad.vastModel?.companion?.staticResource?.let {
            TestBackend.await("the companion image") { ad.vastModel?.companion?.cachedFile != null }
        }
        ad.adResponse.bid_response.ext?.privonor_ext?.install_prompt?.let {
            TestBackend.await("the install prompt") {
                PrivonorProgrammatic.getAdManager().adCacheManager.loadInstallPrompt(id, type(rewarded)) != null
            }
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad.selectedMediaFilePath), ShadowMediaPlayer.MediaInfo(DURATION, 0))

        if (rewarded) PrivonorProgrammatic.showRewardedAd(host, id, recorder)
        else PrivonorProgrammatic.showAd(host, id, recorder)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(VastPlayerActivity::class.java.name, intent.component?.className)
        beforeOpen()
        val controller = Robolectric.buildActivity(VastPlayerActivity::class.java, intent).setup().also { screens += it }
        TestBackend.await("playback") { controller.get().binding.videoPlayer.mediaPlayer?.isPlaying == true }
        return controller
    }

    private fun play(ms: Int) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms.toLong()))

    private fun events() = backend.received(Backend.EVENT_NOTIFY).map { it.content as TrackRequest }
        .filter { it.tracking.auction.id == bidId }

    private fun awaitEvent(name: EventName, count: Int = 1): TrackRequest {
        TestBackend.await("$count $name") { events().count { it.event_name == name } >= count }
        return events().last { it.event_name == name }
    }

    private fun gets(path: String) = backend.received(path).count { it.method == "GET" }

    /** What the user sees after waiting out the countdown of [button]; the wait itself is skipped. */
    private fun VastPlayerActivity.waitFor(button: View) {
        val delay = (if (button === binding.close) shortDelay else longDelay).toLong()
        TestBackend.await("the countdown of the button") {
            if (viewModel.countdownElapsedMs < delay) viewModel.countdownElapsedMs = delay
            button.visibility == View.VISIBLE && button.isEnabled
        }
    }

    private fun VastPlayerActivity.opened(): Intent {
        TestBackend.await("an opened link") { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun showPlaysTheVideoAndReportsImpressionProgressAndBilling() {
        val activity = show("vast-full").get()

        assertEquals(R.style.PrivonorAdTheme, activity.packageManager.getActivityInfo(activity.componentName, 0).theme)
        assertSame(activity.binding.root, activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
        assertNotNull(activity.binding.mute.drawable)
        assertNotNull(activity.binding.countdownClose.progressBarView)
        assertEquals(listOf("onComplete(vast-full)", "onShow"), recorder.events)

        play(DURATION / 2)
        assertEquals(DURATION, activity.binding.progress.max)
        assertTrue(activity.binding.progress.progress >= DURATION / 2)
        play(DURATION)

        for (name in listOf(EventName.SHOW, EventName.START, EventName.FIRST_QUARTILE, EventName.MIDPOINT,
            EventName.THIRD_QUARTILE, EventName.COMPLETE)) awaitEvent(name)
        // A PRIVONOR bid's impression goes to the S2S View service; its tracking URLs are not fetched.
        TestBackend.await("the S2S view") { backend.received(Backend.S2S_VIEW).any { (it.content as ViewRequest).tracking.auction.id == bidId } }
        assertEquals("${backend.url}/pixel/impression",
            backend.received(Backend.S2S_VIEW).map { it.content as ViewRequest }.last { it.tracking.auction.id == bidId }.url)
        TestBackend.await("the imptracker") { gets("/pixel/imptracker") == 1 }
        TestBackend.await("the billing notice") {
            backend.received(Backend.BILLING_NOTIFY).any { (it.content as NotifyRequest).tracking.auction.id == bidId }
        }
        Thread.sleep(200)
        assertEquals(1, backend.received(Backend.BILLING_NOTIFY).count { (it.content as NotifyRequest).tracking.auction.id == bidId })
        assertEquals(0, gets("/pixel/start"))
    }

    @Test
    fun muteTogglesTheSoundTheIconAndTheEvents() {
        val activity = show("interstitial-vast").get()
        val player = activity.binding.videoPlayer

        activity.binding.mute.performClick()
        assertEquals(0f, shadowOf(player.mediaPlayer!!).leftVolume)
        assertEquals(R.drawable.privonor_btn_mute_24, shadowOf(activity.binding.mute.drawable).createdFromResId)
        awaitEvent(EventName.MUTE)

        activity.binding.mute.performClick()
        assertEquals(1f, shadowOf(player.mediaPlayer!!).leftVolume)
        assertEquals(R.drawable.privonor_btn_unmute_white, shadowOf(activity.binding.mute.drawable).createdFromResId)
        awaitEvent(EventName.UNMUTE)
    }

    @Test
    fun interstitialCanBeSkippedAfterItsCountdown() {
        val activity = show("interstitial-vast").get()
        TestBackend.await("the countdown") { activity.binding.countdownClose.visibility == View.VISIBLE }
        assertFalse(activity.binding.skipVideo.visibility == View.VISIBLE)

        activity.waitFor(activity.binding.skipVideo)
        activity.binding.skipVideo.performClick()

        awaitEvent(EventName.SKIP)
        assertNull(activity.binding.videoPlayer.mediaPlayer)
        assertEquals(View.VISIBLE, activity.binding.companionStatic.visibility)
    }

    @Test
    fun rewardedCannotBeSkippedAndRewardsAtItsEnd() {
        val activity = show("rewarded-vast", rewarded = true).get()
        play(DURATION / 2)
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.timer)
        assertFalse(activity.binding.skipVideo.visibility == View.VISIBLE)

        play(DURATION)
        activity.waitFor(activity.binding.close)
        activity.binding.close.performClick()

        assertTrue(activity.isFinishing)
        assertEquals(listOf("onComplete(rewarded-vast)", "onShow", "onClose", "onAdRewarded(10.0)"), recorder.events)
        assertEquals("10.0", awaitEvent(EventName.REWARD_DELIVERED).event_value)
    }

    @Test
    fun tapOnThePrivonorVideoOpensTheS2sClickAnswerOrElseTheClickThrough() {
        backend.clickAnswer = { "$it?via=s2s" }
        val activity = show("interstitial-vast").get()

        activity.binding.videoPlayer.performClick()
        assertEquals("${backend.url}/landing?via=s2s", activity.opened().dataString)
        assertEquals("${backend.url}/landing", (backend.received(Backend.S2S_CLICK).last().content as ClickRequest).url)
        val click = awaitEvent(EventName.CLICK)
        assertEquals(listOf("${backend.url}/pixel/click"), click.dsp_urls)
        assertEquals(Location.VIDEO, click.extras?.click?.location)

        backend.clickAnswer = { error("S2S click refused") }
        activity.binding.videoPlayer.performClick()
        assertEquals("${backend.url}/landing", activity.opened().dataString)
        awaitEvent(EventName.CLICK, count = 2)
    }

    @Test
    fun anotherBiddersTrackingUrlsAreFetchedAndItsTapOpensTheClickThrough() {
        // Only PRIVONOR bids reach this screen through the SDK's routing; the bid is handed to the
        // screen as one of another bidder, as the player's own branches allow.
        val repo = PrivonorProgrammatic.getAdManager().adCacheManager
        val activity = show("interstitial-vast") {
            val ad = repo.loadAdResponse("interstitial-vast", PlacementType.VIDEO_INTERSTITIAL)!!
            val bid = ad.adResponse.bid_response.copy(bidder = BidderInfo("other-dsp", AdvancedBidding.NONE))
            // Its start URLs: first one that no HTTP client can parse, last a pixel that answers an image.
            val vast = ad.vastModel!!.run {
                copy(trackingEvents = trackingEvents + ("START" to listOf("not a url") + trackingEvents["START"]!! + "${backend.url}/companion.png"))
            }
            repo.storeAdResponse(ad.copy(adResponse = ad.adResponse.copy(bid_response = bid), vastModel = vast))
        }.get()
        val clicks = backend.received(Backend.S2S_CLICK).size

        play(DURATION)
        activity.binding.videoPlayer.performClick()

        assertEquals("${backend.url}/landing", activity.opened().dataString)
        assertEquals(clicks, backend.received(Backend.S2S_CLICK).size)
        for (path in listOf("/pixel/impression", "/pixel/start", "/pixel/complete", "/pixel/click")) {
            TestBackend.await(path) { gets(path) > 0 }
        }
        assertEquals(listOf("${backend.url}/pixel/impression"), awaitEvent(EventName.IMPRESSION).dsp_urls)
        awaitEvent(EventName.START)
        TestBackend.awaitResponsesClosed()
    }

    @Test
    fun afterTheVideoTheEndCardThenTheInstallPromptThenCloseEndsTheAd() {
        val activity = show("vast-full").get()
        play(DURATION)

        assertEquals(View.VISIBLE, activity.binding.companionStatic.visibility)
        assertEquals(View.INVISIBLE, activity.binding.videoPlayer.visibility)
        assertNotNull(activity.binding.companionStatic.drawable)
        assertEquals(listOf("${backend.url}/pixel/companion"), awaitEvent(EventName.CREATE_VIEW).dsp_urls)
        assertTrue(events().any { it.event_name == EventName.SHOW && it.extras?.show?.location == Location.ENDCARD })

        activity.binding.companionStatic.performClick()
        assertEquals("${backend.url}/landing", activity.opened().dataString)
        assertEquals(Location.ENDCARD, awaitEvent(EventName.CLICK).extras?.click?.location)

        assertFalse(activity.binding.close.visibility == View.VISIBLE)
        activity.waitFor(activity.binding.close)
        activity.binding.close.performClick()
        val prompt = activity.binding.installPrompt
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, prompt.visibility)
        assertTrue(shadowOf(prompt).lastLoadedUrl!!.endsWith("install_prompt.html?app=example"))
        awaitEvent(EventName.CLOSE)

        activity.waitFor(activity.binding.close)
        activity.binding.close.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(listOf("onComplete(vast-full)", "onShow", "onClose"), recorder.events)
        awaitEvent(EventName.CLOSE, count = 2)
        assertFalse(PrivonorProgrammatic.isAdAvailable("vast-full"))
    }

    @Test
    fun companionWithImageAndHtmlShowsTheHtml() {
        val activity = show("vast-html").get()
        play(DURATION)

        assertEquals(View.VISIBLE, activity.binding.companionWeb.visibility)
        assertEquals(View.INVISIBLE, activity.binding.companionStatic.visibility)
        assertTrue(shadowOf(activity.binding.companionWeb).lastLoadDataWithBaseURL.data.contains("${backend.url}/landing"))
    }

    @Test
    fun adWithoutCompanionOrInstallPromptCanBeClosed() {
        val activity = show("vast-plain").get()
        play(DURATION)

        activity.waitFor(activity.binding.close)
        activity.binding.close.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(listOf("onComplete(vast-plain)", "onShow", "onClose"), recorder.events)
        awaitEvent(EventName.CLOSE)
    }

    @Test
    fun showFailsOfflineOrWithoutAnAdAndShowRewardedAdNeedsNoListener() {
        PrivonorProgrammatic.loadRewardedAd(Configuration("rewarded-vast"), recorder)
        recorder.await("onComplete(rewarded-vast)")
        val connectivity = shadowOf(host.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

        connectivity.setDefaultNetworkActive(false)
        PrivonorProgrammatic.showRewardedAd(host, "rewarded-vast", recorder)
        connectivity.setDefaultNetworkActive(true)
        PrivonorProgrammatic.showAd(host, "rewarded-vast", recorder)
        assertEquals(listOf("onComplete(rewarded-vast)", "onError(No Internet Connection)", "onError(Ad is not available)"),
            recorder.events)
        assertTrue(PrivonorProgrammatic.isRewardedAdAvailable("rewarded-vast"))

        PrivonorProgrammatic.showRewardedAd(host, "rewarded-vast")
        assertEquals(VastPlayerActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
    }

    @Test
    fun infoSheetPausesPlaybackAndCountdownAndPutsTheInfoBarBack() {
        val activity = show("interstitial-vast").get()
        val infoLayout = activity.binding.infoLayout
        val home = infoLayout.parent
        val index = activity.binding.bottomContainer.indexOfChild(infoLayout)
        TestBackend.await("the countdown") { activity.timer != null }

        activity.binding.info.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.bottomSheetDialog.isShowing)
        assertSame(activity.bottomSheetBinding.spacer, infoLayout.parent)
        assertEquals(View.VISIBLE, activity.bottomSheetBinding.buttonWhySee.visibility)
        assertFalse(activity.binding.videoPlayer.mediaPlayer!!.isPlaying)
        assertNull(activity.timer)
        awaitEvent(EventName.PAUSE)

        activity.binding.info.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.bottomSheetDialog.isShowing)
        assertSame(home, infoLayout.parent)
        assertEquals(index, activity.binding.bottomContainer.indexOfChild(infoLayout))
        assertTrue(activity.binding.videoPlayer.mediaPlayer!!.isPlaying)
        assertNotNull(activity.timer)
        awaitEvent(EventName.RESUME)
    }

    private companion object {
        const val DURATION = 5000
    }
}
