/*
 * Handles connectivity broadcasts. When there is no active, connected network, it sends the stored
 * device id to the backend's status call asynchronously and hands the reply to ReceiverCallback; a
 * change that leaves the device connected sends nothing.
 */
package com.ixlefen.randomvideochatappwithstrangers.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.core2.PreferenceStore;
import app.net.callback.ReceiverCallback;

import com.ixlefen.randomvideochatappwithstrangers.retrofit.ApiClient;
import com.ixlefen.randomvideochatappwithstrangers.retrofit.ApiInterface;

/**
 * On a connectivity change that leaves the device without network, tells the backend that the
 * user went offline.
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and both that case and a
        // network that is present but not connected count as lost.
        if (networkInfo == null || !networkInfo.isConnected()) {
            Log.d("NetworkReceiver", "network lost, user goes offline");
            ApiClient.getClient().create(ApiInterface.class)
                    .updateStatus(PreferenceStore.getString(PreferenceStore.KEY_ANDROID_ID, "", context))
                    .enqueue(new ReceiverCallback(this));
        }
    }
}
