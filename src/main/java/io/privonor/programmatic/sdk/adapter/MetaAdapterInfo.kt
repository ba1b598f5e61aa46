package io.privonor.programmatic.sdk.adapter

import app.ads.adapter.base.Validatable

/**
 * Data class to hold Meta ad network-specific info
 *
 * @param appId: String Meta app ID
 * @param placementId: String Ad placement ID
 * @param rewardedPlacementId: String Rewarded ad placement ID, optional
 */
data class MetaAdapterInfo @JvmOverloads constructor(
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
