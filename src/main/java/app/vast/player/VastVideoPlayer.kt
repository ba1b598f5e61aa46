/*
 * Plays a VAST ad's video with a MediaPlayer drawn onto a TextureView, and turns playback into
 * status updates and tracking events. loadAd builds a player and prepares it asynchronously;
 * onPrepared starts it when playWhenReady is set; start posts a 250 ms progress tick that reports
 * the position and fires the quartiles; completion fires COMPLETE and then playbackListener. The
 * TextureView's surface and the player can appear in either order, and whichever arrives second
 * attaches to the first. firedEvents keeps once-per-ad events from repeating across pause, resume
 * and re-preparing the same ad.
 */
package app.vast.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import app.error.SdkException
import app.vast.model.TrackingEvent
import app.vast.model.VastAd
import app.vast.player.callback.PlayerCallback
import app.vast.player.callback.PlayerStatus
import app.vast.player.callback.StatusCallback
import java.io.File

/**
 * Plays the video of a [VastAd] with [MediaPlayer] on a [TextureView]. Reports playback to the
 * [StatusCallback] and ad events (impression, quartiles, pause/resume, clicks, the end) to the
 * [PlayerCallback].
 */
internal class VastVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), TextureView.SurfaceTextureListener {

    fun interface PlaybackListener {
        fun onFinished()
    }

    /**
     * Null before the first loadAd and after stop, release or a failed load.
     */
    var mediaPlayer: MediaPlayer? = null
        private set
    var isMuted = false

    /**
     * Called when the video ends or is skipped. By default it reports PlaybackFinished and asks
     * for the end card.
     */
    var playbackListener: PlaybackListener? = PlaybackListener {
        // Marking finished makes resume ignore later calls, and the tick is stopped here; a
        // replacement listener drops both steps unless it repeats them.
        finished = true
        progressHandler.removeCallbacks(progressTick)
        statusCallback?.onStatus(PlayerStatus.PlaybackFinished)
        eventListener?.onShow()
    }

    private var statusCallback: StatusCallback? = null
    private var eventListener: PlayerCallback? = null
    private var vastAd: VastAd? = null
    private var surface: Surface? = null
    private var prepared = false
    /**
     * onPrepared starts playback only when this is set; pause clears it, so a prepare that
     * finishes while paused does not start the video.
     */
    private var playWhenReady = false
    private var finished = false
    private var videoWidth = 0
    private var videoHeight = 0

    /** Events fired at most once per ad: impression, start, quartiles and complete. */
    private val firedEvents = mutableSetOf<String>()
    private val progressHandler = Handler(Looper.getMainLooper())
    private val progressTick = object : Runnable {
        override fun run() {
            reportProgress()
            // Reposts itself every 250 ms until removeCallbacks; start removes any pending tick
            // before posting, so only one chain runs.
            progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    /**
     * Fills this layout until fitVideo gives it the video's aspect ratio.
     */
    private val textureView = TextureView(context).also {
        it.surfaceTextureListener = this
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    init {
        // Clicks before any ad is loaded are ignored; otherwise CLICKTRACKING is tracked,
        // OpenOffer reported, then onClick is sent only when the ad has a click-through URL.
        setOnClickListener {
            val ad = vastAd ?: return@setOnClickListener
            trackEvent("CLICKTRACKING")
            statusCallback?.onStatus(PlayerStatus.OpenOffer)
            ad.clickThrough?.let { eventListener?.onClick(it) }
        }
    }

    fun setPlayerStatusListener(listener: StatusCallback) {
        statusCallback = listener
    }

    fun setEventListener(listener: PlayerCallback) {
        eventListener = listener
    }

    /**
     * Prepares the ad's downloaded file, or its URL when there is no local copy, and plays it once
     * prepared.
     */
    fun loadAd(ad: VastAd) {
        releasePlayer()
        // VastAd is a data class, so equal content counts as the same ad; reloading it, as play
        // does after stop, keeps the once-only events from firing again.
        if (vastAd != ad) {
            firedEvents.clear()
        }
        vastAd = ad
        finished = false
        playWhenReady = true
        // The local copy is used only if the file still exists; for example, a deleted cache file
        // falls back to the remote path.
        val source = ad.mediaFile?.filePath?.takeIf { File(it).exists() } ?: ad.mediaFile?.path
        if (source.isNullOrEmpty()) {
            statusCallback?.onStatus(PlayerStatus.Error(SdkException("VAST ad has no media file")))
            return
        }
        val player = MediaPlayer()
        // Assigned before setup so that releasePlayer in the catch frees this player if setup
        // throws.
        mediaPlayer = player
        try {
            player.setOnPreparedListener { onPrepared(it) }
            player.setOnVideoSizeChangedListener { _, width, height -> fitVideo(width, height) }
            player.setOnCompletionListener {
                progressHandler.removeCallbacks(progressTick)
                // A last progress report fires any quartile passed since the previous tick;
                // COMPLETE then goes through trackEvent, not fireOnce, so it is tracked on each
                // completion.
                reportProgress()
                trackEvent("COMPLETE")
                playbackListener?.onFinished()
            }
            player.setOnErrorListener { _, what, extra ->
                progressHandler.removeCallbacks(progressTick)
                statusCallback?.onStatus(PlayerStatus.Error(SdkException("MediaPlayer error $what ($extra)")))
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            // Without a surface yet, onSurfaceTextureAvailable attaches it later.
            surface?.let { player.setSurface(it) }
            player.setDataSource(source)
            player.prepareAsync()
        } catch (e: Exception) {
            releasePlayer()
            statusCallback?.onStatus(PlayerStatus.Error(e))
        }
    }

    /**
     * Starts or continues playback; after a stop the ad is prepared again and starts when ready.
     */
    fun play() {
        playWhenReady = true
        finished = false
        val player = mediaPlayer
        if (player == null) {
            // After stop the player is null, so the same ad is loaded again with its fired events
            // kept.
            vastAd?.let { loadAd(it) }
        } else if (prepared && !player.isPlaying) {
            start(player)
        }
    }

    fun pause() {
        playWhenReady = false
        val player = mediaPlayer ?: return
        // PAUSE is tracked only when playback really pauses, not on repeated calls or before
        // prepare.
        if (prepared && player.isPlaying) {
            player.pause()
            progressHandler.removeCallbacks(progressTick)
            trackEvent("PAUSE")
        }
    }

    /**
     * Continues [ad] where it stopped. Nothing happens once it has finished or been skipped.
     */
    fun resume(ad: VastAd?) {
        if (ad == null || finished) {
            return
        }
        // A different ad, or no player, needs a full load; otherwise play continues the current
        // one.
        if (mediaPlayer == null || vastAd != ad) {
            loadAd(ad)
        } else {
            play()
        }
    }

    /**
     * Stops playback and frees the media player; [play] prepares it again.
     */
    fun stop() {
        playWhenReady = false
        releasePlayer()
    }

    fun release() {
        stop()
        surface?.release()
        surface = null
    }

    /**
     * Reports the event [name] (upper-cased) with the ad's URLs for it.
     */
    fun trackEvent(name: String) {
        val ad = vastAd ?: return
        val event = name.uppercase()
        // IMPRESSION and CLICKTRACKING use their own lists; any other name is looked up in
        // trackingEvents, so trackEvent("pause") finds "PAUSE", and an unknown name is still
        // reported with no URLs.
        val urls = when (event) {
            "IMPRESSION" -> ad.impressions
            "CLICKTRACKING" -> ad.clickTracking
            else -> ad.trackingEvents[event].orEmpty()
        }
        eventListener?.onTracking(TrackingEvent(event, urls))
    }

    /**
     * Sets the volume from [isMuted] and reports the mute state.
     */
    fun applyVolume() {
        // Also called from onPrepared, so a mute set before loading takes effect once the player
        // is ready.
        val volume = if (isMuted) 0f else 1f
        mediaPlayer?.setVolume(volume, volume)
        statusCallback?.onStatus(PlayerStatus.Mute(isMuted))
    }

    private fun onPrepared(player: MediaPlayer) {
        prepared = true
        statusCallback?.onStatus(PlayerStatus.LoadFinished)
        applyVolume()
        if (playWhenReady) {
            start(player)
        }
    }

    private fun start(player: MediaPlayer) {
        // For example, position 5000 of 30000 tracks RESUME, while position 0 on the first start
        // does not.
        val resuming = player.currentPosition > 0 && player.currentPosition < player.duration
        player.start()
        progressHandler.removeCallbacks(progressTick)
        progressHandler.post(progressTick)
        if (resuming) {
            trackEvent("RESUME")
        }
        statusCallback?.onStatus(PlayerStatus.PlaybackStart)
        // onImpression and START are sent only on the first start of each ad.
        if (fireOnce("IMPRESSION")) {
            eventListener?.onImpression()
        }
        fireOnce("START")
    }

    private fun reportProgress() {
        // Nothing is reported before prepare or after release.
        val player = mediaPlayer?.takeIf { prepared } ?: return
        val position = player.currentPosition
        val duration = player.duration
        statusCallback?.onStatus(PlayerStatus.Progress(position, duration))
        if (duration > 0) {
            // With duration 30000 the thresholds are 7500, 15000 and 22500; each is checked
            // separately, so a jump past several fires them all in order.
            if (position >= duration / 4) fireOnce("FIRSTQUARTILE")
            if (position >= duration / 2) fireOnce("MIDPOINT")
            if (position >= duration / 4 * 3) fireOnce("THIRDQUARTILE")
        }
    }

    /** Tracks [event] the first time only; true when it was tracked now. */
    private fun fireOnce(event: String): Boolean {
        if (!firedEvents.add(event)) {
            return false
        }
        trackEvent(event)
        return true
    }

    private fun releasePlayer() {
        progressHandler.removeCallbacks(progressTick)
        prepared = false
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /** Scales the texture to the video's aspect ratio, centred in this view. */
    private fun fitVideo(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        // The size is stored first so onSizeChanged can refit once this view has been laid out.
        if (width <= 0 || height <= 0 || this.width <= 0 || this.height <= 0) {
            return
        }
        // For example, a 1080x1920 view and a 1280x720 video give scale 0.84375 and a 1080x607
        // texture.
        val scale = minOf(this.width.toFloat() / width, this.height.toFloat() / height)
        textureView.layoutParams = LayoutParams((width * scale).toInt(), (height * scale).toInt(), Gravity.CENTER)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted so the texture's layout params are changed after the current layout pass instead
        // of inside it.
        post { fitVideo(videoWidth, videoHeight) }
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        // The surface is kept even without a player; loadAd attaches it later.
        surface = Surface(texture).also { mediaPlayer?.setSurface(it) }
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        mediaPlayer?.setSurface(null)
        surface?.release()
        surface = null
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit

    private companion object {
        const val PROGRESS_INTERVAL_MS = 250L
    }
}
