// Stand-in for Firebase Remote Config: the config server serves the values of stub-services.properties.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    public static FirebaseRemoteConfig instance;
    public FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(false);
    public Properties fetched;
    public Properties active;
    public long lastFetchMillis;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Values fetched less than cacheExpirationSeconds ago are kept, unless developer mode is on. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        long now = System.currentTimeMillis();
        if (fetched != null && !settings.developerModeEnabled
                && now - lastFetchMillis < cacheExpirationSeconds * 1000) {
            return new Task<>(true, null, null);
        }
        // Reads a bundled file and returns a finished task; the SDK fetches over the network
        // asynchronously.
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/stub-services.properties")) {
            Properties values = new Properties();
            values.load(in);
            fetched = values;
            lastFetchMillis = now;
            return new Task<>(true, null, null);
        } catch (Exception e) {
            return new Task<>(false, null, e);
        }
    }

    /** Makes the fetched values active; false when there is nothing new to activate. */
    public boolean activateFetched() {
        if (fetched == null || fetched == active) {
            return false;
        }
        active = fetched;
        return true;
    }

    public String getString(String key) {
        return active == null ? "" : active.getProperty(key, "");
    }
}
