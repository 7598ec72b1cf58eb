/*
 * Takes a loaded list of QuickBlox users, saves it through the activity's users database manager
 * and then passes it to updateOpponents. Errors are left to QBEntityCallbackImpl.
 */
package app.listeners;

import android.os.Bundle;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.CallActivity;
import com.ixlefen.randomvideochatappwithstrangers.utils.QBEntityCallbackImpl;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

public class UsersLoadCallback extends QBEntityCallbackImpl<ArrayList<QBUser>> {

    public final CallActivity activity;

    public UsersLoadCallback(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<QBUser> users, Bundle params) {
        // Saving comes first, so updateOpponents runs after the stored copy has been written.
        activity.usersDbManager.saveUsers(users, false);
        activity.updateOpponents(users);
    }
}
