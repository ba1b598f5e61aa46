// Stand-in for the Mintegral SDK, for builds, tests and runs (not shipped in the library jar).
package com.mbridge.msdk.out;

/**
 * The ids of the ad a callback is about.
 */
public class MBridgeIds {
    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return "MBridgeIds{placementId='" + placementId + "', unitId='" + unitId + "'}";
    }
}
