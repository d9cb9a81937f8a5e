// Stand-in for the ad SDK's interaction ad (an ad service, not rebuilt): showing it runs show, then dismiss.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd {
    /** A landing-page ad, not a download. */
    private static final int INTERACTION_TYPE_LANDING_PAGE = 3;

    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdDismiss();

        void onAdShow();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Show and dismiss fire inside this call here, not as the real ad is seen.
     */
    public void showInteractionAd(Activity activity) {
        listener.onAdShow();
        listener.onAdDismiss();
    }
}
