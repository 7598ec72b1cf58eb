/*
 * Native ad listener for SearchActivity. When the ad loads, the activity's own ad object is passed
 * to its populate method for display. When an impression is logged, the activity's moreView is
 * hidden. Clicks, load errors and finished media downloads are only logged.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.SearchActivity;

public class SearchAdListener implements NativeAdListener {

    public final SearchActivity activity;

    public SearchAdListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("SearchActivity", "Native ad clicked!");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("SearchActivity", "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Uses the ad stored on the activity, not the ad argument passed to this callback.
        SearchActivity.invokePopulateNativeAd(activity, SearchActivity.getNativeAd(activity));
        Log.d("SearchActivity", "Native ad is loaded and ready to be displayed!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        activity.moreView.setVisibility(View.GONE);
        Log.d("SearchActivity", "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("SearchActivity", "Native ad finished downloading all assets.");
    }
}
