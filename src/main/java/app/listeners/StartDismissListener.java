/*
 * Runs when a dialog on the start screen is dismissed, and moves on to LoginActivity. If the
 * interstitial has loaded, it is shown first and AdDismissListener opens LoginActivity when the ad
 * is closed. Otherwise LoginActivity opens right away.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.LoginActivity;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.start;

public class StartDismissListener implements DialogInterface.OnDismissListener {

    public final start activity;

    public StartDismissListener(start activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (activity.interstitialAd.isAdLoaded()) {
            activity.interstitialAd.show();
            activity.interstitialAd.setAdListener(new AdDismissListener(this));
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
