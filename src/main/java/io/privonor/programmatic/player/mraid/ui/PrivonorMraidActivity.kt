/*
 * Shows an MRAID ad in a full-screen activity that can also open a bottom sheet. onCreate builds
 * the binding by hand and asks the view model to load the placement named in the intent extras. It
 * then attaches the engine's shared WebView, subscribes to the view model's LiveData and sends
 * screen geometry to the creative. Markup comes in through admMarkupData, or from a raw resource
 * when the mock extras are set, and goes to the engine; scripts for the page come back through
 * jsCommandsData. The close button stays hidden behind a countdown whose elapsed time is kept in
 * the view model. The engine's WebView comes from ServiceContainer, so onDestroy detaches it,
 * destroys it and clears the shared reference.
 */
package io.privonor.programmatic.player.mraid.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import io.privonor.programmatic.R
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.domain.PrivonorResults
import sdk.programmatic.core.databinding.ActivityMraidBinding
import app.client.ServiceContainer
import app.assets.Logger
import app.ad.format.AdWebViewClient
import app.ad.format.BottomSheetActivity
import app.ad.format.LoadingViewState
import app.ad.format.MainViewState
import app.ad.format.ViewStateViewModelFactory
import app.vast.model.TrackingEvent
import app.ui.mraid.MraidAction
import app.mraid.engine.MRAID_CLOSE
import app.mraid.engine.MraidEngine
import app.mraid.engine.MraidViewModel
import app.mraid.engine.MraidWebViewClient
import app.analytics.event.Severity
import app.ads.adapter.base.makeGone
import app.ads.adapter.base.makeVisible
import app.ads.adapter.base.makeInvisible
import io.privonor.programmatic.player.vast.widget.CountDownView
import io.privonor.programmatic.player.vast.widget.CountDownView.Companion.updateProgress

internal class PrivonorMraidActivity : BottomSheetActivity() {

    /**
     * Created on first access through ViewModelProvider, so the instance is scoped to this
     * activity and outlives configuration changes.
     */
    val viewModel: MraidViewModel by lazy {
        ViewModelProvider(
            this,
            ViewStateViewModelFactory(this)
        )[MraidViewModel::class.java]
    }

    /**
     * Supplied by ServiceContainer rather than built here, so its WebView has to be re-parented
     * into this activity's container in initWebView.
     */
    val mraidEngine: MraidEngine by ServiceContainer.mraidEngineLazy
    /**
     * Assigned in onCreate; any member that touches it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMraidBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_mraid, null, false)
        // Fails in onCreate with the resource name of the missing id, so a layout mismatch shows
        // up at once rather than as a later null.
        fun <T : View> requireView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val close: ImageView = requireView(R.id.close)
        val countdownClose: CountDownView = requireView(R.id.countdown_close)
        val info: ImageView = requireView(R.id.info)
        val infoContainer: FrameLayout = requireView(R.id.info_container)
        val infoLayout: FrameLayout = requireView(R.id.info_layout)
        val installPrompt: WebView = requireView(R.id.install_prompt)
        val logo: ImageView = requireView(R.id.logo)
        val mainContainer: FrameLayout = requireView(R.id.main_container)
        val skipVideo: ImageView = requireView(R.id.skip_video)
        val webProgressLoading: ProgressBar = requireView(R.id.web_progress_loading)
        // The cast throws ClassCastException if the root of activity_mraid is not a
        // RelativeLayout, and the arguments must follow the constructor's order.
        binding = ActivityMraidBinding(
            view as RelativeLayout,
            close,
            countdownClose,
            info,
            infoContainer,
            infoLayout,
            installPrompt,
            logo,
            mainContainer,
            skipVideo,
            webProgressLoading
        )

        setContentView(binding.root)

        installInsetsListener(binding.root, binding.infoContainer)

        val adPlacementId = intent.getStringExtra("Privonor_Ad_Placement_Id")
        // The type falls back to VIDEO_INTERSTITIAL when the extra is absent.
        val adPlacementTypeValue = intent.getIntExtra("Privonor_Ad_Placement_Type", PlacementType.VIDEO_INTERSTITIAL.value)
        // Without a placement id there is nothing to show
        if (adPlacementId.isNullOrEmpty()) {
            // finish() does not return early, so the WebView setup, the observers and the metrics
            // below still run on this path.
            finish()
        } else {
            // A stored value that fromValue does not recognise also falls back to
            // VIDEO_INTERSTITIAL.
            val adPlacementType = PlacementType.fromValue(adPlacementTypeValue) ?: PlacementType.VIDEO_INTERSTITIAL

            viewModel.loadPlacement(adPlacementId, adPlacementType)
        }

        // Must run before sendScreenMetrics, which reads the WebView's size and position inside
        // mainContainer.
        initWebView()
        observeViewModel()
        loadMockedMraid()
        sendScreenMetrics()
        inflateBottomSheet()
    }

    override fun onDestroy() {
        // All cleanup shares one try, so an exception in an early step skips the steps after it;
        // the failure is logged and reported only when ServiceContainer is initialized.
        try {
            // The engine and its WebView come from ServiceContainer, not from this activity, so
            // the WebView is destroyed and the shared reference cleared here, after it has left
            // this activity's container.
            binding.mainContainer.removeView(mraidEngine.webView)
            with(mraidEngine) {
                reset()
                webView?.let {
                    it.removeAllViews()
                    it.destroy()
                }
                // A later initWebView then finds null and attaches nothing until the engine has a
                // new WebView.
                webView = null
            }
            binding.root.removeView(binding.installPrompt)
            binding.installPrompt.removeAllViews()
            binding.installPrompt.destroy()
        } catch (e: Exception) {
            Logger.logWarning("tryOptional WARNING", e)
            if (ServiceContainer.isInitialized()) {
                ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }
        }

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The countdown progress lives in viewModel.countdownElapsedMs, so stopping the timer here
        // pauses it rather than losing it.
        releaseTimer()
    }

    override fun onResume() {
        super.onResume()
        // A countdown that has not begun (elapsed 0) is left for viewableData to start.
        if (viewModel.countdownElapsedMs > 0L) {
            startCountdown()
        }
    }

    // Back navigation is intentionally not forwarded; the ad has to be closed via its close button.
    override fun onBackPressed() {
        Logger.logInfo("onBackPressed: trying to close Mraid Ad")
    }

    override fun inflateBottomSheet() {
        super.inflateBottomSheet()
        // The spacer is sized before the sheet is toggled.
        binding.info.setOnClickListener {
            updateSpacerView(binding.infoLayout)
            toggleSheet()
        }
    }

    /**
     * The close, skip and countdown views always receive identical margin changes, so they stay
     * aligned with each other.
     */
    override fun onInsetsApplied() {
        applyMargins(binding.close)
        applyMargins(binding.skipVideo)
        applyMargins(binding.countdownClose)
    }

    override fun onRightInsetChanged(inset: Int) {
        applyRightMargin(binding.close, inset)
        applyRightMargin(binding.skipVideo, inset)
        applyRightMargin(binding.countdownClose, inset)
    }

    override fun onPortraitCutout(inset: Int) {
        applyTopMargin(binding.close, inset)
        applyTopMargin(binding.skipVideo, inset)
        applyTopMargin(binding.countdownClose, inset)
    }

    override fun onLandscapeCutout(inset: Int) {
        // Only the start padding changes; top, end and bottom keep their current values.
        binding.infoContainer.setPaddingRelative(inset, binding.infoContainer.paddingTop, binding.infoContainer.paddingEnd, binding.infoContainer.paddingBottom)
    }

    override fun onReverseCutout(inset: Int) {
        // The end side is padded and the three buttons also move in by the same inset.
        binding.infoContainer.setPaddingRelative(binding.infoContainer.paddingStart, binding.infoContainer.paddingTop, inset, binding.infoContainer.paddingBottom)
        applyRightMargin(binding.close, inset)
        applyRightMargin(binding.skipVideo, inset)
        applyRightMargin(binding.countdownClose, inset)
    }

    override fun onShown() {
        // The info layout stays white while the sheet is open and the countdown pauses. On
        // dismissal it turns black again and a countdown that had begun goes on.
        binding.infoLayout.setBackgroundColor(Color.WHITE)
        releaseTimer()
    }

    override fun onDismissed() {
        // The listener is installed on infoLayout here, while onCreate installs it on the root.
        installInsetsListener(binding.infoLayout, binding.infoContainer)
        binding.infoLayout.setBackgroundColor(Color.BLACK)
        if (viewModel.countdownElapsedMs > 0L) startCountdown()
    }

    fun initWebView() {
        val webViewClient = MraidWebViewClient(viewModel)
        // MraidWebViewClient is wrapped together with the engine in AdWebViewClient.
        mraidEngine.webView?.webViewClient = AdWebViewClient(
            webViewClient,
            mraidEngine
        )

        val container: ViewGroup = binding.mainContainer
        // Existing layout params are reused, otherwise MATCH_PARENT on both axes; addView throws
        // IllegalStateException if the WebView still has a parent, which onDestroy prevents by
        // removing it.
        mraidEngine.webView?.let { webView ->
            val layoutParams = webView.layoutParams
                ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            webView.layoutParams = layoutParams
            container.addView(webView, layoutParams)
        }

        binding.close.setOnClickListener {
            // On the first tap in MainViewState with an install prompt, the ad is not closed: the
            // state becomes LoadingViewState, MRAID_CLOSE is tracked, the prompt is shown and the
            // countdown restarts from 0. Because the state is no longer MainViewState, the
            // countdown now uses shortDelay, and the next tap takes the else branch.
            if (viewModel.state is MainViewState && viewModel.hasInstallPrompt()) {
                viewModel.setState(LoadingViewState)
                viewModel.sendTrackingEvent(TrackingEvent(MRAID_CLOSE))
                binding.installPrompt.makeVisible()
                binding.close.makeInvisible()
                viewModel.countdownElapsedMs = 0L
                startCountdown()
            } else {
                viewModel.handleMraidCall(MraidAction.CLOSE, null, MRAID_CLOSE)
            }
        }
        bindTouchViews(viewModel, binding.countdownClose, binding.skipVideo, binding.close, binding.installPrompt)
        mraidEngine.webView?.let { bindTouchViews(viewModel, it) }
    }

    fun observeViewModel() {
        viewModel.admMarkupData.observe(this) { data: String? ->
            if (!data.isNullOrEmpty()) {
                loadMraidData(data)
            }
        }
        viewModel.jsCommandsData.observe(this) { script: String? ->
            if (!script.isNullOrEmpty()) {
                mraidEngine.loadJavascript(script)
            }
        }
        viewModel.clickUrlData.observe(this) { url: String? ->
            if (url.isNullOrEmpty()) return@observe

            try {
                // The URL opens in whatever app handles ACTION_VIEW; a failure such as no matching
                // activity is caught and reported.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                Logger.logWarning("tryOptional WARNING", e)
                if (ServiceContainer.isInitialized()) {
                    ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                }
            }
        }
        viewModel.methodData.observe(this) { mraidAction ->
            when (mraidAction) {
                MraidAction.CLOSE -> {
                    // Close is always notified. Rewarded placements also pass the reward amount,
                    // which may be null, and track REWARD_DELIVERED before the ad is finished.
                    viewModel.adShowCallbacks.notifyClose(viewModel.requestAdResponse.placement.type)
                    if (viewModel.requestAdResponse.placement.type == PlacementType.VIDEO_REWARDED) {
                        val reward = viewModel.requestAdResponse.placement.reward
                        viewModel.adShowCallbacks.notifyRewarded(reward?.amount)
                        viewModel.eventTracker.trackEvent(TrackingEvent("REWARD_DELIVERED"), viewModel.requestAdResponse)
                    }
                    viewModel.finishAd()
                    finish()
                }
                else -> Logger.logInfo("Not implemented yet " + mraidAction.toString())
            }
        }
        viewModel.resetTriggerData.observe(this) {
            // A reset from the view model resends all geometry to the page.
            sendScreenMetrics()
        }
        viewModel.viewableData.observe(this) {
            // The countdown starts only once the ad is reported viewable.
            binding.webProgressLoading.makeGone()
            startCountdown()
        }
        viewModel.combinedResult.observe(this) { installPromptResult ->
            setupWebView(binding.installPrompt, viewModel, installPromptResult.first, installPromptResult.second)
        }
    }

    fun loadMockedMraid() {
        // Runs only when isMocked is true and a non-empty resource name is given.
        if (!intent.getBooleanExtra("isMocked", false)) return

        val mockedMraidPath = intent.getStringExtra("mockedMraidPath")
        if (mockedMraidPath.isNullOrEmpty()) return

        ServiceContainer.executor.runAsync(
            command = {
                val resourceId = resources.getIdentifier(mockedMraidPath, "raw", packageName)
                resources.openRawResource(resourceId).use { inputStream ->
                    val bytes = ByteArray(inputStream.available())
                    inputStream.read(bytes)
                    String(bytes, Charsets.UTF_8)
                }
            },
            callback = { result ->
                Logger.logInfo("loadMraid: finished loading ")
                if (result is PrivonorResults.Success) {
                    loadMraidData(result.result)
                }
            }
        )
    }

    fun loadMraidData(data: String) {
        // CREATIVEVIEW is tracked on every call, including repeated ones.
        viewModel.sendTrackingEvent(TrackingEvent("CREATIVEVIEW"))

        // An idle engine loads the markup. A busy engine that already has MRAID injected and is
        // not yet loading is resumed and the page is treated as finished instead of reloading. In
        // any other case the markup is dropped.
        if (!mraidEngine.isBusy()) {
            mraidEngine.loadData(data)
        } else if (!mraidEngine.dataLoadingFlag.get() && mraidEngine.mraidInjectedFlag.get()) {
            mraidEngine.dataLoadingFlag.set(true)
            mraidEngine.webView?.onResume()
            viewModel.onMraidPageFinished()
        }
    }

    fun startCountdown() {
        startTimer {
            // countdownElapsedMs grows by periodMs on every tick. With a tick of 100 and a limit
            // of 500, the ring shows 100 through 500, and the sixth tick (600) stops the timer and
            // reveals the close button.
            viewModel.countdownElapsedMs = viewModel.countdownElapsedMs + periodMs

            // runOnUiThread runs the block at once on the main thread and posts it otherwise, so
            // views are only touched on the main thread.
            runOnUiThread {
                val current = viewModel.countdownElapsedMs.toInt()
                // longDelay applies in MainViewState and shortDelay in every other state, for
                // example after the install prompt is shown.
                val limit = if (viewModel.state is MainViewState) {
                    longDelay
                } else {
                    shortDelay
                }
                if (current <= limit) {
                    binding.countdownClose.makeVisible()
                    binding.countdownClose.updateProgress(current, limit, text = "")
                } else {
                    releaseTimer()
                    binding.close.makeVisible()
                    binding.close.isEnabled = true
                    binding.countdownClose.makeGone()
                }
            }
        }
    }

    fun sendScreenMetrics() {

        val displayMetrics = resources.displayMetrics

        // The screen rectangle is always updated, even when there is no WebView.
        viewModel.screenMetrics.updateRect("screen", 0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)

        // Without a WebView only the screen rectangle is stored and no script is sent.
        val adView = mraidEngine.webView ?: return

        // The lambda ignores its arguments and reads positions and sizes straight from the views.
        val onSizeReady: (View, DisplayMetrics) -> Unit = { _, _ ->
            val rootLocation = IntArray(2)
            binding.mainContainer.getLocationOnScreen(rootLocation)
            viewModel.screenMetrics.updateRect(
                "root_view",
                rootLocation[0],
                rootLocation[1],
                binding.mainContainer.width,
                binding.mainContainer.height
            )

            val adLocation = IntArray(2)
            adView.getLocationOnScreen(adLocation)
            viewModel.screenMetrics.updateRect("default_view", adLocation[0], adLocation[1], adView.width, adView.height)
            viewModel.screenMetrics.updateRect("current_view", adLocation[0], adLocation[1], adView.width, adView.height)

            val metrics = viewModel.screenMetrics
            viewModel._jsCommands.value = "privonorBridge.setScreenSize(" + metrics.formatSize(metrics.screenRectDips) +
                ");privonorBridge.setMaxSize(" + metrics.formatSize(metrics.rootViewRectDips) +
                ");privonorBridge.setCurrentPosition(" + metrics.formatSize(metrics.currentAdRectDips) +
                ");privonorBridge.setDefaultPosition(" + metrics.formatSize(metrics.defaultAdRectDips) + ");"

            viewModel._jsCommands.value =
                "privonorBridge.notifySizeChangeEvent(" + metrics.formatSize(metrics.currentAdRectDips) + ");"
        }

        var width = adView.width
        var height = adView.height
        val sizeMetrics = DisplayMetrics()
        // Waits only when both dimensions are zero or less; a single positive dimension counts as
        // laid out.
        if (width <= 0 && height <= 0) {
            // The WebView has no size yet, wait until it has been laid out
            adView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    width = adView.width
                    height = adView.height
                    if (width > 0 || height > 0) {
                        // Removed on the first sized frame, so the metrics are sent once;
                        // returning true lets the frame draw.
                        adView.viewTreeObserver.removeOnPreDrawListener(this)
                        sizeMetrics.widthPixels = width
                        sizeMetrics.heightPixels = height
                        onSizeReady(adView, sizeMetrics)
                    }
                    return true
                }
            })
        } else {
            // Already laid out, so the geometry is sent right away.
            sizeMetrics.widthPixels = width
            sizeMetrics.heightPixels = height
            onSizeReady(adView, sizeMetrics)
        }
    }
}
