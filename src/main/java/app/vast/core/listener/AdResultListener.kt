package app.vast.core.listener

import app.vast.model.VastAd
import io.privonor.programmatic.domain.PrivonorResults

/**
 * Receives the result of an asynchronous VAST parse.
 */
interface AdResultListener {
    fun onComplete(result: PrivonorResults<VastAd>)
}
