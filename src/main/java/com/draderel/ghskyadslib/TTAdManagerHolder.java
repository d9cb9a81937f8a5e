/*
 * Initialises the ad SDK once per process, with a config built from the caller's app ID, name and
 * debug flag, and hands out the SDK's manager. sInit guards both sides: after the first init,
 * later calls are ignored even with different arguments, and get throws until init has run.
 */
package com.draderel.ghskyadslib;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    private static void doInit(Context context,String appID,String appName,boolean debug) {
        if (!sInit) {
            // sInit is set only after TTAdSdk.init returns, so if that call throws, a later init
            // tries again.
            TTAdSdk.init(context, buildConfig(context,appID,appName,debug));
            sInit = true;
        }
    }

    private static TTAdConfig buildConfig(Context context,String appID,String appName,boolean debug) {
        return new TTAdConfig.Builder()
                .appId(appID)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(debug)
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();
    }

    public static void init(Context context,String appID,String appName,boolean debug) {
        doInit(context,appID,appName,debug);
    }
}
