/*
 * Wraps a private SharedPreferences file. getInstance returns one shared instance and rebuilds it
 * whenever ConfigApplication's instance is available and differs from the stored context, so an
 * instance made by init is kept only while that is not the case. saveQbUser writes the user's
 * fields in one commit, getQbUser rebuilds a QBUser from them, and hasQbUser uses the id key
 * alone.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.config.ConfigApplication;

import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.users.model.QBUser;

/**
 * The signed-in chat user and the room name, kept in SharedPreferences.
 */
public class UserPreferences {

    public static final String PREFS_NAME = "UserPreferences";
    public static final String KEY_QB_USER_ID = "qb_user_id";
    public static final String KEY_QB_USER_LOGIN = "qb_user_login";
    public static final String KEY_QB_USER_PASSWORD = "qb_user_password";
    public static final String KEY_QB_USER_FULL_NAME = "qb_user_full_name";
    public static final String KEY_QB_USER_TAGS = "qb_user_tags";

    public static UserPreferences instance;
    public Context context;
    public SharedPreferences preferences;

    public UserPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // UsersUtils.init sets the application context; until then the running application is used.
    public static synchronized void init(Context context) {
        // Stores the application context, not the caller's.
        instance = new UserPreferences(context.getApplicationContext());
    }

    public static synchronized UserPreferences getInstance() {
        Context app = ConfigApplication.getInstance();
        // Contexts are compared by identity, so a UserPreferences built on any other context is
        // replaced by one built on the application.
        if (instance == null || (app != null && instance.context != app)) {
            instance = new UserPreferences(app);
        }
        return instance;
    }

    public void save(String key, String value) {
        // commit writes synchronously and blocks the caller until the write finishes.
        preferences.edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveQbUser(QBUser user) {
        // Null tags are stored as an empty string, and getQbUser reads that back as an empty list.
        preferences.edit()
                .putInt(KEY_QB_USER_ID, user.getId())
                .putString(KEY_QB_USER_LOGIN, user.getLogin())
                .putString(KEY_QB_USER_PASSWORD, user.getPassword())
                .putString(KEY_QB_USER_FULL_NAME, user.getFullName())
                .putString(KEY_QB_USER_TAGS, user.getTags() != null ? user.getTags().toString() : "")
                .commit();
    }

    public boolean hasQbUser() {
        // The id key alone decides, even if the other keys are missing.
        return preferences.contains(KEY_QB_USER_ID);
    }

    // Null when no user is stored.
    public QBUser getQbUser() {
        if (!hasQbUser()) {
            return null;
        }
        QBUser user = new QBUser(preferences.getString(KEY_QB_USER_LOGIN, null),
                preferences.getString(KEY_QB_USER_PASSWORD, null));
        // The default of 0 is never used here, since hasQbUser was checked first.
        user.setId(preferences.getInt(KEY_QB_USER_ID, 0));
        user.setFullName(preferences.getString(KEY_QB_USER_FULL_NAME, null));
        String tags = preferences.getString(KEY_QB_USER_TAGS, "");
        StringifyArrayList<String> userTags = new StringifyArrayList<>();
        // An empty string gives an empty list rather than a list holding one empty tag; otherwise
        // the text is split on commas.
        if (!TextUtils.isEmpty(tags)) {
            for (String tag : tags.split(",")) {
                userTags.add(tag);
            }
        }
        user.setTags(userTags);
        return user;
    }

    // Forgets the stored user and the room name.
    public void clearAllData() {
        // clear removes every key in this file, not only the keys named above.
        preferences.edit().clear().commit();
    }
}
