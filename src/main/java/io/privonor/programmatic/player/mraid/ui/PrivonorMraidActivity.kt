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
import kotlin.text.Charsets
import sdk.programmatic.core.async.executeAsync
import sdk.programmatic.core.databinding.ActivityMraidBinding
import app.client.ServiceContainer
import app.assets.Logger
import app.ad.format.AdWebViewClient
import app.ad.format.BottomSheetActivity
import app.ad.format.LoadingViewState
import app.ad.format.MainViewState
import app.ad.format.ViewStateViewModelFactory
import sdk.programmatic.core.player.common.tracking.TrackingEvent
import app.ui.mraid.MraidAction
import app.mraid.engine.MraidEngine
import app.mraid.engine.MraidViewModel
import app.mraid.engine.MraidWebViewClient
import app.analytics.event.Severity
import sdk.programmatic.core.ui.view.ViewUtils

internal class PrivonorMraidActivity : BottomSheetActivity() {

    val viewModel: MraidViewModel by lazy {
        ViewModelProvider(
            this,
            ViewStateViewModelFactory(this)
        )[MraidViewModel::class.java]
    }

    val mraidEngine: MraidEngine by ServiceContainer::mraidEngine
    lateinit var binding: ActivityMraidBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_mraid, null, false)
        // A missing view fails fast with its resource name instead of a bare null.
        fun <T : View> requireView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val close: ImageView = requireView(R.id.close)
        val countdownClose: io.privonor.programmatic.player.vast.widget.CountDownView = requireView(R.id.countdown_close)
        val info: ImageView = requireView(R.id.info)
        val infoContainer: FrameLayout = requireView(R.id.info_container)
        val infoLayout: FrameLayout = requireView(R.id.info_layout)
        val installPrompt: WebView = requireView(R.id.install_prompt)
        val logo: ImageView = requireView(R.id.logo)
        val mainContainer: FrameLayout = requireView(R.id.main_container)
        val skipVideo: ImageView = requireView(R.id.skip_video)
        val webProgressLoading: ProgressBar = requireView(R.id.web_progress_loading)
        // The layout root must be a RelativeLayout or this cast throws.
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

        binding.root.bindTouchViews(binding.infoContainer)

        val adPlacementId = intent.getStringExtra("Privonor_Ad_Placement_Id")
        val adPlacementTypeValue = intent.getIntExtra("Privonor_Ad_Placement_Type", PlacementType.VIDEO_INTERSTITIAL.value)
        // Without a placement id there is nothing to show
        if (adPlacementId.isNullOrEmpty()) {
            // finish() does not end onCreate; the setup below still runs.
            finish()
        } else {
            // An unknown type value falls back to VIDEO_INTERSTITIAL.
            val adPlacementType = PlacementType.fromValue(adPlacementTypeValue) ?: PlacementType.VIDEO_INTERSTITIAL

            viewModel.loadPlacement(adPlacementId, adPlacementType)
        }

        // initWebView must run before sendScreenMetrics, which measures the WebView inside
        // mainContainer.
        initWebView()
        observeViewModel()
        loadMockedMraid()
        sendScreenMetrics()
        inflateBottomSheet()
    }

    override fun onDestroy() {
        try {
            // The engine and its WebView come from ServiceContainer, not from this activity, so
            // the WebView is destroyed and the shared reference cleared here.
            with(mraidEngine) {
                reset()
                webView?.let {
                    it.removeAllViews()
                    it.destroy()
                }
                webView = null
            }
            binding.mainContainer.removeView(mraidEngine.webView)
            binding.root.removeView(binding.installPrompt)
            binding.installPrompt.removeAllViews()
            binding.installPrompt.destroy()
        } catch (e: Exception) {
            Logger.logWarning("tryOptional WARNING", e)
            if (ServiceContainer.isReportingEnabled) {
                ServiceContainer.errorReporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }
        }

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The countdown progress lives in viewModel.pageFinishedData, so stopping the timer here
        // pauses it rather than losing it.
        stopTimer()
    }

    override fun onResume() {
        super.onResume()
        // A zero counter means either no page has finished yet or the close button has just reset
        // it, so a resume only restarts a countdown that had already begun.
        if (viewModel.pageFinishedData > 0L) {
            startCountdown()
        }
    }

    // Back navigation is intentionally not forwarded; the ad has to be closed via its close button.
    override fun onBackPressed() {
        Logger.logInfo("onBackPressed: trying to close Mraid Ad")
    }

    override fun inflateBottomSheet() {
        super.inflateBottomSheet()
        binding.info.setOnClickListener {
            // The spacer is updated before the sheet opens so the sheet lays out against it.
            binding.infoLayout.updateSpacerView()
            openInfoSheet()
        }
    }

    override fun onInsetsApplied() {
        applyCutoutMargins(binding.close)
        applyCutoutMargins(binding.skipVideo)
        applyCutoutMargins(binding.countdownClose)
    }

    override fun onRightInsetChanged(inset: Int) {
        binding.close.applyRightMargin(inset)
        binding.skipVideo.applyRightMargin(inset)
        binding.countdownClose.applyRightMargin(inset)
    }

    override fun onPortraitCutout(inset: Int) {
        binding.close.applyTopMargin(inset)
        binding.skipVideo.applyTopMargin(inset)
        binding.countdownClose.applyTopMargin(inset)
    }

    override fun onLandscapeCutout(inset: Int) {
        // A landscape cutout pads only the start side of the info container and keeps the other
        // paddings.
        binding.infoContainer.setPaddingRelative(inset, binding.infoContainer.paddingTop, binding.infoContainer.paddingEnd, binding.infoContainer.paddingBottom)
    }

    override fun onReverseCutout(inset: Int) {
        // A reverse cutout pads the end side and moves the top-right buttons by the same inset.
        binding.infoContainer.setPaddingRelative(binding.infoContainer.paddingStart, binding.infoContainer.paddingTop, inset, binding.infoContainer.paddingBottom)
        binding.close.applyRightMargin(inset)
        binding.skipVideo.applyRightMargin(inset)
        binding.countdownClose.applyRightMargin(inset)
    }

    override fun onShown() {
        // The info layout stays white while the sheet is open. On dismissal it turns black again
        // and its touch views are rebound.
        binding.infoLayout.setBackgroundColor(Color.WHITE)
    }

    override fun onDismissed() {
        binding.infoLayout.bindTouchViews(binding.infoContainer)
        binding.infoLayout.setBackgroundColor(Color.BLACK)
    }

    fun initWebView() {
        val engine = mraidEngine
        val webViewClient = MraidWebViewClient(viewModel)
        engine.webView?.webViewClient = AdWebViewClient(
            webViewClient,
            engine
        )

        val container: ViewGroup = binding.mainContainer
        mraidEngine.webView?.let { webView ->
            val layoutParams = webView.layoutParams
                ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            webView.layoutParams = layoutParams
            // ViewGroup.addView throws if the WebView still has a parent.
            container.addView(webView, layoutParams)
        }

        binding.close.setOnClickListener {
            // The first close tap during the main ad does not close it. It switches to the loading
            // state, shows the install prompt and restarts the countdown from zero, now limited by
            // shortDelay. The next tap, once the state is no longer MainViewState, sends
            // MraidAction.CLOSE.
            if (viewModel.state is MainViewState && viewModel.isBusy()) {
                viewModel.setState(LoadingViewState)
                viewModel.sendPlacementEvent(TrackingEvent("CLOSE"))
                ViewUtils.makeVisible(binding.installPrompt)
                ViewUtils.makeInvisible(binding.close)
                viewModel.pageFinishedData = 0L
                startCountdown()
            } else {
                viewModel.onAction(MraidAction.CLOSE, null, "CLOSE")
            }
        }
        registerClickViews(viewModel, binding.countdownClose, binding.skipVideo, binding.close, binding.installPrompt)
        mraidEngine.webView?.let { registerWebView(viewModel, it) }
    }

    fun observeViewModel() {
        viewModel.mraidData.observe(this) { data: String? ->
            if (!data.isNullOrEmpty()) {
                loadMraidData(data)
            }
        }
        viewModel.script.observe(this) { script: String? ->
            if (!script.isNullOrEmpty()) {
                mraidEngine.evaluateScript(script)
            }
        }
        viewModel.clickUrl.observe(this) { url: String? ->
            if (url.isNullOrEmpty()) return@observe

            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                Logger.logWarning("tryOptional WARNING", e)
                if (ServiceContainer.isReportingEnabled) {
                    ServiceContainer.errorReporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                }
            }
        }
        viewModel.mraidAction.observe(this) { mraidAction ->
            when (mraidAction) {
                MraidAction.CLOSE -> {
                    val mraidViewModel = viewModel
                    mraidViewModel.adNotifier.notifyClosed(mraidViewModel.adResponse.placement.type)
                    // Rewarded placements report the reward after the close notification. The
                    // amount is passed as null when the placement has no reward.
                    if (mraidViewModel.adResponse.placement.type == PlacementType.VIDEO_REWARDED) {
                        val reward = mraidViewModel.adResponse.placement.reward
                        mraidViewModel.adNotifier.notifyRewarded(reward?.amount)
                        mraidViewModel.eventTracker.track(TrackingEvent("REWARD_DELIVERED"), mraidViewModel.adResponse)
                    }
                    // finishAd runs before the activity finishes.
                    viewModel.finishAd()
                    finish()
                }
                else -> Logger.logInfo("Not implemented yet " + mraidAction.toString())
            }
        }
        viewModel.sizeChange.observe(this) {
            sendScreenMetrics()
        }
        // A loaded page hides the spinner and starts the countdown.
        viewModel.pageLoaded.observe(this) {
            ViewUtils.makeGone(binding.webProgressLoading)
            startCountdown()
        }
        viewModel.installPromptData.observe(this) { installPromptResult ->
            binding.installPrompt.setupWebView(viewModel, installPromptResult.first, installPromptResult.second)
        }
    }

    fun loadMockedMraid() {
        // A mock needs both the flag and a raw resource name. A failed load gives no Success
        // result, so nothing is shown.
        if (!intent.getBooleanExtra("isMocked", false)) return

        val mockedMraidPath = intent.getStringExtra("mockedMraidPath")
        if (mockedMraidPath.isNullOrEmpty()) return

        ServiceContainer.asyncScope.executeAsync(
            asyncing = {
                val resourceId = resources.getIdentifier(mockedMraidPath, "raw", packageName)
                resources.openRawResource(resourceId).use { inputStream ->
                    val bytes = ByteArray(inputStream.available())
                    inputStream.read(bytes)
                    String(bytes, Charsets.UTF_8)
                }
            },
            postTask = { result ->
                Logger.logInfo("loadMraid: finished loading ")
                if (result is PrivonorResults.Success) {
                    loadMraidData(result.result)
                }
            }
        )
    }

    fun loadMraidData(data: String) {
        viewModel.sendPlacementEvent(TrackingEvent("CREATIVEVIEW"))

        // An idle engine loads the markup directly. A busy engine that already has MRAID injected
        // but no data loading reuses the current page instead of reloading it. Setting
        // dataLoadingFlag makes that branch run at most once. Any other busy state drops the data.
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
            val mraidViewModel = viewModel
            // pageFinishedData grows by tickInterval on every tick. With a tick of 100 and a limit
            // of 500, the ring shows 100 through 500, and the sixth tick (600) stops the timer and
            // reveals the close button.
            mraidViewModel.pageFinishedData = mraidViewModel.pageFinishedData + tickInterval

            runOnUiThread {
                val current = viewModel.pageFinishedData.toInt()
                val limit = if (viewModel.state is MainViewState) {
                    longDelay
                } else {
                    shortDelay
                }
                // The limit is inclusive, so a tick landing exactly on it still shows the
                // countdown.
                if (current <= limit) {
                    ViewUtils.makeVisible(binding.countdownClose)
                    binding.countdownClose.updateProgress(current, limit, value = "")
                } else {
                    stopTimer()
                    ViewUtils.makeVisible(binding.close)
                    binding.close.isEnabled = true
                    ViewUtils.makeGone(binding.countdownClose)
                }
            }
        }
    }

    fun sendScreenMetrics() {

        val displayMetrics = resources.displayMetrics

        // The screen rect is recorded even when there is no WebView yet; the view rects need one.
        viewModel.screenMetrics.updateRect("screen", 0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)

        val adView = mraidEngine.webView ?: return

        // The default and current positions both get the WebView's present bounds. The size and
        // position setters are posted before notifySizeChangeEvent, so the page sees the new
        // values when the event fires.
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

            val mraidViewModel = viewModel
            val metrics = mraidViewModel.screenMetrics
            mraidViewModel.scriptCommand.value = "privonorBridge.setScreenSize(" + metrics.asJson(metrics.screenRectDips) +
                ");privonorBridge.setMaxSize(" + metrics.asJson(metrics.rootViewRectDips) +
                ");privonorBridge.setCurrentPosition(" + metrics.asJson(metrics.currentAdRectDips) +
                ");privonorBridge.setDefaultPosition(" + metrics.asJson(metrics.defaultAdRectDips) + ");"

            val changedMetrics = mraidViewModel.screenMetrics
            mraidViewModel.scriptCommand.value =
                "privonorBridge.notifySizeChangeEvent(" + changedMetrics.asJson(changedMetrics.currentAdRectDips) + ");"
        }

        var width = adView.width
        var height = adView.height
        val sizeMetrics = DisplayMetrics()
        // Only when both sides are non-positive is the view treated as not laid out; a single
        // positive side counts as sized.
        if (width <= 0 && height <= 0) {
            // The WebView has no size yet, wait until it has been laid out
            adView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    width = adView.width
                    height = adView.height
                    if (width > 0 || height > 0) {
                        // The listener removes itself so the metrics are sent once per call.
                        // Returning true lets the frame draw.
                        adView.viewTreeObserver.removeOnPreDrawListener(this)
                        sizeMetrics.widthPixels = width
                        sizeMetrics.heightPixels = height
                        onSizeReady(adView, sizeMetrics)
                    }
                    return true
                }
            })
        } else {
            sizeMetrics.widthPixels = width
            sizeMetrics.heightPixels = height
            onSizeReady(adView, sizeMetrics)
        }
    }
}
