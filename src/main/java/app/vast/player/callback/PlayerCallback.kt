package app.vast.player.callback

import app.vast.model.TrackingEvent

/**
 * Ad events of the VAST player: tracking events, the impression, the end of the video (time to
 * show the end card) and a click on the video.
 */
interface PlayerCallback {
    fun onTracking(event: TrackingEvent)
    fun onImpression()
    fun onShow()
    fun onClick(clickUrl: String)
}
