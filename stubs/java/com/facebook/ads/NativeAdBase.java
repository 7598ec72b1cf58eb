// Stand-in for the Facebook Audience Network SDK: what native and native banner ads share (their texts, media reported on load).
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase extends AdBase<NativeAdListener> {
    public NativeAdBase(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public void onLoaded() {
        super.onLoaded();
        listener.onMediaDownloaded(this);
    }

    /**
     * Texts are built from the placement id, not from a loaded ad.
     */
    public String getAdvertiserName() {
        return "Advertiser " + placementId;
    }

    public String getAdBodyText() {
        return "Sponsored message for placement " + placementId;
    }

    public String getAdSocialContext() {
        return placementId + " on Audience Network";
    }

    public String getAdCallToAction() {
        return "Learn More";
    }

    public boolean hasCallToAction() {
        return !getAdCallToAction().isEmpty();
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
