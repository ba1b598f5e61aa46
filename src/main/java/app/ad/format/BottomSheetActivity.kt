/*
 * Base screen for full-screen ad formats. At creation it locks the orientation to the display's
 * current rotation and keeps the screen on. An insets listener lays the window out edge to edge,
 * pads a bottom view for the navigation bar, and passes side insets and cutout heights to empty
 * open hooks. It builds a bottom sheet that cannot be dragged or cancelled, and it can lend a view
 * to the sheet's spacer until the sheet is dismissed. It also runs one periodic timer task, wires
 * touch tracking into an AdPlayerViewModel, and prepares a transparent WebView for the
 * install-prompt template.
 */
package app.ad.format

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Display
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.ads.adapter.base.getScreenPosition
import app.ads.adapter.base.makeInvisible
import app.analytics.event.Severity
import app.assets.Logger
import app.client.ServiceContainer
import app.model.json.InstallPromptModel
import app.ui.binding.SheetBinding
import app.vast.player.JsClickBridge
import app.vast.player.TouchPositionListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.privonor.programmatic.R
import io.privonor.programmatic.api.ssp.service.v1.RequestAdResponse
import io.privonor.programmatic.player.vast.widget.CountDownView
import java.util.Timer
import java.util.TimerTask

@Suppress("kotlin:S5993")
internal open class BottomSheetActivity : AppCompatActivity() {
    /**
     * Null means no timer is running. startTimer and releaseTimer both depend on this.
     */
    var timer: Timer? = null
    /**
     * Set in onCreate and null if the lookup failed. When it is null, none of the rotation checks
     * below match.
     */
    var currentDisplay: Display? = null
    lateinit var bottomSheetBinding: SheetBinding
    val shortDelay = 5000
    val longDelay = 10000
    /**
     * The timer period in milliseconds, so the task runs about ten times per second.
     */
    val periodMs = 100L

    /**
     * The dialog is built on first access, so merely declaring the field does not create it.
     */
    private val bottomSheetLazy = lazy {
        BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
    }

    val bottomSheetDialog: BottomSheetDialog by bottomSheetLazy

    /** The view shown in the sheet's spacer, with its own parent and index there. */
    private var spacerViewHome: Triple<View, ViewGroup, Int>? = null

    fun toggleSheet() {
        if (bottomSheetDialog.isShowing) {
            bottomSheetDialog.dismiss()
        } else {
            bottomSheetDialog.show()
        }
    }

    /**
     * Must run before updateSpacerView does anything, because that method needs bottomSheetBinding
     * to be set. requireView throws with the resource name when an id is missing from the layout.
     */
    open fun inflateBottomSheet() {
        val layoutRoot = layoutInflater.inflate(R.layout.privonor_bottom_sheet, null, false)

        fun <T : View> requireView(id: Int): T =
            layoutRoot.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutRoot.resources.getResourceName(id)
                )

        val buttonConfigureAd = requireView<Button>(R.id.button_configure_ad)
        val buttonReportAd = requireView<Button>(R.id.button_report_ad)
        val buttonSystemInfo = requireView<Button>(R.id.button_system_info)
        val buttonWhySee = requireView<Button>(R.id.button_why_see)
        val closeSheet = requireView<ImageView>(R.id.close_sheet)
        val infoContainer = requireView<LinearLayout>(R.id.info_container)
        val shield = requireView<ImageView>(R.id.shield)
        val spacer = requireView<FrameLayout>(R.id.spacer)
        // The layout root is cast to LinearLayout, so a different root type throws here.
        bottomSheetBinding = SheetBinding(
            layoutRoot as LinearLayout,
            buttonConfigureAd,
            buttonReportAd,
            buttonSystemInfo,
            buttonWhySee,
            closeSheet,
            infoContainer,
            shield,
            spacer
        )
        bottomSheetDialog.setContentView(bottomSheetBinding.root)
        bottomSheetDialog.setDismissWithAnimation(true)
        // With dragging and cancelling both off, back presses and outside taps do not close the
        // sheet. It closes only through dismiss, for example via toggleSheet.
        bottomSheetDialog.behavior.isDraggable = false
        bottomSheetDialog.setCancelable(false)

        bottomSheetBinding.buttonConfigureAd.setOnClickListener {
            toggleSheet()
        }

        bottomSheetDialog.setOnDismissListener {
            // The view that updateSpacerView lent to the sheet goes back where it was.
            spacerViewHome?.let { (view, parent, index) -> reparentView(view, parent, index) }
            // Clearing the record means a later dismiss does not try to move the view again.
            spacerViewHome = null
            onDismissed()
        }

        bottomSheetDialog.setOnShowListener {
            onShown()
        }
    }

    open fun onReverseCutout(cutoutHeight: Int) {
    }

    open fun onLandscapeCutout(cutoutHeight: Int) {
    }

    open fun onPortraitCutout(cutoutHeight: Int) {
    }

    open fun onInsetsApplied() {
    }

    open fun onShown() {
    }

    open fun onDismissed() {
    }

    /**
     * The view must already have a ViewGroup parent, or the cast throws. The default index of -1
     * appends the view as the last child.
     */
    fun reparentView(view: View, toParent: ViewGroup, index: Int = -1) {
        ((view.parent) as ViewGroup).removeView(view)
        toParent.addView(view, index)
    }

    /**
     * Only the left margin changes; the other three keep their current values. Views without
     * MarginLayoutParams are left untouched.
     */
    fun applyLeftMargin(view: View, left: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            setMargins(
                left,
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                    ?: 0,
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin
                    ?: 0,
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                    ?: 0,
            )
        }
    }

    /**
     * The right margin is reset to the controller dimension, while the left and bottom margins are
     * kept. toInt truncates, so 12.7px becomes 12.
     */
    fun applyTopMargin(view: View, top: Int) {
        val rightMargin = resources.getDimension(R.dimen.right_left_controller_margin).toInt()
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            setMargins(
                leftMargin,
                top,
                rightMargin,
                bottomMargin,
            )
        }
    }

    // The top margin always comes from the dimens and the bottom margin from the current layout params.
    fun applyMargins(
        view: View,
        top: Int? = null,
        bottom: Int? = null,
        end: Int? = null,
    ) {
        // The same side dimension sets the left margin. It is also the right margin whenever end
        // is null.
        val sidesMargin = resources.getDimensionPixelSize(R.dimen.right_left_controller_margin)
        val endMargin = end ?: resources.getDimensionPixelSize(R.dimen.right_left_controller_margin)
        val topMargin = resources.getDimensionPixelSize(R.dimen.top_controller_margin)
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            setMargins(
                sidesMargin,
                topMargin,
                endMargin,
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                    ?: 0
            )
        }
    }

    /**
     * The listener runs on every insets dispatch, after this method has returned. Exceptions
     * thrown inside it are therefore not caught by this try; only setup failures are logged and
     * reported as warnings.
     */
    fun installInsetsListener(root: View, bottomView: View) {
        try {
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, originalWindowInsets ->
                onInsetsApplied()
                val navigationBarInsets =
                    originalWindowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // Portrait pads only the bottom. Landscape also pads the sides and reports the
                // inset on the side the navigation bar sits on: right for ROTATION_90, left for
                // ROTATION_270.
                when (bottomView.resources.configuration.orientation) {
                    Configuration.ORIENTATION_PORTRAIT -> {
                        bottomView.setPaddingRelative(0, 0, 0, navigationBarInsets.bottom)
                    }

                    Configuration.ORIENTATION_LANDSCAPE -> {
                        bottomView.setPaddingRelative(
                            navigationBarInsets.left,
                            0,
                            navigationBarInsets.right,
                            navigationBarInsets.bottom,
                        )
                        when (currentDisplay?.rotation) {
                            Surface.ROTATION_90 -> onRightInsetChanged(navigationBarInsets.right)
                            Surface.ROTATION_270 -> onLeftInsetChanged(navigationBarInsets.left)
                        }
                    }
                }
                originalWindowInsets.displayCutout?.run {
                    if (!boundingRects.isEmpty()) {
                        // Only the first cutout rectangle is considered. Its height is what the
                        // hooks receive.
                        val rect = boundingRects.get(0)
                        when (getResources().configuration.orientation) {
                            Configuration.ORIENTATION_LANDSCAPE -> {
                                when (currentDisplay?.rotation) {
                                    Surface.ROTATION_270 -> onReverseCutout(rect.height())
                                    Surface.ROTATION_90 -> onLandscapeCutout(rect.height())
                                }
                            }

                            Configuration.ORIENTATION_PORTRAIT -> {
                                // The portrait hook fires only when the rectangle touches an edge.
                                // For example, a rectangle with left 0 qualifies, while one
                                // spanning 400 to 680 does not.
                                if (rect.left == 0 || rect.right == 0) {
                                    onPortraitCutout(rect.height())
                                }
                            }
                        }
                    }
                }
                // The insets are returned unconsumed, so child views still receive them.
                originalWindowInsets
            }

            // Content now draws under the system bars. The padding set in the listener is what
            // keeps the bottom view clear of the navigation bar.
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false)
            WindowInsetsControllerCompat(
                getWindow(),
                root
            ).hide(WindowInsetsCompat.Type.statusBars())
        } catch (e: Exception) {
            Logger.logError("tryOptional WARNING", e)
            if (ServiceContainer.isInitialized()) {
                ServiceContainer
                    .reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }

        }
    }

    open fun onLeftInsetChanged(inset: Int) {
    }

    open fun onRightInsetChanged(inset: Int) {
    }

    fun applyRightMargin(view: View, rightMargin: Int) {
        // A value of zero or less falls back to the dimension; for example 0 uses the dimension
        // and 48 stays 48. The top margin always comes from the dimension, truncated.
        val right = rightMargin.takeIf { it > 0 }
            ?: resources.getDimensionPixelSize(R.dimen.right_left_controller_margin)
        val topMargin = resources.getDimension(R.dimen.top_controller_margin).toInt()
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            setMargins(
                leftMargin,
                topMargin,
                right,
                bottomMargin,
            )
        }
    }

    /**
     * All plain views share one TouchPositionListener built on the view model. A CountDownView
     * instead writes its screen position into the view model's current point. post delays that
     * read to a later turn of the UI thread rather than reading during binding.
     */
    fun bindTouchViews(
        viewModel: AdPlayerViewModel,
        vararg views: View,
    ) {
        val touchListener = TouchPositionListener(viewModel)

        views.forEach { view ->
            if (view is CountDownView) {
                view.post {
                    val loc = view.getScreenPosition()
                    viewModel.getCurrentPoint().set(
                        loc.x,
                        loc.y,
                    )
                }
            } else {
                view.setOnTouchListener(touchListener)
            }
        }
    }

    open fun setupWebView(
        webView: WebView,
        viewModel: AdPlayerViewModel,
        installPromptModel: InstallPromptModel,
        adResponse: RequestAdResponse
    ) {
        webView.makeInvisible()
        val settings = webView.settings

        settings.javaScriptEnabled = true
        webView.isClickable = false

        settings.allowFileAccess = true
        webView.isScrollContainer = false
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false

        webView.setBackgroundColor(Color.TRANSPARENT)
        // Because a WebViewClient is set, links load inside this WebView instead of being handed
        // to another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClient()

        webView.addJavascriptInterface(JsClickBridge(viewModel), "Android")

        val installPrompt =
            adResponse.bid_response
                .ext
                ?.privonor_ext
                ?.install_prompt
        webView.loadUrl("file:///${installPromptModel.downloadedTemplatePath}${installPrompt?.params}")
    }

    /**
     * If a timer already exists the call does nothing, so a second task is dropped rather than
     * queued. The task starts at once, repeats every periodMs at a fixed rate, and runs on the
     * Timer's own thread, not the UI thread.
     */
    fun startTimer(task: () -> Unit) {
        if (timer == null) {
            timer = Timer()
            timer?.scheduleAtFixedRate(
                FunctionTimerTask(task),
                0,
                periodMs,
            )
        }
    }

    fun releaseTimer() {
        timer?.cancel()
        // Resetting the field to null lets a later startTimer create a new timer.
        timer = null
    }

    class FunctionTimerTask(private val task: () -> Unit) :
        TimerTask() {
        override fun run() {
            task()
        }
    }

    /**
     * The view moves only if the sheet has been inflated and the view is not already in the
     * spacer. Its old parent and index are saved so the dismiss listener can put it back in the
     * same place.
     */
    fun updateSpacerView(view: View) {
        if (this::bottomSheetBinding.isInitialized && view.parent != bottomSheetBinding.spacer) {
            val parent = view.parent as ViewGroup
            spacerViewHome = Triple(view, parent, parent.indexOfChild(view))
            reparentView(view, bottomSheetBinding.spacer)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // If the display lookup fails, the error is logged and reported as a warning, and the
        // display is null.
        currentDisplay = try {
            DisplayManagerCompat.getInstance(this).getDisplay(Display.DEFAULT_DISPLAY)
        } catch (e: Exception) {
            Logger.logError("tryOptional WARNING", e)
            if (ServiceContainer.isInitialized()) {
                ServiceContainer
                    .reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }

            null
        }
        // Each rotation maps to a fixed orientation; for example ROTATION_90 becomes LANDSCAPE.
        // With no known rotation, the sensor variant for the configuration's orientation is used,
        // and an undefined orientation gives SENSOR_PORTRAIT.
        requestedOrientation = when (currentDisplay?.rotation) {
            Surface.ROTATION_0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> null
        } ?: when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            Configuration.ORIENTATION_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }
}
