/*
 * OkHttp callback for a companion image download. On a successful response it saves the body
 * stream through the shared downloader under the given file name, stores the result on the ad
 * unit, and then hands the placement and ad to the caller's callback. Network failures are logged
 * and reported but never reach the callback.
 */
package app.assets

import app.client.ServiceContainer
import app.vast.model.AdUnit
import io.privonor.programmatic.api.shared.placement.v1.Placement
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class CompanionDownloadCallback(
    app: ServiceContainer,
    private val ad: AdUnit,
    private val fileName: String,
    private val callback: (Placement, AdUnit) -> Unit,
    private val placement: Placement
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.logDebug("Error Downloading Companion static", e)
        ServiceContainer.reporter.report("FAIL_DOWNLOAD_COMPANION", e)
    }

    override fun onResponse(call: Call, response: Response) {
        // An error status brings no image: like a failure, it caches nothing and calls nothing.
        if (!response.isSuccessful) {
            response.close()
            return
        }
        val stream = response.body?.byteStream()
        stream.use {
            Logger.logError("onResponse: caching companion image")
            // The cached file is set on the ad before the callback runs, so the callback can read
            // it from the ad it receives.
            ad.cachedFile =
                ServiceContainer.httpDownloader.saveStream(fileName, stream)

            callback(placement, ad)
        }
    }
}
