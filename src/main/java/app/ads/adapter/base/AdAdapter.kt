package app.ads.adapter.base

import app.model.json.CacheableAdResponse

/**
 * Contract used to decide whether an adapter takes a given response.
 */
internal interface AdAdapter {
    /**
     *  @return If adapter can handle [CacheableAdResponse]
     */
    fun canHandle(cacheableAdResponse: CacheableAdResponse): Boolean
}
