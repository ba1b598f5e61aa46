/*
 * OkHttp callback for an end card HTML template download. A successful body is saved through the
 * shared downloader under the given file name, and the saved path, which may be null, is passed to
 * the callback together with the placement.
 */
package app.assets

import app.client.ServiceContainer
import io.privonor.programmatic.api.shared.placement.v1.Placement
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class EndCardTemplateCallback(
    app: ServiceContainer, private val fileName: String, private val callback: (
        placement: Placement,
        path: String?
    ) -> Unit, private val placement: Placement
) : Callback {
    /**
     * Logged and reported under a key of its own, separate from the companion download failures.
     */
    override fun onFailure(call: Call, e: IOException) {
        Logger.logDebug("PrivonorDownloader#onFailure: Error Downloading html template", e)
        ServiceContainer.reporter.report("FAIL_DOWNLOAD_SECOND_ENDCARD_TEMPLATE", e)
    }

    /**
     * Unsuccessful responses end here silently, closed, with no callback and no report. A network
     * failure gets a report but no callback either.
     */
    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            // A null body skips both saving and the callback. use closes the stream only after the
            // callback returns, so saving and the callback both run on OkHttp's callback thread.
            response.body?.byteStream()?.use {
                Logger.logWarning("PrivonorDownloader#onResponse: caching second end card template")
                callback(
                    placement,
                    ServiceContainer.httpDownloader.saveStream(fileName, it)
                )
            }
        } else {
            response.close()
        }
    }
}
