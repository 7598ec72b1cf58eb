/*
 * Native ad listener for the start activity. Once the ad loads, the activity's stored ad is passed
 * to displayNativeAd. When an impression is logged, the activity's moreTextView is hidden. Clicks,
 * load errors and finished media downloads are only written to the log.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.start;

public class StartAdListener implements NativeAdListener {

    public final start activity;

    public StartAdListener(start activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("start", "Native ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad shown is the one held by the activity, not the callback's ad argument.
        start.displayNativeAd(activity, start.getNativeAd(activity));
        Log.d("start", "Native ad is loaded and ready to be displayed!");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("start", "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        activity.moreTextView.setVisibility(View.GONE);
        Log.d("start", "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("start", "Native ad finished downloading all assets.");
    }
}
