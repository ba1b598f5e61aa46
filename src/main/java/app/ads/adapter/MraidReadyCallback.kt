package app.ads.adapter

import app.model.json.CacheableAdResponse
import io.privonor.programmatic.domain.PrivonorResults

/**
 * Runs once MraidEngine.prepare has set up the WebView: loads the ad markup into the engine and
 * reports the load as successful.
 */
internal class MraidReadyCallback(
    private val adapter: MraidVastAdapter,
    private val response: CacheableAdResponse,
    private val callback: (PrivonorResults<*>) -> Unit,
) : () -> Unit {
    override fun invoke() {
        adapter.mraidEngine.loadData(response.adResponse.bid_response.adm)
        callback(PrivonorResults.Success(response.placementId))
    }
}
