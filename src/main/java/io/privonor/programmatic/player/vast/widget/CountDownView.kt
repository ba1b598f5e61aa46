package io.privonor.programmatic.player.vast.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import io.privonor.programmatic.R

/**
 * A custom view for displaying a rotating circular progress bar to indicate remaining time.
 */
internal class CountDownView : FrameLayout {

    var progressBarView: ProgressBar? = null
    var progressTextView: TextView? = null

    /**
     * Constructor for creating the view programmatically.
     *
     * @param context The context in which the view is created.
     */
    constructor(context: Context) : super(context) {
        inflateViews(context)
    }

    /**
     * Constructor for creating the view from XML.
     *
     * @param context The context in which the view is created.
     * @param attributes The attributes of the XML tag that is inflating the view.
     */
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        inflateViews(context)
    }

    /**
     * Constructor for creating the view from XML with a style.
     *
     * @param context The context in which the view is created.
     * @param attributes The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to the view.
     */
    constructor(context: Context, attributes: AttributeSet, defStyle: Int) : super(context, attributes, defStyle) {
        inflateViews(context)
    }

    /**
     * Inflates the necessary views for the count-down (ProgressBar and TextView).
     *
     * @param context The context used to inflate the view.
     */
    private fun inflateViews(context: Context) {
        val childView = inflate(context, R.layout.vast_player_count_down, this)
        progressBarView = childView.findViewById(R.id.view_progress_bar)
        progressTextView = childView.findViewById(R.id.view_progress_text)
        // Turns the bar a quarter turn counterclockwise about its own centre, so its start point
        // moves by -90 degrees.
        val animation = RotateAnimation(0f, -90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // Keeps the rotated state once the animation ends; without this the bar snaps back to 0
        // degrees.
        animation.fillAfter = true
        progressBarView?.startAnimation(animation)
    }

    companion object {

        /**
         * Updates the progress of the count-down view, updating both the progress bar
         * and the text indicating remaining time.
         *
         * @param progress The current progress value (in milliseconds).
         * @param max The maximum progress value (in milliseconds).
         * @param showText A flag to indicate whether to show text in the view (default is true).
         * @param text An optional custom text to display; if not provided, it defaults to countdown.
         */
        fun CountDownView.updateProgress(progress: Int, max: Int, showText: Boolean = true, text: String? = null) {
            // Max is set before progress because ProgressBar clamps progress to the current max. A
            // new value above the old max would otherwise be cut short.
            progressBarView?.max = max
            // A secondary progress equal to max fills the whole secondary track, drawn behind the
            // primary progress.
            progressBarView?.secondaryProgress = max
            progressBarView?.progress = progress

            if (showText) {
                // Shows whole seconds left, rounded up. For example, max 30000 and progress 25500
                // give 4500 / 1000 + 1 = 5. At progress == max it shows 1, never 0.
                val progressText = text ?: ((max - progress) / 1000 + 1).toString()
                progressTextView?.text = progressText
            }
        }
    }
}
