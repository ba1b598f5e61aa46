package io.privonor.programmatic.sdk.adapter

import app.ads.adapter.base.Validatable

/**
 * Data class to hold Mintegral Adapter-specific info
 *
 * @param appId: String Mintegral App ID
 * @param appKey: String Mintegral App Key
 * @param placementId: String Placement ID
 * @param unitId: String Mintegral Unit ID
 * @param rewardedPlacementId: String Rewarded ad placement ID, optional
 * @param rewardedUnitId: String Mintegral Unit ID for rewarded ads, optional
 */
data class MintegralAdapterInfo @JvmOverloads constructor(
    val appId: String,
    val appKey: String,
    val placementId: String,
    val unitId: String,
    val rewardedPlacementId: String = "",
    val rewardedUnitId: String = "",
): Validatable {

    /**
     * All four required IDs must hold non-whitespace text, so appKey " " fails; both rewarded IDs
     * may stay empty by default.
     */
    override fun isValid(): Boolean {
        return appId.isNotBlank() && appKey.isNotBlank() && placementId.isNotBlank() && unitId.isNotBlank()
    }
}
