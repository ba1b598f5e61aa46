/*
 * Takes the Meta SDK events for one interstitial load; each instance is bound to a single
 * cacheable response. A load stores that response and signals success, and an error is passed to
 * handleLoadError. Display, dismiss and click map to trackStart, trackClose and trackClick.
 */
package ads.meta.adapter

import app.assets.Logger
import app.error.PrivonorException
import app.model.json.CacheableAdResponse
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import io.privonor.programmatic.domain.PrivonorResults

internal class MetaInterstitialListener(
    private val adapter: MetaAdapter,
    private val cacheableAdResponse: CacheableAdResponse
) : InterstitialAdListener {

    override fun onAdClicked(ad: Ad) {
        adapter.trackClick(cacheableAdResponse)
    }

    override fun onAdLoaded(ad: Ad) {
        // The response is stored before the success callback runs, so the cache already holds it
        // when the callback fires.
        adapter.adCacheManager.storeAdResponse(cacheableAdResponse)
        adapter.resultCallbacks[cacheableAdResponse.adResponse.placement.type]
            ?.invoke(PrivonorResults.Success(cacheableAdResponse.placementId))
    }

    override fun onError(ad: Ad, e: AdError?) {
        // toString on the nullable fields turns a null AdError into the literal text "null" for
        // both message and code.
        adapter.handleLoadError(
            cacheableAdResponse.adResponse.placement.type,
            PrivonorException("Meta INT Ad Error"),
            mapOf(
                "error.message" to e?.errorMessage.toString(),
                "error.code" to e?.errorCode.toString(),
                "res.auctionId" to cacheableAdResponse.adResponse.bid_response.id
            )
        )
    }

    override fun onInterstitialDismissed(ad: Ad) {
        adapter.trackClose(cacheableAdResponse)
    }

    override fun onInterstitialDisplayed(ad: Ad) {
        adapter.trackStart(cacheableAdResponse)
    }

    override fun onLoggingImpression(ad: Ad) {
        // This callback only logs; the IMPRESSION event is tracked by the adapter's show methods.
        Logger.logWarning("MetaInterstitialListener#onLoggingImpression: $ad")
    }
}
