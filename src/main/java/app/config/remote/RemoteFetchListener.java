package app.config.remote;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class RemoteFetchListener implements OnCompleteListener<Void> {

    public final RemoteConfigActivity owner;

    public RemoteFetchListener(RemoteConfigActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Fetched values are activated only when the fetch succeeds; a failed fetch activates
        // nothing here. Newly activated values are read again.
        if (task.isSuccessful() && RemoteConfigActivity.getRemoteConfig(owner).activateFetched()) {
            owner.fetchRemoteConfig();
        }
    }
}
