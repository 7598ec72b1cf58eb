package app.call.ui;

import android.util.Log;

import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

public class UpdateUsersNamesRunnable implements Runnable {
    public final CallFragment owner;
    public final ArrayList users;

    public UpdateUsersNamesRunnable(CallFragment callFragment, ArrayList arrayList) {
        owner = callFragment;
        users = arrayList;
    }

    @Override
    public void run() {
        // The raw list is cast to QBUser, so any other element type throws ClassCastException
        // here.
        for (QBUser user : (ArrayList<QBUser>) users) {
            Log.d(owner.logTag, "runUpdateUsersNames. foreach, user = " + user.getFullName());
            // Names are applied in list order; an empty list changes nothing.
            owner.updateUserName(user.getId(), user.getFullName());
        }
    }
}
