package app.listeners;

import android.view.View;

import com.ixlefen.randomvideochatappwithstrangers.myApp;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.LoginActivity;
import com.ixlefen.randomvideochatappwithstrangers.mylogin.MainLogin;

/**
 * Handles the login request result. Failures from either overload show the same retry dialog.
 */
public class LoginMainCallback implements retrofit2.Callback<MainLogin> {

    public final LoginActivity activity;

    public LoginMainCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<MainLogin> call, retrofit2.Response<MainLogin> response) {
        try {

            // A request that returns an unsuccessful body only shows the dialog. Exceptions here
            // are printed and swallowed.
            if (response.body().isSuccess()){
                LoginActivity.completeLogin(activity);

            }else {
                myApp.getInstance().showErrorDialog(activity, "Something went wrong!", "Please try again to get connected");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<MainLogin> call, Throwable t) {
        // On a transport failure the name form comes back and the progress indicator is hidden.
        activity.userContainer.setVisibility(View.VISIBLE);
        activity.progressIndicator.setVisibility(View.GONE);
        myApp.getInstance().showErrorDialog(activity, "Something went wrong!", "Please try again to get connected");

    }
}
