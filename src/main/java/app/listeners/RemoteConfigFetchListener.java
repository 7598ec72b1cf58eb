package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.LoginActivity;

/**
 * Applies fetched remote config values after a fetch completes.
 */
public class RemoteConfigFetchListener implements OnCompleteListener<Void> {

    public final LoginActivity activity;

    public RemoteConfigFetchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // A failed fetch changes nothing, so the previously active values stay in use. Newly
        // activated values are read again, and QuickBlox is set up with them.
        if (task.isSuccessful()) {
            if (LoginActivity.getRemoteConfig(activity).activateFetched()) {
                activity.fetchRemoteConfig();
                activity.initQuickBlox();
            }
        }
    }
}
