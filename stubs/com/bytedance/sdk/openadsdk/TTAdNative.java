// Stand-in for the Pangle SDK, for builds, tests and runs (not shipped in the library jar).
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Loads ads: a slot with a non-empty bid payload yields an ad object, an empty one an error.
 * Callbacks arrive on the main thread.
 */
public class TTAdNative {
    private static final int NO_AD = 20001;

    TTAdNative() {
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isEmpty(slot.getBidAdm())) {
                listener.onError(NO_AD, "bid payload is empty");
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isEmpty(slot.getBidAdm())) {
                listener.onError(NO_AD, "bid payload is empty");
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
