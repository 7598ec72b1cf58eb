/*
 * Starts login when the login button is clicked, putting an interstitial ad in front of it when
 * enough time has passed. It first requires a name, a connection and a base URL. It then compares
 * the current time with the time stored under the "hiiiii" entry in CacheStore. Past the interval
 * it shows the loading dialog, closes it after 2000 ms and lets LoginDialogDismissListener choose
 * between the ad and registration. Within the interval it registers at once. A missing entry is
 * stamped with the current time and the click runs again.
 */
package app.listeners;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixlefen.randomvideochatappwithstrangers.myApp;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.LoginActivity;

import app.ads.CacheStore;
import app.config.ConfigApplication;

public class LoginClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Log.e("sdddd","sddddddddddddd");
        // Only an exactly empty name is refused; a name made of spaces passes this check.
        if (LoginActivity.getNameInput(activity).getText().toString().equals("")){
            myApp.getInstance().showErrorDialog(activity, "Username Requires", "Please enter username or nickname to meet the strangers.");
        } else if (myApp.getInstance().isInternetAvailable()) {
            // While no base URL is set, the click only shows a toast and starts nothing.
            if (ConfigApplication.baseUrl == null){
                Toast.makeText(activity,"click now",Toast.LENGTH_LONG).show();
            }else {
                if (CacheStore.prefs != null) {
                    if (CacheStore.prefs.contains("hiiiii")) {
                        // time elapsed since the interstitial was last shown
                        long lastShowedInterstitialTime =
                                System.currentTimeMillis() -
                                        Long.valueOf(CacheStore.getValue(
                                                activity.getApplicationContext(), "hiiiii"));

                        // If the interval were 60000 ms, a stamp 90000 ms old would take the ad
                        // path, while one 30000 ms old or exactly 60000 ms old would register
                        // directly.
                        if (lastShowedInterstitialTime >LoginActivity.getInterstitialInterval() ){
                            if(LoginActivity.getAdLoadingDialog(activity) != null)
                                LoginActivity.getAdLoadingDialog(activity).show();

                                // A new Handler replaces any earlier one on the activity. The
                                // dismiss listener is attached just after posting, and that is in
                                // time because the dismissal comes 2000 ms later.
                                activity.handler = new Handler();
                                activity.handler.postDelayed(new LoginDismissRunnable(this), 2000);

                                // Login continues only through this dismiss listener; with no
                                // dialog to close, it runs at once.
                                if (LoginActivity.getAdLoadingDialog(activity) != null)
                                    LoginActivity.getAdLoadingDialog(activity).setOnDismissListener(new LoginDialogDismissListener(this));
                                else
                                    new LoginDialogDismissListener(this).onDismiss(null);

                        }
                        else {
                            // Inside the interval no dialog or ad is shown: the form hides,
                            // progress shows and registration starts straight away.
                            activity.userContainer.setVisibility(View.GONE);
                            activity.progressIndicator.setVisibility(View.VISIBLE);
                            LoginActivity.hideKeyboard(activity);
                            activity.registerUser();
                        }
                    }
                    else {
                        // The first click stamps the current time, and the interval check starts
                        // from this moment: the click runs again inside the interval, so login
                        // starts directly.
                        CacheStore.saveValue(activity.getApplicationContext(), "hiiiii", String.valueOf(System.currentTimeMillis()));
                        onClick(v);
                    }
                }else {
                    // With no CacheStore prefs, the time is saved the same way and the click
                    // repeats. The second pass relies on saveValue leaving prefs set, so that it
                    // reaches the branch above.
                    CacheStore.saveValue(activity.getApplicationContext(), "hiiiii", String.valueOf(System.currentTimeMillis()));
                    onClick(v);
                }
            }

        }else {
            myApp.getInstance().showErrorDialog(activity, "Internet Requires!", "Internet requires to get connected..");
        }
    }
}
