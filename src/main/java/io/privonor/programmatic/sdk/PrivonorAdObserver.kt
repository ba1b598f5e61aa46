package io.privonor.programmatic.sdk

import io.privonor.programmatic.domain.PrivonorResults

/**
 * An interface for observing the loading status of an ad.
 *
 * This interface can be implemented by classes that want to be notified when an ad
 * has completed loading, either successfully or with an error.
 *
 * The `onComplete` method will be called when the ad loading process is finished,
 * providing the result of the ad loading process.
 */
public interface PrivonorAdObserver {
/**
 * Called when the ad loading process has completed.
 *
 * @param result The result of the ad loading process. It can either be:
 *               - [PrivonorResults.Success] containing the loaded ad.
 *               - [PrivonorResults.Fail] containing the exception that occurred.
 */
    public fun onComplete(result: PrivonorResults<String>)
}
