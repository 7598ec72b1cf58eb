/*
 * Renders a native banner ad on the login screen once it has loaded. On load it hides the
 * background layout and styles the banner in the primary color with yellow text and button and a
 * black button border and text. It renders the banner at the HEIGHT_100 type and adds it to the
 * native banner container. Errors, media downloads, clicks and impressions are ignored.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAdView;
import com.ixlefen.randomvideochatappwithstrangers.R;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.LoginActivity;

public class LoginNativeAdListener implements NativeAdListener {

    public final LoginActivity activity;

    public LoginNativeAdListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The background is hidden only after a successful load, so with no ad it stays in place.
        activity.backgroundLayout.setVisibility(View.GONE);
        NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                .setBackgroundColor( activity.getResources().getColor(R.color.color_primary))
                .setTitleTextColor(activity.getResources().getColor(R.color.yellow))
                .setDescriptionTextColor(activity.getResources().getColor(R.color.yellow))
                .setButtonColor(activity.getResources().getColor(R.color.yellow))
                .setButtonBorderColor(Color.BLACK)
                .setButtonTextColor(Color.BLACK);

        View adView = NativeBannerAdView.render(activity, LoginActivity.getNativeBannerAd(activity),
                NativeBannerAdView.Type.HEIGHT_100, viewAttributes);
        LinearLayout nativeAdContainer = activity.findViewById(R.id.native_banner_ad_container);
        // addView appends, so each load event adds one more banner view to the container.
        nativeAdContainer.addView(adView);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
