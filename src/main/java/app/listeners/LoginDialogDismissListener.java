/*
 * Runs once the ad-loading dialog closes after a login click. If an interstitial is loaded, it
 * shows the ad and leaves the rest of login to LoginInterstitialListener; if not, it hides the
 * form and registers the user directly.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.LoginActivity;

public class LoginDialogDismissListener implements DialogInterface.OnDismissListener {

    public final LoginClickListener owner;

    public LoginDialogDismissListener(LoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.activity.interstitialAd.isAdLoaded()){
            owner.activity.interstitialAd.show();
            // On this path, registration happens only in the new listener's
            // onInterstitialDismissed.
            owner.activity.interstitialAd.setAdListener(new LoginInterstitialListener(this));
        }
        else {
            owner.activity.userContainer.setVisibility(View.GONE);
            owner.activity.progressIndicator.setVisibility(View.VISIBLE);
            LoginActivity.hideKeyboard(owner.activity);
            owner.activity.registerUser();
        }
    }
}
