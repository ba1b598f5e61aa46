/*
 * Gives callers typed access to the views of the video_player layout. inflate builds the layout,
 * looks up each required id under its root and passes the root plus fourteen found views to the
 * private constructor. A binding therefore exists only when every view was found.
 */
package ads.sdk.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.vast.player.VastVideoPlayer
import io.privonor.programmatic.R
import io.privonor.programmatic.player.vast.widget.CountDownView

/**
 * Views of the layout video_player, bound by hand.
 */
internal class VideoPlayerBinding private constructor(
    val root: FrameLayout,
    val adContainer: FrameLayout,
    val videoPlayer: VastVideoPlayer,
    val companionStatic: ImageView,
    val companionWeb: WebView,
    val installPrompt: WebView,
    val bottomContainer: LinearLayout,
    val infoContainer: LinearLayout,
    val infoLayout: FrameLayout,
    val info: ImageView,
    val progress: ProgressBar,
    val mute: ImageView,
    val close: ImageView,
    val skipVideo: ImageView,
    val countdownClose: CountDownView
) {

    /**
     * The private constructor leaves inflate as the only way to get a binding.
     */
    companion object {

        /**
         * Inflates video_player without a parent; a missing view throws NullPointerException
         * naming its id.
         */
        fun inflate(inflater: LayoutInflater): VideoPlayerBinding {
            // With a null parent and attachToRoot false, the root's layout_ attributes from the
            // XML are not applied until a caller adds the root to a parent.
            val root = inflater.inflate(R.layout.video_player, null, false) as FrameLayout

            // T is inferred at each call from the constructor parameter it fills. A missing id
            // throws with the id's resource name, such as a name ending in :id/close.
            fun <T : View> requireView(id: Int): T =
                root.findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

            // Arguments must follow the constructor's order. Swapping two views of the same class,
            // such as info and mute (both ImageView), would still compile but bind the wrong
            // views.
            return VideoPlayerBinding(
                root,
                requireView(R.id.ad_container),
                requireView(R.id.video_player),
                requireView(R.id.companion_static),
                requireView(R.id.companion_web),
                requireView(R.id.install_prompt),
                requireView(R.id.bottom_container),
                requireView(R.id.info_container),
                requireView(R.id.info_layout),
                requireView(R.id.info),
                requireView(R.id.progress),
                requireView(R.id.mute),
                requireView(R.id.close),
                requireView(R.id.skip_video),
                requireView(R.id.countdown_close)
            )
        }
    }
}
