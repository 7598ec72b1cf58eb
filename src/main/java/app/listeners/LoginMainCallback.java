/*
 * Handles the app server's reply to a second login request. A successful body completes login on
 * the activity; anything else puts the form back and offers a retry.
 */
package app.listeners;

import android.view.View;

import com.ixlefen.randomvideochatappwithstrangers.myApp;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.LoginActivity;
import com.ixlefen.randomvideochatappwithstrangers.mylogin.MainLogin;

public class LoginMainCallback implements retrofit2.Callback<MainLogin> {

    public final LoginActivity activity;

    public LoginMainCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<MainLogin> call, retrofit2.Response<MainLogin> response) {
        try {

            // An unsuccessful body restores the form and shows the retry dialog. An error answer
            // has no body, and is handled as a failure.
            if (response.body().isSuccess()){
                // Only the activity is passed on here, and nothing from the reply body is read,
                // unlike LoginApiCallback, which stores the user id.
                LoginActivity.completeLogin(activity);

            }else {
                activity.userContainer.setVisibility(View.VISIBLE);
                activity.progressIndicator.setVisibility(View.GONE);
                myApp.getInstance().showErrorDialog(activity, "Something went wrong!", "Please try again to get connected");
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any exception while handling the reply, including one thrown inside completeLogin,
            // ends in the same recovery as a network failure.
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<MainLogin> call, Throwable t) {
        activity.userContainer.setVisibility(View.VISIBLE);
        activity.progressIndicator.setVisibility(View.GONE);
        myApp.getInstance().showErrorDialog(activity, "Something went wrong!", "Please try again to get connected");

    }
}
