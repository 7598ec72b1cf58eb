/*
 * Runnable that goes through the given users in list order. For each one it logs the full name,
 * then passes the user's id and full name to the owning CallFragment's updateUserName.
 */
package app.call.ui;

import android.util.Log;

import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

public class UpdateUsersNamesRunnable implements Runnable {
    public final CallFragment owner;
    public final ArrayList<QBUser> users;

    public UpdateUsersNamesRunnable(CallFragment owner, ArrayList<QBUser> users) {
        this.owner = owner;
        this.users = users;
    }

    @Override
    public void run() {
        for (QBUser user : users) {
            Log.d(owner.logTag, "runUpdateUsersNames. foreach, user = " + user.getFullName());
            owner.updateUserName(user.getId(), user.getFullName());
        }
    }
}
