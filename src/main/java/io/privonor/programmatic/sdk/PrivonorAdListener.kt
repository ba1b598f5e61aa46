package io.privonor.programmatic.sdk

/**
 * Listener interface for receiving ad completion and error events for all lifecycle states of an ad.
 *
 * This interface can be implemented by users who need
 * to handle ad-related events such as ad completion or errors.
 */
public interface PrivonorAdListener {

    public fun onComplete(placementId: String)
    /**
     * Failures arrive as a plain Exception, not wrapped in PrivonorResults.
     */
    public fun onError(exception: Exception)
}
