package com.ixlefen.randomvideochatappwithstrangers.retrofit;

import android.os.Handler;
import android.os.Looper;

import app.config.ConfigApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the backend's base URL (the remote config's base_url), answering in JSON. Callbacks
 * run on the main thread, as the screens they update need.
 */
public class ApiClient {

    /**
     * Shared by all callers and replaced when the base URL changes.
     */
    public static Retrofit retrofit;

    public static Retrofit getClient() {
        // Built again when the base URL has changed since the last call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(ConfigApplication.baseUrl)) {
            // Retrofit needs a base URL that ends in "/"; otherwise build throws. Each callback
            // gets a new Handler on the main looper.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ConfigApplication.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}
