/*
 * Interstitial ad listener that StartDismissListener attaches after showing the ad. When the user
 * closes the ad, it opens LoginActivity from the start activity held by that owner. Every other ad
 * event, onError included, is ignored.
 */
package app.listeners;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.LoginActivity;

public class AdDismissListener implements InterstitialAdListener {

    public final StartDismissListener owner;

    public AdDismissListener(StartDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Intent intent = new Intent(owner.activity, LoginActivity.class);
        owner.activity.startActivity(intent);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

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
    public void onError(Ad ad, AdError adError) {

    }
}
