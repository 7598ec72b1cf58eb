/*
 * Base activity that, when created, starts a Firebase Remote Config fetch and copies the values
 * active at that moment into its fields. RemoteFetchListener reads them again once a fetch is
 * activated. onCreate also changes ViewConfiguration through reflection. baseUrl and baseUrl2 are
 * static, so each instance's read overwrites the values seen by every other.
 */
package app.config.remote;

import android.os.Bundle;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.lang.reflect.Field;

public class RemoteConfigActivity extends AppCompatActivity {

    public FirebaseRemoteConfig remoteConfig;
    public static String baseUrl;
    public static String baseUrl2;
    public String appId;
    public String appKey;
    public String authKey;
    public String accountKey;
    public String chatEndpoint;
    public String chatZone;
    public String groupId;
    /**
     * Cache expiration in seconds handed to fetch, as in ConfigApplication.
     */
    public long cacheExpiration = 4800;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetch runs outside the try, so a failed field lookup cannot skip it.
        fetchRemoteConfig();
        try {
            // Sets the private flag sHasPermanentMenuKey to false on the system's
            // ViewConfiguration, so the device is treated as having no hardware menu key and the
            // action bar offers its overflow button; where the field does not exist, the exception
            // is swallowed and nothing changes.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");

            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception ex) {
            // Ignore
        }
        
    }

    public static FirebaseRemoteConfig getRemoteConfig(RemoteConfigActivity owner) {
        return owner.remoteConfig;
    }

    public void fetchRemoteConfig() {
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(settings);
        remoteConfig
                .fetch(cacheExpiration)
                .addOnCompleteListener(new RemoteFetchListener(this));
        // These reads happen before the fetch completes, so they return the values currently
        // active; RemoteFetchListener reads them again once the fetched values are active.
        baseUrl = remoteConfig.getString("base_url");
        baseUrl2 = remoteConfig.getString("base_url2");
        appId = remoteConfig.getString("aid");
        appKey = remoteConfig.getString("aey");
        authKey = remoteConfig.getString("aet");
        accountKey = remoteConfig.getString("aeyy");
        chatEndpoint = remoteConfig.getString("ain");
        chatZone = remoteConfig.getString("cin");
        groupId = remoteConfig.getString("gid");
    }
}
