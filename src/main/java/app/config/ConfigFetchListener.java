package app.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ConfigFetchListener implements OnCompleteListener<Void> {

    public final ConfigApplication owner;

    public ConfigFetchListener(ConfigApplication owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Fetched values are activated only when the fetch succeeds; a failed fetch activates
        // nothing here. Newly activated values are read again, and QuickBlox is set up with them.
        if (task.isSuccessful() && ConfigApplication.getRemoteConfig(owner).activateFetched()) {
            owner.fetchRemoteConfig();
            owner.initQuickBlox();
        }
    }
}
