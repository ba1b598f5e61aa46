package app.ads.adapter

import android.content.Context
import app.ads.adapter.base.BaseAdAdapter
import app.ads.adapter.base.Validatable
import app.error.PrivonorException
import app.model.json.CacheableAdResponse
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.domain.PrivonorResults

/**
 * Fallback that refuses everything: canHandle, isEnabled and isAdReady are false, and any load
 * fails at once with the placement id in the message.
 */
internal class UnsupportedAdAdapter : BaseAdAdapter<Validatable>() {
    override fun canHandle(cacheableAdResponse: CacheableAdResponse): Boolean {
        return false
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun loadAd(
        cacheableAdResponse: CacheableAdResponse,
        callback: (PrivonorResults<*>) -> Unit,
    ) {
        callback(
            PrivonorResults.Fail(
                PrivonorException(
                    "Ad with placementId: ${cacheableAdResponse.placementId} is not supported",
                ),
            ),
        )
    }

    /**
     * Nothing is ever loaded here, so showing is a no-op.
     */
    override fun showAd(
        context: Context,
        placementId: String,
        type: PlacementType,
    ) {
        // nothing to do here really
    }

    override fun isAdReady(): Boolean {
        return false
    }
}
