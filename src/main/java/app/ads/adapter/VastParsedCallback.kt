package app.ads.adapter

import ads.delivery.AdCacheManager
import android.webkit.URLUtil
import app.assets.CompanionDownloadCallback
import app.assets.KeyBuilder
import app.client.ServiceContainer
import app.error.PrivonorException
import app.model.json.CacheableAdResponse
import app.vast.core.listener.AdResultListener
import app.vast.model.AdUnit
import app.vast.model.VastAd
import io.privonor.programmatic.api.shared.placement.v1.Placement
import io.privonor.programmatic.domain.PrivonorResults

/**
 * Receives the parsed VAST ad. On success it downloads the picked media file, stores the
 * companion and the response, and reports Success(placementId); a parse or download failure is
 * reported as VAST_PROCESS_ERROR and ends the load with Fail.
 */
internal class VastParsedCallback(
    private val response: CacheableAdResponse,
    private val adapter: MraidVastAdapter,
    private val callback: (PrivonorResults<*>) -> Unit,
    private val placementId: String,
) : AdResultListener {
    override fun onComplete(result: PrivonorResults<VastAd>) {
        when (result) {
            // The download blocks, so it runs on the executor rather than the delivering thread.
            is PrivonorResults.Success -> ServiceContainer.executor.executeOn {
                try {
                    cacheAd(result.result)
                    callback(PrivonorResults.Success(placementId))
                } catch (e: Exception) {
                    fail(e)
                }
            }
            is PrivonorResults.Fail -> fail(result.exception)
        }
    }

    private fun cacheAd(vast: VastAd) {
        response.vastModel = vast
        val mediaFile = vast.mediaFile ?: throw PrivonorException("No media file to play")
        val url = mediaFile.path ?: throw PrivonorException("Media file has no URL")
        val filePath = ServiceContainer.httpDownloader.downloadToFile(url, URLUtil.guessFileName(url, null, mediaFile.mimeType))
        // downloadToFile gives "" for a non-2xx answer.
        if (filePath.isEmpty()) throw PrivonorException("Error downloading media file $url")
        mediaFile.filePath = filePath
        response.selectedMediaUrl = url
        response.selectedMediaFilePath = filePath
        adapter.adCacheManager.markFileDownloaded(filePath)

        val placement = response.adResponse.placement
        vast.companion?.let { companion ->
            storeCompanion(placement, companion)
            // A static image is cached in the background and the companion stored again with it.
            val image = companion.staticResource
            if (!image.isNullOrEmpty()) {
                ServiceContainer.httpDownloader.enqueue(
                    image,
                    CompanionDownloadCallback(
                        ServiceContainer, companion, URLUtil.guessFileName(image, null, null), ::storeCompanion, placement,
                    ),
                )
            }
        }
        adapter.adCacheManager.storeAdResponse(response)
    }

    /**
     * Stores the companion under the key VastPlayerViewModel reads, in memory and preferences.
     */
    private fun storeCompanion(placement: Placement, companion: AdUnit) {
        val key = KeyBuilder.companionKey(placementId, placement.type.toString())
        AdCacheManager.cache[key] = companion
        adapter.adCacheManager.preferencesStore.put(key, companion)
    }

    private fun fail(e: Exception) {
        adapter.crashReporter.report(
            "VAST_PROCESS_ERROR",
            e,
            additionalTags = mapOf("res.auctionId" to response.adResponse.bid_response.id),
        )
        callback(PrivonorResults.Fail(e))
    }
}
