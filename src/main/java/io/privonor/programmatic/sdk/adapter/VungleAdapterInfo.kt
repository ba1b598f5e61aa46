package io.privonor.programmatic.sdk.adapter

import app.ads.adapter.base.Validatable

/**
 * Data class to hold Vungle Adapter-specific info
 *
 * @param appId: String App ID
 * @param placementId: String Placement ID
 * @param publisherAccountId: String Publisher account ID, optional
 * @param rewardedPlacementId: String Rewarded placement ID, optional
 */
data class VungleAdapterInfo(
    var appId: String,
    var placementId: String,
    var publisherAccountId: String? = null,
    val rewardedPlacementId: String = "",
): Validatable {

    /**
     * Only appId and placementId are checked. Both are var, so a true result can turn false after
     * reassignment.
     */
    override fun isValid(): Boolean {
        return appId.isNotBlank() && placementId.isNotBlank()
    }

}
