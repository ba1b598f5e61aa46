package io.privonor.programmatic.sdk

import io.privonor.programmatic.api.shared.placement.v1.PlacementType

/**
 * Ad request configuration with optional properties about the user of the app.
 */
data class Configuration @JvmOverloads constructor(
    /**
     * Placement ID of the ad.
     */
    val placementId: String,

    /**
     * Hash of the SDK.
     */
    val sdkHash: String? = null,

    /**
     * Gender of the current user using app
     */
    val gender: PrivonorGender = PrivonorGender.UNKNOWN,

    /**
     * Year of birth of the user
     */
    val birthYear: Int? = null,

    /**
     * External user ID
     */
    val externalUserId: String? = null,

    ) {

    /**
     * Not a constructor parameter, so equals, hashCode, copy and toString ignore it. The load
     * calls overwrite it before each request.
     */
    internal var placementType = PlacementType.VIDEO_INTERSTITIAL

}
