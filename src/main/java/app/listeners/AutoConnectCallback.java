/*
 * Handles the result of a QuickBlox user request made from the login screen. On success it either
 * logs into chat with the returned user or, when autoConnect is false and the network is up,
 * updates that user's status by id. On error it puts the login form back and shows a retry dialog.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import com.ixlefen.randomvideochatappwithstrangers.myApp;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.LoginActivity;
import com.ixlefen.randomvideochatappwithstrangers.utils.QBEntityCallbackImpl;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

public class AutoConnectCallback extends QBEntityCallbackImpl<QBUser> {

    public final LoginActivity activity;
    public final boolean autoConnect;

    public AutoConnectCallback(LoginActivity activity, boolean autoConnect) {
        this.activity = activity;
        this.autoConnect = autoConnect;
    }

    @Override
    public void onSuccess(QBUser qbUser, Bundle bundle) {
        // autoConnect decides whether the returned user goes straight to chat login or only has
        // its status updated by numeric id.
        if (autoConnect) {
            LoginActivity.loginToChat(activity, qbUser);
        } else {
            if(myApp.getInstance().isInternetAvailable()) {
                activity.updateUserStatus(qbUser.getId().intValue());
            }
            else {
                myApp.getInstance().showErrorDialog(activity, "Internet Requires!", "Internet requires to get connected..");

            }
        }
    }

    @Override
    public void onError(QBResponseException e) {
        // Showing the form and hiding the progress indicator undoes the loading state, so the user
        // can try again.
        activity.userContainer.setVisibility(View.VISIBLE);
        activity.progressIndicator.setVisibility(View.GONE);
        myApp.getInstance().showErrorDialog(activity, "Something went wrong!", "Please try again to get connected");

    }
}
