/*
 * Loads and shows ads, taking the MRAID path when the bid's api is MRAID 2 and the VAST path
 * otherwise. loadAd first gets any install-prompt template, either from a file already on disk or
 * through a queued download. It then either stores the response and prepares mraidEngine, or hands
 * the markup to vastLoader, and the caller hears the outcome through the ready or parsed callback
 * objects, or directly when the markup is empty. showAd reads the stored response back from
 * adCacheManager by placement id and type and starts the matching activity, while canHandle
 * accepts every response and may preload MRAID markup into an idle engine.
 */
package app.ads.adapter

import android.app.Application
import android.content.Context
import android.content.Intent
import android.webkit.URLUtil
import app.ads.adapter.base.BaseAdAdapter
import app.ads.adapter.base.Validatable
import ads.delivery.AdCacheManager
import ads.delivery.VastLoader
import app.analytics.CrashReporter
import app.assets.EndCardTemplateCallback
import app.assets.Logger
import app.client.ServiceContainer
import app.error.PrivonorException
import app.model.json.CacheableAdResponse
import app.mraid.engine.MraidEngine
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.APIFramework
import io.privonor.programmatic.domain.PrivonorResults
import io.privonor.programmatic.player.mraid.ui.PrivonorMraidActivity
import io.privonor.programmatic.player.vast.ui.VastPlayerActivity
import java.io.File

internal class MraidVastAdapter(
    internal val app: Application,
    internal val adCacheManager: AdCacheManager,
    private val vastLoader: VastLoader,
    internal val crashReporter: CrashReporter,
    internal val mraidEngine: MraidEngine,
) : BaseAdAdapter<Validatable>() {
    override fun loadAd(
        cacheableAdResponse: CacheableAdResponse,
        callback: (PrivonorResults<*>) -> Unit,
    ) {
        val response = cacheableAdResponse.adResponse
        // The install-prompt step runs only when the bid extension carries a prompt, and it
        // neither blocks nor changes the load result below; with a null or blank template URL
        // nothing happens.
        response.bid_response.ext?.privonor_ext?.install_prompt?.let { prompt ->
            // use the cached install prompt template or download it
            val templateUrl = prompt.template_url
            val placement = response.placement
            val templateCallback = InstallPromptCallback(prompt, this)
            if (!templateUrl.isNullOrBlank()) {
                // The cache file name is derived from the URL alone with an HTML mime type, and
                // the file is looked up in the media folder under the app's private files
                // directory.
                val fileName = URLUtil.guessFileName(templateUrl, null, "text/html")
                val mediaDir = app.filesDir.absolutePath + "/privonor/media"
                val outputFile = File(mediaDir, fileName)
                // An existing file is reused without checking its age or content, and the callback
                // gets its path at once; otherwise a download is queued only when ServiceContainer
                // is initialized, and when it is not, the template is skipped with no callback.
                if (outputFile.exists()) {
                    Logger.logWarning("PrivonorDownloader#downloadInstallPromptTemplate: template file $fileName exist")
                    templateCallback.invoke(placement, outputFile.absolutePath)
                } else if (ServiceContainer.isInitialized()) {
                    ServiceContainer.httpDownloader.enqueue(
                        templateUrl,
                        EndCardTemplateCallback(ServiceContainer, fileName, templateCallback, placement),
                    )
                }
            }
        }
        // Any api value other than MRAID_2 takes the VAST path below.
        if (cacheableAdResponse.adResponse.bid_response.api == APIFramework.MRAID_2) {
            // The response is stored before the engine is prepared, in the same cache that showAd
            // later reads from by placement id and type.
            adCacheManager.storeAdResponse(cacheableAdResponse)
            mraidEngine.prepare(
                true,
                onComplete = MraidReadyCallback(this, cacheableAdResponse, callback),
            )
        } else {
            Logger.logWarning("handleVastAd: Vast response received")
            val placementId = cacheableAdResponse.placementId
            val adResponse = cacheableAdResponse.adResponse
            // With empty markup the error is reported, parsing is skipped and the load fails.
            if (adResponse.bid_response.adm.isEmpty()) {
                val exception = PrivonorException("adm is empty")
                crashReporter.report(
                    "VAST_PROCESS_ERROR",
                    exception,
                    additionalTags = mapOf("res.auctionId" to adResponse.bid_response.id),
                )
                callback(PrivonorResults.Fail(exception))
            } else {
                // The parse result reaches the caller only through VastParsedCallback, which is
                // also given this adapter and the placement id.
                vastLoader.loadVast(
                    adResponse.bid_response.adm,
                    VastParsedCallback(cacheableAdResponse, this, callback, placementId),
                )
            }
        }
    }

    override fun showAd(context: Context, placementId: String, type: PlacementType) {
        val adResponse =
            adCacheManager.loadAdResponse(placementId, type)
        // When no stored response is found, the api is null, which falls to the else branch and
        // starts the VAST player.
        when (adResponse?.adResponse?.bid_response?.api) {
            APIFramework.MRAID_2 -> {
                val mraid =
                    Intent(
                        context,
                        PrivonorMraidActivity::class.java,
                    ).apply {
                        // Both activities receive the same two extras: the placement id and the
                        // placement type's value.
                        putExtra(
                            "Privonor_Ad_Placement_Id",
                            placementId,
                        )
                        putExtra(
                            "Privonor_Ad_Placement_Type",
                            type.value,
                        )
                    }
                context.startActivity(mraid)
            }

            else -> {
                val vast =
                    Intent(
                        context,
                        VastPlayerActivity::class.java,
                    ).apply {
                        putExtra(
                            "Privonor_Ad_Placement_Id",
                            placementId,
                        )
                        putExtra(
                            "Privonor_Ad_Placement_Type",
                            type.value,
                        )
                    }
                context.startActivity(vast)
            }
        }
    }

    /**
     * Always true, so the base init sets enabledFlag to true.
     */
    override fun isEnabled(): Boolean {
        return true
    }

    override fun canHandle(cacheableAdResponse: CacheableAdResponse): Boolean {
        if (cacheableAdResponse.adResponse.bid_response.api == APIFramework.MRAID_2) {
            // canHandle has a side effect here: for an MRAID response it starts preparing the
            // engine and, once prepared, loads the ad markup into it; a busy engine is left alone
            // and no preload happens.
            if (!mraidEngine.isBusy()) {
                mraidEngine.prepare(
                    onComplete = {
                        // prepare engine for preloading
                        mraidEngine.loadData(cacheableAdResponse.adResponse.bid_response.adm)
                    },
                )
            }
        }
        // Every response is accepted, MRAID or not.
        return true
    }

    /**
     * Reports ready regardless of initializedFlag or enabledFlag.
     */
    override fun isAdReady(): Boolean {
        return true
    }
}
