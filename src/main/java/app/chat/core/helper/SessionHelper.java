package app.chat.core.helper;

import android.content.Context;

import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The chat users this device knows, by id, kept in memory for the app's process: the call screen
 * reads names from it and saves the users it loads from chat.
 */
public class SessionHelper {

    public static SessionHelper instance;
    public HashMap<Integer, QBUser> users = new HashMap<>();

    /**
     * The context is not used; one instance is created on the first call and kept for the process.
     */
    public static synchronized SessionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SessionHelper();
        }
        return instance;
    }

    /**
     * removeOld replaces the whole set; otherwise a user with a known id overwrites the old entry.
     */
    public void saveUsers(ArrayList<QBUser> newUsers, boolean removeOld) {
        if (removeOld) {
            users.clear();
        }
        for (QBUser user : newUsers) {
            users.put(user.getId(), user);
        }
    }

    /**
     * Null for an unknown id; the call screen then shows a placeholder.
     */
    public QBUser getUserById(Integer id) {
        return users.get(id);
    }

    public void clearDB() {
        users.clear();
    }
}
