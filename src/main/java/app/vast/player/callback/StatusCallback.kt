/*
 * Receives each playback state change the VAST player reports.
 */
package app.vast.player.callback

interface StatusCallback {
    fun onStatus(status: PlayerStatus)
}
