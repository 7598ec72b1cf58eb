/*
 * QuickBlox callback for deleting the current user, used by SearchActivity. Both outcomes are only
 * logged: success at debug level, and failure at error level with the exception. A failed delete
 * is neither retried nor shown to the user.
 */
package app.listeners;

import android.os.Bundle;
import android.util.Log;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.SearchActivity;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public class UserDeleteCallback implements QBEntityCallback<Void> {

    public final SearchActivity activity;

    public UserDeleteCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void v, Bundle bundle) {
        Log.d("SearchActivity", "Current user was deleted from QB");
    }

    @Override
    public void onError(QBResponseException e) {
        Log.e("SearchActivity", "Current user wasn't deleted from QB " + e);
    }
}
