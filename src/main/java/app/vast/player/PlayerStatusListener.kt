/*
 * Turns player status events into updates of the player screen: progress moves the progress bar,
 * playback start begins the activity's countdown, and mute swaps the mute button icon. Errors and
 * the other lifecycle events are only logged.
 */
package app.vast.player

import app.assets.Logger
import app.vast.player.callback.PlayerStatus
import app.vast.player.callback.StatusCallback
import io.privonor.programmatic.R
import io.privonor.programmatic.player.vast.ui.VastPlayerActivity

internal class PlayerStatusListener(private val activity: VastPlayerActivity) : StatusCallback {
    override fun onStatus(status: PlayerStatus) {
        when (status) {
            is PlayerStatus.Progress -> {
                val progress = status.position
                val duration = status.duration

                // Max and secondary progress both take the duration, so the secondary fill always
                // spans the whole bar while progress marks the position; for example, position 5
                // of duration 20 fills a quarter.
                activity.binding.progress.max = duration
                activity.binding.progress.secondaryProgress = duration
                activity.binding.progress.progress = progress
            }
            is PlayerStatus.Error -> {
                Logger.logDebug("onVASTPlayerFail", status.throwable)
            }

            PlayerStatus.LoadFinished -> {
                Logger.logWarning("onVASTPlayerLoadFinish")
            }
            PlayerStatus.PlaybackFinished -> {
                Logger.logWarning("onVASTPlayerPlaybackFinish")
            }
            PlayerStatus.PlaybackStart -> {
                activity.startCountdown()
                Logger.logWarning("onVASTPlayerPlaybackStart")
            }
            PlayerStatus.OpenOffer -> {
                Logger.logWarning("onVASTPlayerOpenOffer")
            }
            is PlayerStatus.Mute -> {
                // A muted player shows the mute drawable and an unmuted one shows the white unmute
                // drawable.
                val res = if (status.muted) R.drawable.privonor_btn_mute_24 else R.drawable.privonor_btn_unmute_white
                activity.binding.mute.setImageResource(res)
            }
        }
    }
}
