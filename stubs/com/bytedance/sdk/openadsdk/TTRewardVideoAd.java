// Stand-in for the ad SDK's reward video ad (an ad service, not rebuilt): showing it runs show, video complete,
// reward verify with the slot's reward, close. It verifies unless a test's own call changes the next one.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private static boolean failNextVerify;
    private static boolean errorNextVideo;

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    /** For tests: the next reward ad shown fails its verify. */
    public static void failNextVerify() {
        failNextVerify = true;
    }

    /** For tests: the next reward ad shown reports a video error. */
    public static void errorNextVideo() {
        errorNextVideo = true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Unlike a real ad, every callback fires inside this call; both flags are cleared first, so
     * each affects one showing, and a video error skips verify.
     */
    public void showRewardVideoAd(Activity activity) {
        boolean verify = !failNextVerify;
        boolean videoError = errorNextVideo;
        failNextVerify = false;
        errorNextVideo = false;
        listener.onAdShow();
        if (videoError) {
            listener.onVideoError();
        } else {
            listener.onVideoComplete();
            listener.onRewardVerify(verify, slot.rewardAmount, slot.rewardName);
        }
        listener.onAdClose();
    }
}
