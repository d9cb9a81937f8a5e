// Stand-in for the ad SDK's banner ad (an ad service, not rebuilt): its view is a plain solid block of the slot's
// accepted size.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTBannerAd {
    private final View bannerView;

    TTBannerAd(Context context, AdSlot slot) {
        bannerView = new View(context);
        bannerView.setBackgroundColor(Color.rgb(255, 140, 0));
        bannerView.setMinimumWidth(slot.width);
        bannerView.setMinimumHeight(slot.height);
    }

    public View getBannerView() {
        return bannerView;
    }
}
