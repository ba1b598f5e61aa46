/*
 * Holds pixel and dip rectangles for the screen, root view, current ad and default ad. updateRect
 * sets one pixel rectangle, chosen by name, and recomputes its dip twin from it.
 */
package app.ui.mraid

import android.graphics.Rect

class ViewportMetrics(
    val density: Float,
    val screenRect: Rect,
    val screenRectDips: Rect,
    val rootViewRect: Rect,
    val rootViewRectDips: Rect,
    val currentAdRect: Rect,
    val currentAdRectDips: Rect,
    val defaultAdRect: Rect,
    val defaultAdRectDips: Rect
) {

    /**
     * Rounds pixels divided by density to the nearest dip. For example, 301 px at density 2.0
     * gives 150.5 + 0.5 = 151.
     */
    fun Int.toDips(scale: Float) = (this.div(scale).plus(0.5)).toInt()

    fun updateRect(sourceStr: String, x: Int, y: Int, width: Int, height: Int) {
        // An unrecognized name yields null, which leaves every rectangle unchanged.
        val pair = when (sourceStr) {
            "screen" -> Pair(screenRect, screenRectDips)
            "root_view" -> Pair(rootViewRect, rootViewRectDips)
            "current_view" -> Pair(currentAdRect, currentAdRectDips)
            "default_view" -> Pair(defaultAdRect, defaultAdRectDips)
            else -> null
        }

        pair?.let {
            it.first.apply {
                set(x, y, x + width, y + height)
            }

            // Each dip edge is rounded from its own pixel edge. For example, x=1 and width=2 at
            // density 2 give left 1 and right 2.
            it.second.apply {
                set(
                    it.first.left.toDips(density),
                    it.first.top.toDips(density),
                    it.first.right.toDips(density),
                    it.first.bottom.toDips(density),
                )
            }
        }
    }

    /**
     * Width and height separated by a comma, such as "320, 50".
     */
    fun formatSize(rect: Rect): String = "${rect.width()}, ${rect.height()}"
}
