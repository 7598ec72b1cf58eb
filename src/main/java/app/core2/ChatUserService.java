/*
 * Thin wrapper over QBUsers that signs users in and up, deletes users and fetches users by id.
 * Each method builds the matching request and runs it asynchronously, so results arrive only
 * through the given callback.
 */
package app.core2;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;

public class ChatUserService {

    public String TAG = ChatUserService.class.getSimpleName();

    public void signIn(QBUser user, QBEntityCallback<QBUser> callback) {
        QBUsers.signIn(user).performAsync(callback);
    }

    public void signUp(QBUser user, QBEntityCallback<QBUser> callback) {
        QBUsers.signUp(user).performAsync(callback);
    }

    /**
     * The user is chosen by numeric id, and the callback's Void type means success carries no
     * result.
     */
    public void deleteUser(int id, QBEntityCallback<Void> callback) {
        QBUsers.deleteUser(id).performAsync(callback);
    }

    public void getUsersByIds(Collection<Integer> ids, QBEntityCallback<ArrayList<QBUser>> callback) {
        QBUsers.getUsersByIDs(ids, null).performAsync(callback);
    }
}
