// Stand-in for the Pangle SDK, for builds, tests and runs (not shipped in the library jar).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.UUID;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public String getBiddingToken() {
        return "pangle-" + UUID.randomUUID();
    }
}
