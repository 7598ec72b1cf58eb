/*
 * Handles the result of creating a QuickBlox user during login. Success logs into chat with the
 * created user; a 422 status switches to signing in with the same user.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import com.ixlefen.randomvideochatappwithstrangers.myApp;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.LoginActivity;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

public class LoginUserCallback implements QBEntityCallback<QBUser> {

    public final LoginActivity activity;
    public final QBUser user;

    public LoginUserCallback(LoginActivity activity, QBUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess(QBUser qbUser, Bundle bundle) {
        LoginActivity.loginToChat(activity, qbUser);
    }

    @Override
    public void onError(QBResponseException e) {
        // A 422 reply retries as a sign-in with the user this callback was built with, passing
        // true. Any other status restores the form and shows the retry dialog.
        if (e.getHttpStatusCode() == 422) {
            LoginActivity.signIn(activity, user, true);
        } else {
            activity.userContainer.setVisibility(View.VISIBLE);
            activity.progressIndicator.setVisibility(View.GONE);
            myApp.getInstance().showErrorDialog(activity, "Something went wrong!", "Please try again to get connected");

        }
    }
}
