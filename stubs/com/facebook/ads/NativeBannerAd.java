/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which no registry here serves: only the
 * members the app calls. No ad is fetched; a native banner loads at once with plain stand-in texts.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Calls onAdLoaded at once, with no fetch; the SDK loads asynchronously.
        listener.onAdLoaded(this);
    }

    public String getAdvertiserName() {
        return "Stand-in advertiser";
    }

    public String getAdSocialContext() {
        return "Stand-in ad";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    /**
     * Empty: views get no click handling, unlike the SDK.
     */
    public void registerViewForInteraction(View adView, AdIconView iconView, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    /** Drops the listener, so the ad no longer holds the activity. */
    public void destroy() {
        listener = null;
    }
}
