// Stand-in for the QuickBlox SDK (in memory): records the app's credentials and endpoints.
package com.quickblox.auth.session;

import android.content.Context;

import com.quickblox.core.ServiceZone;

public class QBSettings {
    private static QBSettings instance;
    public String appId, authKey, authSecret, accountKey, apiEndpoint, chatEndpoint;
    public ServiceZone zone;

    public static synchronized QBSettings getInstance() {
        if (instance == null) instance = new QBSettings();
        return instance;
    }

    public void init(Context context, String appId, String authKey, String authSecret) {
        this.appId = appId;
        this.authKey = authKey;
        this.authSecret = authSecret;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    public void setEndpoints(String apiEndpoint, String chatEndpoint, ServiceZone zone) {
        this.apiEndpoint = apiEndpoint;
        this.chatEndpoint = chatEndpoint;
        this.zone = zone;
    }

    public void setZone(ServiceZone zone) {
        this.zone = zone;
    }
}
