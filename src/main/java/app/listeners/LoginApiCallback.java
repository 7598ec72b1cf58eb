/*
 * Handles the app server's reply to the login request. A successful body stores the user id and a
 * logged-in flag in PreferenceStore, then starts QuickBlox sign-up with a new user built by the
 * activity. An unsuccessful body, a thrown exception and a network failure all show the form again
 * with a retry dialog.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.ixlefen.randomvideochatappwithstrangers.myApp;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.LoginActivity;
import com.ixlefen.randomvideochatappwithstrangers.mylogin.MainLogin;

import app.core2.PreferenceStore;

public class LoginApiCallback implements retrofit2.Callback<MainLogin> {

    public final LoginActivity activity;

    public LoginApiCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<MainLogin> call, retrofit2.Response<MainLogin> response) {
        try {
            Log.e("hii","sddddddddddddd");


            if (response.body().isSuccess()){
                // A missing data object or user id throws here and goes to the catch, just as a
                // missing body does.
                PreferenceStore.putInt(PreferenceStore.KEY_USER_ID,response.body().getData().getUserId().intValue(),activity);
                // Both values are stored before sign-up begins, so they stay saved even if sign-up
                // fails afterwards.
                PreferenceStore.putBoolean(PreferenceStore.KEY_IS_LOGIN,true,activity);
                LoginActivity.signUp(activity, LoginActivity.getNewUser(activity));

            }else {
                activity.userContainer.setVisibility(View.VISIBLE);
                activity.progressIndicator.setVisibility(View.GONE);
                myApp.getInstance().showErrorDialog(activity, "Something went wrong!", "Please try again to get connected");
            }
        }catch (Exception e){
            // An error answer has no body, and is handled as a failure.
            e.printStackTrace();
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
