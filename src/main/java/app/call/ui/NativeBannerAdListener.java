/*
 * Renders a loaded native banner ad into the held container. When loading finishes, it hides the
 * fragment's loading view, builds colour attributes and renders fragment.nativeBannerAd with the
 * HEIGHT_100 type. It then shows the native banner container found inside the held container and
 * adds the rendered view to it. Errors, clicks, media downloads and impressions are ignored, so
 * after a failed load the loading view stays as it was and the ad container is not made visible.
 */
package app.call.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAdView;
import com.ixlefen.randomvideochatappwithstrangers.R;

public class NativeBannerAdListener implements NativeAdListener {
    public final CallFragment fragment;
    public final View container;

    public NativeBannerAdListener(CallFragment fragment, View container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The loading indicator is hidden only here, on a successful load.
        fragment.adLoadingView.setVisibility(View.GONE);

        // Background and text colours come from app resources, while the button border and button
        // text are black.
        NativeAdViewAttributes attributes = new NativeAdViewAttributes()
                .setBackgroundColor(fragment.getContext().getResources().getColor(
                        R.color.color_primary))
                .setTitleTextColor(fragment.getContext().getResources().getColor(
                        R.color.yellow))
                .setDescriptionTextColor(fragment.getContext().getResources().getColor(
                        R.color.yellow))
                .setButtonColor(fragment.getContext().getResources().getColor(
                        R.color.yellow))
                .setButtonBorderColor(Color.BLACK)
                .setButtonTextColor(Color.BLACK);

        View adView = NativeBannerAdView.render(fragment.getContext(),
                fragment.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100,
                attributes);

        // The ad container is looked up inside the view passed to this listener, not in the
        // fragment's own view.
        LinearLayout nativeAdContainer = container.findViewById(
                R.id.native_banner_ad_container);

        // Show the container and add the rendered ad view to it
        nativeAdContainer.setVisibility(View.VISIBLE);
        // Each call to onAdLoaded appends one more ad view; existing children are not removed.
        nativeAdContainer.addView(adView);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
