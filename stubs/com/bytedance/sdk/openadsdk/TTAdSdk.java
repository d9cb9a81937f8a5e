// Stand-in for the ad SDK (an ad service, not rebuilt): only what the plug-in calls. It serves no real ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public final class TTAdSdk {
    private static TTAdManager manager;

    /**
     * Unlike the real init, this only logs and makes a manager.
     */
    public static void init(Context context, TTAdConfig config) {
        Log.d("TTAdSdk", "init appId: " + config.appId + " appName: " + config.appName);
        manager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
