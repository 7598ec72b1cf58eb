/*
 * Static helpers that read and write string, boolean and int values in one private
 * SharedPreferences file named by PREFS_NAME, with fixed key names for the values the app stores.
 * Each call fetches the preferences from the given context and keeps them in the shared static
 * field. Every write is committed synchronously before the method returns.
 */
package app.core2;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    /**
     * Overwritten on every call, so it holds the most recently fetched preferences and is not read
     * as a cache.
     */
    public static SharedPreferences preferences;
    public static String PREFS_NAME = "VideoChatApp";
    public static String KEY_USER_ID = "USER_ID";
    public static String KEY_ANDROID_ID = "ANDROID_ID";
    public static String KEY_COIN = "COIN";
    public static String KEY_BUSY = "BUSY";
    public static String KEY_IS_LOGIN = "IS_LOGIN";

    public static String getString(String key, String defValue, Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    public static boolean putString(String key, String value, Context context) {
        // Returns false without writing when the value is null or already equal to the stored
        // string.
        if (value == null || getString(key, "", context).equals(value)) {
            return false;
        }

        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and its result is ignored; true is returned once the edit
        // has been committed.
        editor.commit();
        return true;
    }

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue, Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, defValue);
    }

    /**
     * Unlike putString, putBoolean and putInt always write, even an unchanged value, and return
     * nothing.
     */
    public static void putBoolean(String key, boolean value, Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putInt(String key, int value, Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

}
