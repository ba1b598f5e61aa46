/*
 * String keys for MRAID tracking events, crash-report tags and once-only seen markers, plus the
 * bridge states; MraidViewModel and MraidWebViewClient share these constants.
 */
package app.mraid.engine

internal const val MRAID_START = "START"
internal const val MRAID_CLICKTRACKING = "CLICKTRACKING"
internal const val MRAID_CLOSE = "CLOSE"
internal const val MRAID_SHOW = "SHOW"
internal const val MRAID_SKIP = "SKIP"

internal const val JS_INTERFACE_CLICK = "ERROR_JS_INTERFACE_CLICK"
internal const val FAIL_S2S_CLICK = "FAIL_S2S_CLICK"

internal const val SEEN_BURL = "BURL"
internal const val SEEN_S2S_VIEW = "S2S_VIEW"

/**
 * States reported to the MRAID bridge.
 */
enum class MraidState {
    LOADING, DEFAULT, RESIZED, EXPANDED, HIDDEN
}
