// Stand-in for the Mintegral SDK, for builds, tests and runs (not shipped in the library jar).
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads a rewarded ad from a non-empty bid token and plays it once: shown, completed, closed with
 * a complete view (the reward). Callbacks arrive on the main thread.
 */
public class MBBidRewardVideoHandler {
    private final MBridgeIds ids;
    private volatile RewardVideoListener listener;
    private volatile boolean bidReady;

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        RewardVideoListener current = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            bidReady = token != null && !token.isEmpty();
            if (current == null) {
                return;
            }
            if (bidReady) {
                current.onLoadSuccess(ids);
                current.onVideoLoadSuccess(ids);
            } else {
                current.onVideoLoadFail(ids, "bid token is empty");
            }
        });
    }

    public boolean isBidReady() {
        return bidReady;
    }

    public void showFromBid() {
        RewardVideoListener current = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean ready = bidReady;
            bidReady = false;
            if (current == null) {
                return;
            }
            if (!ready) {
                current.onShowFail(ids, "no ad is ready");
                return;
            }
            current.onAdShow(ids);
            current.onVideoComplete(ids);
            current.onAdClose(ids, new RewardInfo(true));
        });
    }
}
