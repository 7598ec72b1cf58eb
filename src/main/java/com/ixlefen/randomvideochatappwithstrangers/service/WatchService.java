package com.ixlefen.randomvideochatappwithstrangers.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.core2.PreferenceStore;
import app.service.callback.WatchServiceCallback;

import com.ixlefen.randomvideochatappwithstrangers.retrofit.ApiClient;
import com.ixlefen.randomvideochatappwithstrangers.retrofit.ApiInterface;

/**
 * Started by the search screen; when the app's task is removed it tells the backend that the user
 * went offline, then stops.
 */
public class WatchService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service is not recreated after its process is killed; the search screen starts it
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d("WatchService", "task removed, user goes offline");
        // enqueue returns at once, so stopSelf does not wait for the answer.
        ApiClient.getClient().create(ApiInterface.class)
                .updateStatus(PreferenceStore.getString(PreferenceStore.KEY_ANDROID_ID, "", this))
                .enqueue(new WatchServiceCallback(this));
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only ever started, never bound.
        return null;
    }
}
