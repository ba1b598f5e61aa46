/*
 * Plays a VAST video ad and then its end card, which is a companion image or HTML, and can go on
 * to an install prompt. onCreate reads the placement extras and starts the view model's async
 * loads. observeViewModel then lets LiveData emissions drive the player, bindCompanion and
 * showAdControls, which picks the visible control. A timer adds up time in
 * viewModel.countdownElapsedMs, and updateCloseState uses it to reveal skip or close; it is
 * released on pause and when the sheet shows, and restarted on resume and dismissal. Inset and
 * cutout callbacks move the corner controls clear of system bars and cutouts.
 */
package io.privonor.programmatic.player.vast.ui

import app.ads.adapter.base.getScreenPosition
import app.ads.adapter.base.isPrivonorBid
import app.ads.adapter.base.makeGone
import app.ads.adapter.base.makeInvisible
import app.ads.adapter.base.makeVisible
import ads.sdk.core.databinding.VideoPlayerBinding
import app.client.ServiceContainer
import app.error.InvalidStateException
import app.error.SdkException
import app.assets.Logger
import app.ad.format.BottomSheetActivity
import app.ad.format.LoadingViewState
import app.ad.format.MainViewState
import app.ad.format.OfflineViewState
import app.ad.format.ViewStateViewModelFactory
import app.vast.model.AdUnit
import app.vast.model.TrackingEvent
import app.vast.player.JsClickBridge
import app.vast.player.PlayerStatusListener
import app.vast.player.VastPlayerViewModel
import app.analytics.event.Severity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import io.privonor.programmatic.api.event_tracker.service.v1.TrackRequest
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.player.vast.widget.CountDownView.Companion.updateProgress

/**
 * Back presses are ignored, so the ad ends only through close, skip handling or finish. finish and
 * onDestroy both call deliverReward, with true and false.
 */
internal class VastPlayerActivity : BottomSheetActivity() {

    /**
     * Assigned in onCreate before initViews; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VideoPlayerBinding

    /**
     * Resolved on first use with the activity as owner, so later reads return the same instance
     * while the activity's ViewModelStore lives.
     */
    val viewModel: VastPlayerViewModel by lazy {
        val factory = ViewStateViewModelFactory(this)
        ViewModelProvider(this, factory)[VastPlayerViewModel::class.java]
    }

    /**
     * Runs on every currentAdData emission. It only prepares the view; the resourceType observer
     * later decides which view showAdControls reveals.
     */
    fun bindCompanion(adUnit: AdUnit) {
        when {
            // HTML takes precedence, as in the view model's onShow, so the image is bound only
            // without HTML. When neither is set, nothing is bound. Both views start INVISIBLE
            // until showAdControls.
            !adUnit.cachedFile.isNullOrEmpty() && adUnit.htmlResource.isNullOrEmpty() -> {
                binding.companionStatic.apply {
                    visibility = View.INVISIBLE
                    setImageURI(Uri.parse(adUnit.cachedFile))
                    val clickThroughUrl = adUnit.clickThrough
                    // With a null clickThrough, a tap still records CLICKTRACKING with an empty
                    // URL list but opens nothing.
                    setOnClickListener {
                        val urls = if (clickThroughUrl == null) {
                            emptyList()
                        } else {
                            listOf(clickThroughUrl)
                        }
                        viewModel.trackEvent(
                            TrackingEvent("CLICKTRACKING", urls),
                            TrackRequest.Extras.Click.Location.ENDCARD
                        )
                        if (!clickThroughUrl.isNullOrEmpty()) {
                            viewModel.handleClick(clickThroughUrl)
                        }
                    }
                }
            }

            !adUnit.htmlResource.isNullOrEmpty() -> {
                binding.companionWeb.visibility = View.INVISIBLE
                binding.companionWeb.apply {
                    // JavaScript is needed for the injected mraid shim and for page scripts
                    // calling the Android bridge.
                    settings.javaScriptEnabled = true
                    isClickable = false
                    isScrollContainer = false
                    isVerticalScrollBarEnabled = false
                    isHorizontalScrollBarEnabled = false
                    setBackgroundColor(Color.WHITE)
                    webViewClient = object : WebViewClient() {
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            // The loaded page stays paused until the HTMLResource branch of the
                            // resourceType observer calls onResume.
                            binding.companionWeb.onPause()
                            // Only pages outside the companion base URL get the mraid shim
                            if (url != null && !url.contains(
                                    "https://companion.ads.example",
                                    ignoreCase = true
                                )
                            ) {
                                scheduleMraidInjection()
                            }
                        }

                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            // A null request is left to the WebView's default loading.
                            val uri = request?.url ?: return false
                            // Navigations before the end card is shown are loaded normally by the
                            // WebView.
                            if (binding.companionWeb.visibility != View.VISIBLE) return false
                            try {
                                // Example: while visible with the flag true, the URI goes to
                                // handleClick; with it false, a CLICKTRACKING event carries that
                                // URI and an ACTION_VIEW intent opens it.
                                if (viewModel.requestAdResponse.isPrivonorBid) {
                                    viewModel.handleClick(uri.toString())
                                } else {
                                    viewModel.trackEvent(
                                        TrackingEvent("CLICKTRACKING", listOf(uri.toString())),
                                        TrackRequest.Extras.Click.Location.ENDCARD
                                    )
                                    // If no app can handle the URI, startActivity throws
                                    // ActivityNotFoundException, which is caught below.
                                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                                }
                            } catch (e: Exception) {
                                // The error is logged, and reported as a warning only once
                                // ServiceContainer is initialized; the navigation is still
                                // consumed.
                                Logger.logError("tryOptional WARNING", e)
                                if (ServiceContainer.isInitialized()) {
                                    ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                                }
                            }
                            // Every navigation while visible is consumed here. It goes to an
                            // external viewer, or for a house bid through the view model's click
                            // handling, and the WebView never loads it itself.
                            return true
                        }
                    }
                    // Returning true for every console message marks it handled, so page console
                    // output is not passed on.
                    webChromeClient = SilentConsoleClient()
                    // Page scripts reach the bridge as window.Android; the mraid shim's mraid.open
                    // calls Android.onClick.
                    addJavascriptInterface(JsClickBridge(viewModel), "Android")
                    // The base URL is the same string onPageFinished checks, which separates the
                    // loaded companion markup from pages reached later. adUnit.htmlResource is
                    // passed as a format argument, so '%' characters inside it need no escaping.
                    loadDataWithBaseURL(
                        "https://companion.ads.example",
                        String.format(
                            "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>Companion</title></head><body>%1\$s</body></html>",
                            adUnit.htmlResource
                        ), "text/html", "UTF-8", null
                    )
                }
            }
        }
    }

    /**
     * Called once from onCreate, after binding is set and before extras are read or observers
     * registered.
     */
    fun initViews() {
        binding.close.apply {
            // Close stays disabled until updateCloseState passes shortDelay with close as its
            // target.
            isEnabled = false
            setOnClickListener {
                // CLOSE is tracked before the state check, so every tap records it, even in an
                // unexpected state.
                viewModel.trackEvent(TrackingEvent("CLOSE"), viewModel.clickLocation)
                when (val state = viewModel.state) {
                    OfflineViewState -> {
                        // The first close in OfflineViewState with an install prompt switches to
                        // LoadingViewState and shows the prompt over a black, playing video. The
                        // next close then finds LoadingViewState and finishes.
                        if (viewModel.hasInstallPrompt()) {
                            viewModel.setState(LoadingViewState)
                            binding.adContainer.setBackgroundColor(Color.BLACK)
                            binding.infoLayout.setBackgroundColor(Color.BLACK)
                            binding.bottomContainer.setBackgroundColor(Color.BLACK)
                            binding.companionWeb.makeInvisible()
                            binding.companionStatic.makeInvisible()
                            binding.close.makeInvisible()
                            binding.videoPlayer.makeVisible()
                            binding.installPrompt.makeVisible()
                            binding.countdownClose.makeVisible()
                            // Reset before startCountdown so the close countdown starts from zero;
                            // in LoadingViewState the timer targets close with shortDelay.
                            viewModel.countdownElapsedMs = 0L
                            startCountdown()
                            binding.videoPlayer.play()
                            viewModel.trackEvent(
                                TrackingEvent("SHOW"),
                                TrackRequest.Extras.Click.Location.INSTALL_PROMPT
                            )
                        } else {
                            finish()
                        }
                    }

                    LoadingViewState -> {
                        finish()
                    }

                    else -> {
                        // Reported only; the activity stays open.
                        val e = InvalidStateException(state, "Illegal state")
                        viewModel.crashReporter.report("ERROR_HANDLE_CLOSE", e)
                    }
                }
            }
        }

        binding.skipVideo.apply {
            isEnabled = true
            setOnClickListener {
                val player = binding.videoPlayer
                Logger.logDebug("onSkipClick")
                // onFinished is called directly, so skip runs the same completion path as natural
                // playback end; with no listener, playback just stops.
                player.trackEvent("SKIP")
                player.stop()
                player.playbackListener?.onFinished()
            }
        }

        binding.mute.apply {
            makeVisible()
            setOnClickListener {
                val player = binding.videoPlayer
                Logger.logDebug("onMuteClick")
                // Taps are ignored until a media player exists. The event names the new state: a
                // muted player sends UNMUTE.
                if (player.mediaPlayer != null) {
                    player.trackEvent(if (player.isMuted) "UNMUTE" else "MUTE")
                    player.isMuted = !player.isMuted
                    player.applyVolume()
                }
            }
        }
        // This is the class's own override, which also wires the info button.
        inflateBottomSheet()
        bindTouchViews(
            viewModel, binding.countdownClose, binding.videoPlayer, binding.companionStatic,
            binding.companionWeb, binding.skipVideo, binding.close
        )
    }

    /**
     * The mute end margin copies close's current right margin, or 0 if its params carry no
     * margins, before the left inset is applied.
     */
    override fun onLeftInsetChanged(left: Int) {
        applyMargins(
            binding.mute,
            end = (binding.close.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
        )
        applyLeftMargin(binding.mute, left)
    }

    /**
     * Only the right-hand controls take the right inset.
     */
    override fun onRightInsetChanged(right: Int) {
        applyRightMargin(binding.close, right)
        applyRightMargin(binding.skipVideo, right)
        applyRightMargin(binding.countdownClose, right)
    }

    override fun onInsetsApplied() {
        applyMargins(binding.close)
        applyMargins(binding.skipVideo)
        applyMargins(binding.countdownClose)
        applyMargins(binding.mute)
    }

    /**
     * A portrait cutout pushes all four corner controls down by its height.
     */
    override fun onPortraitCutout(cutout: Int) {
        applyMargins(
            binding.mute,
            end = (binding.close.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
        )
        applyTopMargin(binding.close, cutout)
        applyTopMargin(binding.skipVideo, cutout)
        applyTopMargin(binding.countdownClose, cutout)
        applyTopMargin(binding.mute, cutout)
    }

    /**
     * A start-side cutout pads the bottom container's start and shifts mute right, with its top
     * margin reset to 0.
     */
    override fun onLandscapeCutout(cutout: Int) {
        binding.bottomContainer.setPaddingRelative(
            cutout,
            binding.bottomContainer.paddingTop,
            binding.bottomContainer.paddingEnd,
            binding.bottomContainer.paddingBottom
        )
        applyLeftMargin(binding.mute, cutout)
        applyTopMargin(binding.mute, 0)
    }

    /**
     * An end-side cutout pads the bottom container's end and shifts the right-hand controls.
     */
    override fun onReverseCutout(cutout: Int) {
        binding.bottomContainer.setPaddingRelative(
            binding.bottomContainer.paddingStart,
            binding.bottomContainer.paddingTop,
            cutout,
            binding.bottomContainer.paddingBottom
        )
        applyRightMargin(binding.close, cutout)
        applyRightMargin(binding.skipVideo, cutout)
        applyRightMargin(binding.countdownClose, cutout)
    }

    /**
     * Runs the script one second later on the main thread. The script returns if mraid is already
     * defined; otherwise it adds a minimal mraid whose open forwards the URL to Android.onClick.
     * Each qualifying page finish schedules one run, so repeats on the same page do nothing.
     */
    fun scheduleMraidInjection() {
        Handler(Looper.getMainLooper()).postDelayed({
            binding.companionWeb.loadUrl(
                "javascript:" + """(function(){
  if("undefined" != typeof mraid) return;
  var parent = document.getElementsByTagName('head').item(0);
  var script = document.createElement('script');
  script.type = 'text/javascript';
  script.innerHTML = "var mraid = {}; mraid.open = function(url) { Android.onClick(url);};";
  parent.appendChild(script);
})()"""
            )
        }, 1_000)
    }

    /**
     * Each observer uses the activity as LifecycleOwner, so it gets values only while the activity
     * is started and is removed on destroy.
     */
    fun observeViewModel() {
        viewModel.vastData.observe(this) {
            // Each emission reloads the player, and SHOW below is tracked again each time.
            binding.videoPlayer.loadAd(it)
            // showNotified makes notifyShow fire only once per view model. The SHOW tracking below
            // is not guarded and fires on every emission.
            if (!viewModel.showNotified) {
                viewModel.showNotified = true
                viewModel.adShowCallbacks.notifyShow(viewModel.requestAdResponse.placement.type)
            }
            viewModel.trackEvent(TrackingEvent("SHOW"), TrackRequest.Extras.Click.Location.VIDEO)
        }

        // A non-empty type fires every tracking URL of the current ad: a map entry k to v becomes
        // TrackingEvent(k, listOf(v)).
        viewModel.resourceType.observe(this) { type ->
            if (!type.isNullOrEmpty()) {
                viewModel.currentAd?.trackingUrls?.forEach { (k, v) ->
                    viewModel.trackEvent(TrackingEvent(k, listOf(v)), TrackRequest.Extras.Click.Location.VIDEO)
                }
            }
            // Empty (no end card) keeps the video's last frame behind the close countdown. Null or
            // unknown types leave the layout unchanged.
            when (type) {
                "" -> showAdControls(binding.close, View.INVISIBLE)
                "HTMLResource" -> {
                    // The WebView is revealed and the player hidden; onResume undoes the pause
                    // from onPageFinished.
                    showAdControls(binding.companionWeb)
                    binding.infoLayout.setBackgroundColor(Color.WHITE)
                    binding.bottomContainer.setBackgroundColor(Color.WHITE)
                    binding.adContainer.setBackgroundColor(Color.WHITE)
                    binding.companionWeb.onResume()
                }

                "StaticResource" -> {
                    binding.companionStatic.isClickable = true
                    showAdControls(binding.companionStatic)
                }
            }
        }

        viewModel.clickUrlData.observe(this) { url ->
            try {
                // The intent starts only when some activity resolves it; other URLs are dropped
                // silently.
                val uri = Uri.parse(url)
                Intent(Intent.ACTION_VIEW, uri).also {
                    if (it.resolveActivity(packageManager) != null) {
                        startActivity(it)
                    }
                }
            } catch (e: Exception) {
                Logger.logError("tryOptional WARNING", e)
                if (ServiceContainer.isInitialized()) {
                    ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                }
            }
        }

        // Same resolve check as clickUrlData, but with no try/catch around parsing or launching.
        viewModel.clickFallbackData.observe(this) { url ->
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).also { if (it.resolveActivity(packageManager) != null) startActivity(it) }
        }

        // Each emission rebinds the companion for the new ad unit.
        viewModel.currentAdData.observe(this) { adUnit ->
            bindCompanion(adUnit)
        }

        // Each emitted pair is passed to setupWebView for the install prompt WebView.
        viewModel.pairMerger.value.observe(this) { pair ->
            setupWebView(binding.installPrompt, viewModel, pair.first, pair.second)
        }
    }

    /**
     * In MainViewState a rewarded video gets no timer, so skip never appears during playback.
     * Elsewhere each tick adds periodMs to the stored total, so restarts continue from it unless a
     * caller resets it first.
     */
    fun startCountdown() {
        if (viewModel.requestAdResponse.placement.type == PlacementType.VIDEO_REWARDED && viewModel.state is MainViewState) {
            return
        }
        startTimer {
            viewModel.countdownElapsedMs += periodMs
            // runOnUiThread runs the update at once on the main thread, or posts it there from
            // other threads.
            runOnUiThread {
                // During playback the countdown gates skip; afterwards it gates close.
                updateCloseState(
                    view = if (viewModel.state is MainViewState) binding.skipVideo else binding.close,
                    currentMs = viewModel.countdownElapsedMs.toInt()
                )
            }
        }
    }

    /**
     * In portrait the start padding of infoLayout and progress is cleared and other sides kept;
     * landscape changes nothing here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.infoLayout.setPaddingRelative(
                0,
                binding.infoLayout.paddingTop,
                binding.infoLayout.paddingEnd,
                binding.infoLayout.paddingBottom
            )
            binding.progress.setPaddingRelative(
                0,
                binding.progress.paddingTop,
                binding.progress.paddingEnd,
                binding.progress.paddingBottom
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Insets and initViews are set up before the extras are read, so the controls exist even
        // on the early-finish path.
        installInsetsListener(binding.root, binding.bottomContainer)
        initViews()

        val placementId = intent.getStringExtra("Privonor_Ad_Placement_Id")
        // A missing extra or an unknown value both fall back to VIDEO_INTERSTITIAL.
        val placementType = PlacementType.fromValue(
            intent.getIntExtra(
                "Privonor_Ad_Placement_Type",
                PlacementType.VIDEO_INTERSTITIAL.value
            )
        ) ?: PlacementType.VIDEO_INTERSTITIAL

        // A missing extra ends the activity with an error. An empty ID keeps it open, posts the
        // error to errorLiveData and starts no loading.
        if (placementId == null) {
            val e = SdkException("Internal Error loading Ad")
            // The error callback gets the resolved type even though the ID is missing.
            viewModel.adShowCallbacks.notifyError(e, placementType)
            finish()
            return
        }

        if (placementId.isEmpty()) {
            viewModel.errorLiveData.value = SdkException("PlacementId is empty")
        } else {
            // Stored before the three async loads start.
            viewModel.placementId = placementId
            viewModel.prepareAdAsync(placementId, placementType)
            viewModel.loadCachedAdAsync(placementId, placementType)
            viewModel.fetchInstallPromptAsync(placementId, placementType)
        }

        binding.companionStatic.isClickable = false

        // Listeners are attached before observers are registered, so they are in place when the
        // first vastData reaches loadAd.
        binding.videoPlayer.apply {
            setPlayerStatusListener(PlayerStatusListener(this@VastPlayerActivity))
            setEventListener(viewModel.playerListener)
        }
        observeViewModel()
    }

    override fun finish() {
        // deliverReward(true) runs here, and onDestroy later calls deliverReward(false), so a
        // normal finish reaches both.
        viewModel.deliverReward(true)
        super.finish()
    }

    override fun onDestroy() {
        viewModel.deliverReward(false)
        // The player is released first. Each WebView is detached from its parent before destroy,
        // and any failure is logged as a warning.
        binding.videoPlayer.release()
        try {
            binding.adContainer.removeView(binding.companionWeb)
            binding.companionWeb.removeAllViews()
            binding.companionWeb.destroy()
            binding.root.removeView(binding.installPrompt)
            binding.installPrompt.removeAllViews()
            binding.installPrompt.destroy()
        } catch (e: Exception) {
            Logger.logError("tryOptional WARNING", e)
            if (ServiceContainer.isInitialized()) {
                ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // LoadingViewState stops the player rather than pausing it; onResume then calls play() for
        // that state.
        when (viewModel.state) {
            is LoadingViewState -> binding.videoPlayer.stop()
            else -> binding.videoPlayer.pause()
        }
        // Only the timer is dropped; elapsed time stays in the view model, so onResume's
        // startCountdown continues from it.
        releaseTimer()
    }

    override fun onResume() {
        super.onResume()
        // Nothing resumes until a request ad response exists, for example on the first onResume
        // before loading has finished.
        if (viewModel.hasRequestAdResponse()) {
            binding.videoPlayer.resume(viewModel.vastResult)
            startCountdown()
            if (viewModel.state is LoadingViewState) {
                binding.videoPlayer.makeVisible()
                binding.videoPlayer.play()
            }
        }
    }

    override fun onBackPressed() {
        return
    }

    /**
     * The sheet pauses video and countdown. onDismissed restarts the countdown without resetting
     * countdownElapsedMs, so counting continues from where it stopped.
     */
    override fun onShown() {
        binding.infoLayout.setBackgroundColor(Color.WHITE)
        binding.videoPlayer.pause()
        releaseTimer()
    }

    override fun onDismissed() {
        // The insets listener is installed again for the info layout after each dismissal.
        installInsetsListener(binding.infoLayout, binding.infoContainer)
        // The background is white only while the HTML end card is visible, matching the white the
        // HTMLResource branch sets.
        val bgColor = if (binding.companionWeb.visibility == View.VISIBLE) {
            Color.WHITE
        } else {
            Color.BLACK
        }
        binding.infoLayout.setBackgroundColor(bgColor)
        binding.videoPlayer.resume(viewModel.vastResult)
        startCountdown()
    }

    override fun inflateBottomSheet() {
        super.inflateBottomSheet()
        binding.info.setOnClickListener {
            // The spacer takes the bottom container's current height before the sheet toggles;
            // with no sheet binding the spacer is left unchanged.
            val measuredHeight = binding.bottomContainer.height
            Logger.logWarning("updateSpacer: height = $measuredHeight")
            bottomSheetBinding?.let {
                it.spacer.layoutParams.height = measuredHeight
            }
            updateSpacerView(binding.infoLayout)
            toggleSheet()
        }
    }

    /**
     * Example: with a delay of 5000, currentMs 5000 still shows the countdown ring at full
     * progress, while 5001 stops the timer, reveals and enables the view, and hides the ring.
     */
    fun updateCloseState(view: View, currentMs: Int) {
        // The close button waits shortDelay; any other view waits longDelay.
        val requiredPlayTimeMs = if (view == binding.close) {
            shortDelay
        } else {
            longDelay
        }
        if (currentMs <= requiredPlayTimeMs) {
            binding.countdownClose.makeVisible()
            binding.countdownClose.updateProgress(
                currentMs,
                requiredPlayTimeMs,
                text = ""
            )
        } else {
            releaseTimer()
            view.makeVisible()
            view.isEnabled = true
            binding.countdownClose.makeGone()
            // Record where the now-enabled button sits on screen
            view.post {
                val checkPoint = view.getScreenPosition()
                viewModel.getCurrentPoint().set(checkPoint.x, checkPoint.y)
            }
        }
    }

    /**
     * Mute, progress and skip are hidden for every end card. The player takes the opposite
     * visibility: a VISIBLE view hides it, and INVISIBLE, as in the empty-type case, keeps it
     * showing.
     */
    fun showAdControls(visibleView: View, visibility: Int = View.VISIBLE) {
        binding.mute.makeGone()
        binding.progress.makeGone()
        binding.skipVideo.makeGone()
        visibleView.visibility = visibility
        binding.videoPlayer.visibility = when (visibility) {
            View.VISIBLE -> View.INVISIBLE
            else -> View.VISIBLE
        }
        if (viewModel.state is OfflineViewState) {
            // In OfflineViewState currentMs equals longDelay, which is not past it, so the
            // countdown ring shows full. The elapsed time is then reset and the timer restarted
            // against close with shortDelay.
            updateCloseState(binding.skipVideo, longDelay)
            viewModel.countdownElapsedMs = 0L
            startCountdown()
        }
    }

    class SilentConsoleClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean = true
    }
}
