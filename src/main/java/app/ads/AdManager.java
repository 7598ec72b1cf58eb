/*
 * Holds one shared interstitial ad. loadInterstitial builds it from a string resource, requests a
 * load and attaches an InterstitialListener, which reloads the same static instance after each
 * dismissal.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.ixlefen.randomvideochatappwithstrangers.R;

public class AdManager {
    public static InterstitialAd interstitialAd;
    public static final String TAG = AdManager.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    public static void loadInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.facebookinterstitial_mainwithdelay));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialListener(context));
    }

}
