/*
 * Stores the raw screen coordinates of each finger lift as the view model's start point, and
 * returns false so the touch is not consumed.
 */
package app.vast.player

import android.view.MotionEvent
import android.view.View
import app.ad.format.AdPlayerViewModel

internal class TouchPositionListener(private val viewModel: AdPlayerViewModel) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null && event.actionMasked == MotionEvent.ACTION_UP) {
            viewModel.getStartPoint().set(event.rawX, event.rawY)
        }
        return false
    }
}
