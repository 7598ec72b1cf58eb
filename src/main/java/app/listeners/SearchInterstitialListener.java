/*
 * Starts the search once the interstitial shown before it is dismissed, loading the next ad first.
 * Every other ad event is ignored.
 */
package app.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class SearchInterstitialListener implements InterstitialAdListener {
    public final SearchDialogDismissListener owner;

    public SearchInterstitialListener(SearchDialogDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Search ads are paced by SearchClickListener's click count, so no show time is stored
        // here, unlike on the login path.
        owner.owner.activity.interstitialAd.loadAd();
        owner.owner.activity.startSearchIfIdle();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }
}
