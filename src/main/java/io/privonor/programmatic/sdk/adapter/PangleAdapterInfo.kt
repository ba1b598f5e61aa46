package io.privonor.programmatic.sdk.adapter

import app.ads.adapter.base.Validatable

/**
 * Data class to hold Pangle Ad Network-specific info
 *
 * @param appId: String Pangle app ID
 * @param placementId: String Ad placement ID
 * @param rewardedPlacementId: String Rewarded placement ID, optional
 */
data class PangleAdapterInfo @JvmOverloads constructor(
    val appId: String,
    val placementId: String,
    val rewardedPlacementId: String = "",
): Validatable {
    /**
     * Only appId and placementId must hold non-whitespace text; rewardedPlacementId may stay at
     * its empty default.
     */
    override fun isValid(): Boolean {
        return appId.isNotBlank() && placementId.isNotBlank()
    }
}
