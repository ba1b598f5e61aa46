package ads.delivery

import app.async.AsyncExecutor
import app.async.ExecutionThread
import app.vast.core.listener.AdResultListener
import app.media.strategy.MediaPicker
import app.vast.model.VastAd
import app.vast.parser.VastParser

/** Async VAST XML parse. */
internal class VastLoader(private val mediaPicker: MediaPicker) {

    /** Parses the VAST document on the IO thread and passes the result to [callback]. */
    fun loadVast(vastXml: String, callback: AdResultListener?) {
        // The parse runs even when callback is null; its result is then discarded.
        AsyncExecutor.instance().runAsync(triggerOn = ExecutionThread.IO, command = { parseVast(vastXml) }, callback = { callback?.onComplete(it) })
    }

    /**
     * A new parser is built per call, and only mediaPicker is shared between loads.
     */
    private fun parseVast(vastXml: String): VastAd = VastParser(mediaPicker).parse(vastXml)
}
