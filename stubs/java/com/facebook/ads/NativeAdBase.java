// Stand-in for the Facebook Audience Network SDK: what native and native banner ads share (loading, texts).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {
    public final Context context;
    public final String placementId;
    public NativeAdListener listener;
    public boolean loaded;
    public boolean destroyed;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = placementId != null && !placementId.isEmpty();
            if (listener != null && loaded) {
                listener.onAdLoaded(this);
                listener.onMediaDownloaded(this);
            } else if (listener != null) {
                listener.onError(this, new AdError("Invalid placement id"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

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

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
