package app.media.strategy

import app.media.model.MediaFile

/**
 * Chooses the media file to play from those a VAST document offers, or null if none fits.
 */
interface MediaPicker {
    fun select(mediaFiles: List<MediaFile>): MediaFile?
}
