package com.ixlefen.randomvideochatappwithstrangers.utils;

import android.content.Context;

import app.chat.core.helper.SessionHelper;
import app.util.UserPreferences;

public class UsersUtils {

    /**
     * Must run before removeUserData, which reaches the preferences only through their shared
     * instance.
     */
    public static void init(Context context) {
        UserPreferences.init(context);
    }

    // Clears the stored chat user and the call screen's user store.
    public static void removeUserData(Context context) {
        UserPreferences.getInstance().clearAllData();
        SessionHelper.getInstance(context).clearDB();
    }
}
