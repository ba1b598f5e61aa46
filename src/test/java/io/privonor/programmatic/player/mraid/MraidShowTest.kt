package io.privonor.programmatic.player.mraid

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.ad.format.MainViewState
import app.client.ServiceContainer
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.Observer
import backend.Backend
import io.privonor.programmatic.R
import io.privonor.programmatic.api.billing_tracker.service.v1.NotifyRequest
import io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest
import io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest.EventName
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.api.s2s_wrapper.service.v1.ClickRequest
import io.privonor.programmatic.api.s2s_wrapper.service.v1.ViewRequest
import io.privonor.programmatic.player.mraid.ui.PrivonorMraidActivity
import io.privonor.programmatic.sdk.Configuration
import io.privonor.programmatic.sdk.PrivonorAdObserver
import io.privonor.programmatic.sdk.PrivonorProgrammatic
import io.privonor.programmatic.sdk.PrivonorRewardedAdShowListener
import io.privonor.programmatic.sdk.Recorder
import io.privonor.programmatic.sdk.TestBackend
import java.io.File
import java.net.URLDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers

/** Showing MRAID ads through PrivonorProgrammatic: the host opens the screen the SDK starts. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MraidShowTest.RecordingWebView::class])
class MraidShowTest {
    private lateinit var app: Application
    private val backend get() = TestBackend.backend
    private val recorder = Recorder()
    private var earlier = 0

    /** Keeps every URL loaded into a WebView: the engine's JavaScript arrives as javascript: URLs. */
    @Implements(WebView::class)
    class RecordingWebView : ShadowWebView() {
        val loaded: MutableList<String> = mutableListOf()

        @Implementation
        override fun loadUrl(url: String) {
            loaded += url
            super.loadUrl(url)
        }
    }

    @Before
    fun setUp() {
        app = TestBackend.connect()
        earlier = backend.received.size
    }

    /** What reached the backend during this test. */
    private fun received(path: String) = backend.received.drop(earlier).filter { it.path == path }

    private fun events() = received(Backend.EVENT_NOTIFY).map { it.content as TrackRequest }

    private fun awaitEvent(name: EventName) =
        TestBackend.await(name.name) { events().any { it.event_name == name } }.let { events().last { it.event_name == name } }

    /**
     * What a WebView does with the loaded markup: the page finishes, window.mraid is absent until the
     * engine injects it, or is there at once in a creative with its own.
     */
    private fun finishPage(webView: WebView, ownMraid: Boolean = false) {
        val shadow = shadowOf(webView)
        TestBackend.await("the bridge check") {
            shadow.webViewClient.onPageFinished(webView, "https://mraid.vendor.example/")
            shadow.lastEvaluatedJavascriptCallback != null
        }
        if (!ownMraid) shadow.lastEvaluatedJavascriptCallback.onReceiveValue("false")
        shadow.lastEvaluatedJavascriptCallback.onReceiveValue("true")
    }

    /** The page navigates to mraid://..., as the bridge's calls into native code do. */
    private fun navigate(activity: PrivonorMraidActivity, url: String): Boolean {
        val webView = activity.binding.mainContainer.getChildAt(0) as WebView
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)
    }

    /** Loads the placement, lets its page finish, shows it and opens the activity the SDK started. */
    private fun show(placementId: String, rewarded: Boolean = false): ActivityController<PrivonorMraidActivity> {
        if (rewarded) PrivonorProgrammatic.loadRewardedAd(Configuration(placementId), recorder)
        else PrivonorProgrammatic.loadAd(Configuration(placementId), recorder)
        recorder.await("onComplete($placementId)")
        return open(placementId, rewarded)
    }

    private fun open(placementId: String, rewarded: Boolean): ActivityController<PrivonorMraidActivity> {
        finishPage(engineWebView())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        if (rewarded) {
            PrivonorProgrammatic.showRewardedAd(host, placementId, object : PrivonorRewardedAdShowListener by recorder {
                override fun onAdRewarded(reward: Float) { recorder.events += "onAdRewarded($reward)" }
            })
        } else PrivonorProgrammatic.showAd(host, placementId, recorder)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PrivonorMraidActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(PrivonorMraidActivity::class.java, intent).setup()
        TestBackend.await("onShow") { "onShow" in recorder.events }
        return controller
    }

    /** The engine's WebView, which the load prepared; the screen places it in its layout. */
    private fun engineWebView() = ServiceContainer.mraidEngineLazy.value.webView!!

    private fun PrivonorMraidActivity.skipCountdown() {
        val limit = if (viewModel.state is MainViewState) longDelay.toLong() else shortDelay.toLong()
        TestBackend.await("the close button") {
            if (viewModel.countdownElapsedMs < limit) viewModel.countdownElapsedMs = limit
            binding.close.visibility == View.VISIBLE
        }
    }

    @Test
    fun showOpensTheScreenInjectsTheBridgeAndReportsTheView() {
        val activity = show("interstitial-mraid").get()

        val webView = activity.binding.mainContainer.getChildAt(0) as WebView
        assertTrue(webView === engineWebView())
        // Under Robolectric a WebView keeps a 0x0 frame; a real one fills its container and draws.
        ReflectionHelpers.setField(webView, "mRight", activity.binding.mainContainer.width)
        ReflectionHelpers.setField(webView, "mBottom", activity.binding.mainContainer.height)
        webView.viewTreeObserver.dispatchOnPreDraw()
        assertNotNull(activity.binding.logo.drawable)
        val markup = File("example/creatives/mraid.html").readText().replace("{{BACKEND}}", backend.url)
        assertEquals(markup, shadowOf(webView).lastLoadDataWithBaseURL.data)

        val scripts = Shadow.extract<RecordingWebView>(webView).loaded
        val injected = scripts.first { "window.atob" in it }.substringAfter("window.atob('").substringBefore("'")
        val bridge = URLDecoder.decode(String(Base64.decode(injected, Base64.DEFAULT)), "UTF-8")
        assertTrue(bridge.contains("window.mraid = mraid;") && bridge.contains("'mraid://' + command"))
        assertFalse("comments and indents are stripped", bridge.lines().any { it.startsWith(" ") || it.startsWith("//") })
        val (w, h) = activity.binding.mainContainer.run { width to height }
        val screen = app.resources.displayMetrics.run { "$widthPixels, $heightPixels" } // mdpi: dips are pixels
        for (call in listOf(
            "privonorBridge.notifyReadyEvent();", "privonorBridge.setIsViewable(true)", "privonorBridge.setState('default')",
            "privonorBridge.setScreenSize($screen);privonorBridge.setMaxSize($w, $h);" +
                "privonorBridge.setCurrentPosition($w, $h);privonorBridge.setDefaultPosition($w, $h);",
            "privonorBridge.notifySizeChangeEvent($w, $h);",
        )) assertTrue(call, "javascript:$call" in scripts)
        // An observer that its caller removes hears no more commands; the screen's own still does.
        val heard = mutableListOf<String>()
        val observer = Observer<String> { heard += it }
        activity.viewModel._jsCommands.observe(activity, observer)
        activity.viewModel._jsCommands.removeObserver(observer)
        activity.viewModel._jsCommands.value = "privonorBridge.setIsViewable(false)"
        assertEquals(emptyList<String>(), heard)
        assertTrue("javascript:privonorBridge.setIsViewable(false)" in scripts)

        assertEquals(listOf("onComplete(interstitial-mraid)", "onShow"), recorder.events)
        awaitEvent(EventName.CREATE_VIEW)
        awaitEvent(EventName.START)
        TestBackend.await("the S2S view") { received(Backend.S2S_VIEW).isNotEmpty() }
        assertEquals("${backend.url}/view", (received(Backend.S2S_VIEW).single().content as ViewRequest).url)
        TestBackend.await("the billing notice") { received(Backend.BILLING_NOTIFY).isNotEmpty() }
        assertEquals("b", (received(Backend.BILLING_NOTIFY).last().content as NotifyRequest).billing.b.utf8())
    }

    @Test
    fun creativeWithItsOwnMraidIsMadeReadyWithoutTheInjectedBridge() {
        PrivonorProgrammatic.loadAd(Configuration("interstitial-mraid"), recorder)
        recorder.await("onComplete(interstitial-mraid)")
        val webView = engineWebView()

        finishPage(webView, ownMraid = true)
        val scripts = Shadow.extract<RecordingWebView>(webView).loaded
        assertTrue("javascript:privonorBridge.notifyReadyEvent();" in scripts)
        assertFalse(scripts.any { "window.atob" in it })
    }

    @Test
    fun openGoesThroughTheS2sClickAndOpensItsUrl() {
        val activity = show("interstitial-mraid").get()

        assertTrue(navigate(activity, "mraid://open?url=" + Uri.encode("${backend.url}/landing")))

        TestBackend.await("the S2S click") { received(Backend.S2S_CLICK).isNotEmpty() }
        assertEquals("${backend.url}/click", (received(Backend.S2S_CLICK).single().content as ClickRequest).url)
        awaitEvent(EventName.CLICK)
        TestBackend.await("the click-through") { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("${backend.url}/click", opened.dataString)
        assertTrue(Shadow.extract<RecordingWebView>(activity.binding.mainContainer.getChildAt(0)).loaded
            .contains("javascript:window.privonorBridge.nativeCallComplete('open')"))
    }

    @Test
    fun pageCloseEndsARewardedAdWithItsRewardAndDestroysTheWebView() {
        val controller = show("rewarded-mraid", rewarded = true)
        val activity = controller.get()
        val webView = activity.binding.mainContainer.getChildAt(0) as WebView

        assertTrue(navigate(activity, "mraid://close"))

        assertTrue(activity.isFinishing)
        assertEquals(listOf("onComplete(rewarded-mraid)", "onShow", "onClose", "onAdRewarded(10.0)"), recorder.events)
        assertFalse(PrivonorProgrammatic.isRewardedAdAvailable("rewarded-mraid"))
        assertTrue(Shadow.extract<RecordingWebView>(webView).loaded
            .contains("javascript:window.privonorBridge.nativeCallComplete('close')"))
        awaitEvent(EventName.CLOSE)
        assertEquals("10.0", awaitEvent(EventName.REWARD_DELIVERED).event_value)

        controller.pause().stop().destroy()
        assertNull(webView.parent)
        assertTrue(shadowOf(webView).wasDestroyCalled())
    }

    @Test
    fun closeButtonShowsTheInstallPromptFirstThenEndsTheAd() {
        PrivonorProgrammatic.loadAd(Configuration("prompt-mraid"), recorder)
        recorder.await("onComplete(prompt-mraid)")
        TestBackend.await("the install prompt template") {
            PrivonorProgrammatic.getAdManager().adCacheManager.loadInstallPrompt(
                "prompt-mraid", PlacementType.VIDEO_INTERSTITIAL) != null
        }
        val activity = open("prompt-mraid", rewarded = false).get()
        val prompt = activity.binding.installPrompt
        assertTrue(shadowOf(prompt).lastLoadedUrl!!.endsWith("install_prompt.html?app=example"))
        assertEquals(View.INVISIBLE, activity.binding.close.visibility)

        activity.skipCountdown()
        activity.binding.close.performClick()
        assertEquals(View.VISIBLE, prompt.visibility)
        assertEquals(View.INVISIBLE, activity.binding.close.visibility)
        assertFalse(activity.isFinishing)
        awaitEvent(EventName.CLOSE)

        activity.skipCountdown()
        activity.binding.close.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(listOf("onComplete(prompt-mraid)", "onShow", "onClose"), recorder.events)
        TestBackend.await("the second CLOSE") { events().count { it.event_name == EventName.CLOSE } == 2 }
        assertFalse(PrivonorProgrammatic.isAdAvailable("prompt-mraid"))
    }

    @Test
    fun infoSheetPausesTheCountdownUntilDismissed() {
        val activity = show("interstitial-mraid").get()
        TestBackend.await("the countdown") { activity.viewModel.countdownElapsedMs > 0 }

        activity.binding.info.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.bottomSheetDialog.isShowing)
        assertTrue(activity.binding.infoLayout.parent === activity.bottomSheetBinding.spacer)
        assertNull(activity.timer)

        activity.binding.info.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.bottomSheetDialog.isShowing)
        assertFalse(activity.binding.infoLayout.parent === activity.bottomSheetBinding.spacer)
        assertNotNull(activity.timer)
    }

    @Test
    fun mockedMraidIsShownTheSameWay() {
        PrivonorProgrammatic.loadMockedMraid(app, "mocked-mraid", "example_mraid", recorder as PrivonorAdObserver)
        recorder.await("Success(mocked-mraid)")
        val activity = open("mocked-mraid", rewarded = false).get()

        val webView = activity.binding.mainContainer.getChildAt(0) as WebView
        val markup = app.resources.openRawResource(R.raw.example_mraid).use { String(it.readBytes()) }
        assertEquals(markup, shadowOf(webView).lastLoadDataWithBaseURL.data)
        awaitEvent(EventName.START)
    }
}
