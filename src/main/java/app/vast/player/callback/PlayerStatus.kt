package app.vast.player.callback

/**
 * Playback state changes the VAST player reports to its [StatusCallback].
 */
sealed class PlayerStatus {
    /** Position and duration in milliseconds. */
    data class Progress(val position: Int, val duration: Int) : PlayerStatus()
    data class Error(val throwable: Throwable) : PlayerStatus()
    object LoadFinished : PlayerStatus()
    object PlaybackFinished : PlayerStatus()
    object PlaybackStart : PlayerStatus()
    object OpenOffer : PlayerStatus()
    data class Mute(val muted: Boolean) : PlayerStatus()
}
