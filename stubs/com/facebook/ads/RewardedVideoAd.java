// Stand-in for the Meta Audience Network SDK, for builds, tests and runs (not shipped in the library jar).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads a non-empty bid payload; show() plays the loaded ad once: impression, completed (the
 * reward), closed. Callbacks arrive on the main thread.
 */
public class RewardedVideoAd implements Ad {
    private final String placementId;
    private volatile boolean adLoaded;
    private volatile boolean adInvalidated;
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        // Any non-empty bid loads at once without a network request, unlike Audience Network,
        // which fetches the ad for the bid from its servers and can fail for other reasons.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.bid == null || config.bid.isEmpty()) {
                adLoaded = false;
                if (config.listener != null) {
                    config.listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No bid payload to load"));
                }
                return;
            }
            adLoaded = true;
            adInvalidated = false;
            if (config.listener != null) {
                config.listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /** An ad that has been shown cannot be shown again. */
    public boolean isAdInvalidated() {
        return adInvalidated;
    }

    public boolean show() {
        if (!adLoaded || adInvalidated) {
            return false;
        }
        adLoaded = false;
        adInvalidated = true;
        RewardedVideoAdListener current = listener;
        // No video plays here; the impression, completion and close callbacks fire back to back on
        // the main thread, unlike Audience Network, which plays the ad in its own activity first.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (current != null) {
                current.onLoggingImpression(this);
                current.onRewardedVideoCompleted();
                current.onRewardedVideoClosed();
            }
        });
        return true;
    }

    @Override
    public String toString() {
        return "RewardedVideoAd(" + placementId + ")";
    }

    public static final class LoadConfig {
        private final RewardedVideoAdListener listener;
        private final String bid;

        LoadConfig(RewardedVideoAdListener listener, String bid) {
            this.listener = listener;
            this.bid = bid;
        }
    }

    public static final class LoadConfigBuilder {
        private RewardedVideoAdListener listener;
        private String bid;

        public LoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfigBuilder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener, bid);
        }
    }
}
