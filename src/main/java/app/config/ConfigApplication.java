/*
 * Application subclass that, at process start, reads QuickBlox credentials and endpoints from
 * Firebase Remote Config, parses the QuickBlox config asset, and sets up the QuickBlox SDK with
 * the remote values. onCreate runs these three steps in that order. ConfigFetchListener repeats
 * the read and the SDK setup once a fetch has been activated. The static instance is how other
 * helpers reach the application context, so it is null until onCreate has run. Whether the asset
 * parsed (qbConfigs non-null) decides whether QuickBlox is set up and whether SplashActivity's
 * login check passes.
 */
package app.config;

import android.text.TextUtils;
import android.util.Log;

import app.util.config.QbConfigParser;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ixlefen.randomvideochatappwithstrangers.my.models.QbConfigs;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.core.ServiceZone;

public class ConfigApplication extends androidx.multidex.MultiDexApplication {

    public static final String TAG = ConfigApplication.class.getSimpleName();
    public static ConfigApplication instance;
    public FirebaseRemoteConfig remoteConfig;
    public static String baseUrl;
    public static String baseUrl2;
    public String appId;
    public String appKey;
    public String authKey;
    public String accountKey;
    public String apiEndpoint;
    public String chatEndpoint;
    public String groupId;

    /**
     * Passed to fetch as the cache expiration in seconds, so a fetch within 4800 seconds (80
     * minutes) of the last successful one is answered from the cache.
     */
    public long cacheExpiration = 4800;
    public QbConfigs qbConfigs;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        fetchRemoteConfig();
        // Must run before initQuickBlox, which does nothing while qbConfigs is still null.
        loadQbConfig();
        initQuickBlox();
    }

    public static synchronized ConfigApplication getInstance() {
        return instance;
    }

    public static FirebaseRemoteConfig getRemoteConfig(ConfigApplication app) {
        return app.remoteConfig;
    }

    public String getConfigFileName() {
        return "qb_config.json";
    }

    public QbConfigs getQbConfigs() {
        return qbConfigs;
    }

    public final void loadQbConfig() {
        Log.e(TAG, "QB CONFIG FILE NAME: " + getConfigFileName());
        // Null when the asset can't be read, which leaves QuickBlox uninitialised.
        qbConfigs = QbConfigParser.parseConfigSafely(getConfigFileName());
    }

    public void fetchRemoteConfig() {
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(settings);
        remoteConfig
                .fetch(cacheExpiration)
                .addOnCompleteListener(new ConfigFetchListener(this));
        // fetch is asynchronous, so these reads return the values already active now;
        // ConfigFetchListener reads them again once this fetch's values are active.
        baseUrl = remoteConfig.getString("base_url");
        baseUrl2 = remoteConfig.getString("base_url2");
        appId = remoteConfig.getString("aid");
        appKey = remoteConfig.getString("aey");
        authKey = remoteConfig.getString("aet");
        accountKey = remoteConfig.getString("aeyy");
        apiEndpoint = remoteConfig.getString("ain");
        chatEndpoint = remoteConfig.getString("cin");
        groupId = remoteConfig.getString("gid");
    }

    public void initQuickBlox() {
        // Only whether the parsed asset exists is checked here; the credentials themselves come
        // from the remote config fields.
        if (qbConfigs != null) {
            QBSettings.getInstance().init(getApplicationContext(), appId, appKey, authKey);
            QBSettings.getInstance().setAccountKey(accountKey);
            // With either endpoint empty, no endpoints or zone are set here and the SDK keeps its
            // own.
            if (!TextUtils.isEmpty(apiEndpoint) && !TextUtils.isEmpty(chatEndpoint)) {
                QBSettings.getInstance().setEndpoints(apiEndpoint, chatEndpoint, ServiceZone.PRODUCTION);
                QBSettings.getInstance().setZone(ServiceZone.PRODUCTION);
            }
        }
    }
}
