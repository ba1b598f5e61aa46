// Stand-in for the Mintegral SDK, for builds, tests and runs (not shipped in the library jar).
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

import java.util.UUID;

public final class BidManager {
    private BidManager() {
    }

    public static String getBuyerUid(Context context) {
        return "mintegral-" + UUID.randomUUID();
    }
}
