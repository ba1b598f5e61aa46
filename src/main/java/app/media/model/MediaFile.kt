package app.media.model

/**
 * A MediaFile of a VAST Linear creative. [path] is the remote URL; [filePath] is the local copy
 * once downloaded.
 */
data class MediaFile(
    val width: Int,
    val height: Int,
    val mimeType: String?,
    val path: String?,
    var filePath: String? = null
)
