/*
 * Reacts to events of the interstitial created by AdManager. A dismissal asks the shared
 * AdManager.interstitialAd to load again so the next ad is prepared, and a display saves the
 * current time in milliseconds through CacheStore. Load, error and impression events are only
 * logged.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class InterstitialListener implements InterstitialAdListener {
    public final Context context;

    public InterstitialListener(Context context) {
        this.context = context;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Relies on AdManager.loadInterstitial having already set this static field before any
        // event reaches the listener.
        AdManager.interstitialAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("errrrrrrrrrrrrr", "onError: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(AdManager.getTag(), "onAdLoaded: hiii");
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(AdManager.getTag(), "onLoggingImpression: ");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        CacheStore.saveValue(context, "sadasdasd", String.valueOf(System.currentTimeMillis()));
    }
}
