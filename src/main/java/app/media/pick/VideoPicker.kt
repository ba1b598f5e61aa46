package app.media.pick

import android.content.Context
import android.content.res.Configuration
import app.assets.Logger
import app.media.model.MediaFile
import app.media.strategy.MediaPicker

/**
 * This picker select video media file either `portrait` or `landscape` based on current screen orientation.
 *
 * It attempts to select a video which has similar resolution with current screen proportion.
 * Accept only files with a path and a MIME type starting with `video/` and containing
 * one of ('mp4|3gpp|mp2t|webm|matroska').
 */
internal class VideoPicker(
    val context: Context,
    var screenWidth: Int = 0,
    var screenHeight: Int = 0,
    var screenArea: Int = screenWidth * screenHeight
) : MediaPicker {

    override fun select(mediaFiles: List<MediaFile>): MediaFile? {
        // Filter only possible video files.
        val videos = mediaFiles.filter {
            // matches() needs the whole string, so the MIME type must end with one of the names.
            // (?i) covers only the names, so "video/" must be lowercase.
            it.mimeType?.matches(Regex("video/.*(?i)(mp4|3gpp|mp2t|webm|matroska)")) == true &&
                it.path.isNullOrEmpty().not()
        }
        if (videos.isEmpty()) {
            Logger.logDebug("pickVideo: No media files")
            return null
        }

        // Update screen res
        val metrics = context.resources.displayMetrics
        // Screen size is reread on each call so a rotation is reflected; constructor values are
        // overwritten here.
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        screenArea = screenWidth * screenHeight

        // Pick a media which has similar resolution with current screen res
        val byArea = videos.sortedWith(AreaComparator(screenArea))

        val orientation = context.resources.configuration.orientation
        // Takes the closest-area video whose orientation matches the screen; square videos count
        // as landscape. Otherwise it falls back to the closest area, and byArea is never empty
        // here.
        return byArea.firstOrNull {
            val isPortraitVideo = it.height > it.width
            orientation == if (isPortraitVideo) Configuration.ORIENTATION_PORTRAIT else Configuration.ORIENTATION_LANDSCAPE
        } ?: byArea[0]
    }
}
