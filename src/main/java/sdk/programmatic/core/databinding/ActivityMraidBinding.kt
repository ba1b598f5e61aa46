package sdk.programmatic.core.databinding

import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import io.privonor.programmatic.player.vast.widget.CountDownView

/**
 * The views of layout activity_mraid, looked up by PrivonorMraidActivity.onCreate.
 */
internal class ActivityMraidBinding(
    val root: RelativeLayout,
    val close: ImageView,
    val countdownClose: CountDownView,
    val info: ImageView,
    val infoContainer: FrameLayout,
    val infoLayout: FrameLayout,
    val installPrompt: WebView,
    val logo: ImageView,
    val mainContainer: FrameLayout,
    val skipVideo: ImageView,
    val webProgressLoading: ProgressBar,
)
