// Stand-in for the Facebook Audience Network SDK: what every ad shares (loading, reported on the main looper).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class AdBase<L extends AdListener> implements Ad {
    public final Context context;
    public final String placementId;
    public L listener;
    public boolean loaded;
    public boolean destroyed;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    /**
     * Any non-empty placement id loads here, with no request; the real SDK fetches ads from its
     * servers and can report no fill.
     */
    public void loadAd() {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = placementId != null && !placementId.isEmpty();
            if (listener != null && loaded) {
                onLoaded();
            } else if (listener != null) {
                listener.onError(this, new AdError("Invalid placement id"));
            }
        });
    }

    public void onLoaded() {
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
