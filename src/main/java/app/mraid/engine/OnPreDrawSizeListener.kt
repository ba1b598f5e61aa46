/*
 * One-shot pre-draw listener that copies a view's laid-out size into shared int holders and a
 * DisplayMetrics, then passes both to the callback.
 */
package app.mraid.engine

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

class OnPreDrawSizeListener(
    private val view: View,
    private val widthRef: Ref.IntRef,
    private val heightRef: Ref.IntRef,
    private val metrics: DisplayMetrics,
    private val callback: (View, DisplayMetrics) -> Unit
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // It removes itself first so later frames do not measure again. Returning true lets the
        // current draw go ahead.
        view.viewTreeObserver.removeOnPreDrawListener(this)

        widthRef.element = view.width
        heightRef.element = view.height

        metrics.widthPixels = widthRef.element
        metrics.heightPixels = heightRef.element

        callback(view, metrics)

        return true
    }
}
