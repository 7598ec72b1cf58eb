/*
 * Continues login after the interstitial shown on a login click. Display stamps the "hiiiii" entry
 * with the current time, which restarts the interval that LoginClickListener checks. Dismissal
 * hides the form, starts registration and loads the next ad. Errors, loads, clicks and impressions
 * are ignored.
 */
package app.listeners;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.LoginActivity;

import app.ads.CacheStore;

public class LoginInterstitialListener implements InterstitialAdListener {

    public final LoginDialogDismissListener owner;

    public LoginInterstitialListener(LoginDialogDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        owner.owner.activity.userContainer.setVisibility(View.GONE);
        owner.owner.activity.progressIndicator.setVisibility(View.VISIBLE);
        // hideKeyboard runs before registerUser, matching the no-ad path in
        // LoginDialogDismissListener.
        LoginActivity.hideKeyboard(owner.owner.activity);
        owner.owner.activity.registerUser();
        // Loading again after dismissal lets a later eligible click find isAdLoaded true.
        owner.owner.activity.interstitialAd.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        CacheStore.saveValue(owner.owner.activity.getApplicationContext(),"hiiiii",String.valueOf(System.currentTimeMillis()));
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
}
