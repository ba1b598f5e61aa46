// Stand-in for the Pangle SDK, for builds, tests and runs (not shipped in the library jar).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point: init succeeds, on the main thread, for a configuration with an app id.
 */
public final class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();
    private static volatile boolean initSuccess;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String appId = config.getAppId();
            if (appId == null || appId.isEmpty()) {
                callback.fail(4000, "appId is empty");
                return;
            }
            initSuccess = true;
            callback.success();
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
