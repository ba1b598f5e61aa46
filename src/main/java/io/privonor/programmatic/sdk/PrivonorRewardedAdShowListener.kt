/*
 * Extends the show listener with a callback that carries the reward amount.
 */
package io.privonor.programmatic.sdk

interface PrivonorRewardedAdShowListener : PrivonorAdShowListener {
    fun onAdRewarded(reward: Float)
}
