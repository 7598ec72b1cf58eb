/*
 * Stores and reads string values in the private SharedPreferences file named Cache. Each call
 * reopens that file, and saveValue writes synchronously with commit before returning.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheStore {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static void saveValue(Context context, String key, String value) {
        prefs = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getValue(Context context, String key) {
        prefs = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        // A key that was never saved reads back as an empty string.
        return prefs.getString(key, "");
    }
}
