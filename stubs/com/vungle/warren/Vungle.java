// Stand-in for the Vungle SDK, for builds, tests and runs (not shipped in the library jar).
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Initializes at once, loads any non-empty bid payload and plays it back through the callbacks.
 * Callbacks arrive on the main thread.
 */
public final class Vungle {
    private static volatile boolean initialized;
    /** Loaded ads, keyed by placement id and bid payload; an ad leaves the set when played. */
    private static final Set<String> loaded = ConcurrentHashMap.newKeySet();

    private Vungle() {
    }

    public static void init(String appId, Context context, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAvailableBidTokens(Context context) {
        return "vungle-" + UUID.randomUUID();
    }

    public static void loadAd(String placementId, String adm, AdConfig config, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initialized) {
                callback.onError(placementId, new VungleException(VungleException.NOT_INITIALIZED, "Vungle is not initialized"));
            } else if (adm == null || adm.isEmpty()) {
                callback.onError(placementId, new VungleException(VungleException.NO_AD, "No bid payload to load"));
            } else {
                loaded.add(key(placementId, adm));
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId, String adm) {
        return loaded.contains(key(placementId, adm));
    }

    /**
     * Plays a loaded ad: start, viewed, rewarded, then end. Every completed play grants the
     * reward; the caller decides whether its placement is a rewarded one.
     */
    public static void playAd(String placementId, String adm, AdConfig config, PlayAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loaded.remove(key(placementId, adm))) {
                callback.onError(placementId, new VungleException(VungleException.UNABLE_TO_PLAY, "No loaded ad to play"));
                return;
            }
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId, true, false);
            callback.onAdEnd(placementId);
        });
    }

    private static String key(String placementId, String adm) {
        return placementId + "\n" + adm;
    }
}
