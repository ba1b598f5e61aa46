/*
 * Builds string keys by joining parts with underscores; the variants append a fixed suffix that
 * marks the key's purpose.
 */
package app.assets

object KeyBuilder {
    internal fun key(placementId: String, type: String): String {
        return joinKey(placementId, type)
    }

    internal fun installPromptKey(placementId: String, type: String): String {
        return joinKey(placementId, type, "io.privonor.INSTALL_PROMPT")
    }

    internal fun companionKey(placementId: String, type: String): String {
        return joinKey(placementId, type, "io.privonor.COMPANION")
    }

    internal fun adStatusKey(placementId: String, type: String, requestId: String): String {
        return joinKey(placementId, type, requestId, "io.privonor.AD_STATUS")
    }

    /**
     * key("p1", "video") gives "p1_video", and companionKey with the same arguments gives
     * "p1_video_io.privonor.COMPANION".
     */
    internal fun joinKey(vararg param: String): String {
        return param.joinToString("_")
    }
}
