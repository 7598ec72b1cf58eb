// Stand-in for the Facebook Audience Network SDK: a native ad laid out by the app; registering its views logs the impression.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends NativeAdBase {
    public final List<View> clickableViews = new ArrayList<>();
    public boolean impressionLogged;

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
            List<View> clickViews) {
        unregisterView();
        clickableViews.addAll(clickViews);
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                }
            });
        }
        // Logs the impression on the next looper turn even if the ad is never shown; the real SDK
        // waits until the ad is visible.
        handler.post(() -> {
            if (listener != null && !impressionLogged) {
                impressionLogged = true;
                listener.onLoggingImpression(this);
            }
        });
    }

    public void unregisterView() {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(null);
        }
        clickableViews.clear();
    }
}
