/*
 * MRAID commands, each paired with its command label string.
 */
package app.ui.mraid

internal enum class MraidAction(val label: String) {
    CLOSE("close"),
    EXPAND("expand"),
    OPEN("open"),
    RESIZE("resize"),
    PLAY_VIDEO("playVideo"),
    STORE_PICTURE("storePicture"),
    SET_ORIENTATION_PROPERTIES("setOrientationProperties"),
    UNKNOWN("");

    companion object
}
