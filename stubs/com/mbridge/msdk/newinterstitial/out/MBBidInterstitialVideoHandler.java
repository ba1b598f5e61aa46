// Stand-in for the Mintegral SDK, for builds, tests and runs (not shipped in the library jar).
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Loads an interstitial from a non-empty bid token and plays it once: shown, completed, closed.
 * Callbacks arrive on the main thread.
 */
public class MBBidInterstitialVideoHandler {
    private final MBridgeIds ids;
    private volatile NewInterstitialListener listener;
    private volatile boolean bidReady;

    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        NewInterstitialListener current = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            bidReady = token != null && !token.isEmpty();
            if (current == null) {
                return;
            }
            if (bidReady) {
                current.onLoadCampaignSuccess(ids);
                current.onResourceLoadSuccess(ids);
            } else {
                current.onResourceLoadFail(ids, "bid token is empty");
            }
        });
    }

    public boolean isBidReady() {
        return bidReady;
    }

    public void showFromBid() {
        NewInterstitialListener current = listener;
        // No video plays here; shown, completed and closed fire back to back on the main thread,
        // unlike Mintegral, which plays the ad full screen before closing it.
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
            current.onAdClose(ids, new RewardInfo(false));
        });
    }
}
