// Stand-in for the Meta Audience Network SDK, for builds, tests and runs (not shipped in the library jar).
package com.facebook.ads;

import android.content.Context;

import java.util.UUID;

public final class BidderTokenProvider {
    private BidderTokenProvider() {
    }

    public static String getBidderToken(Context context) {
        return "meta-" + UUID.randomUUID();
    }
}
