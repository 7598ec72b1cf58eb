// Stand-in for the QuickBlox SDK and its sign-in server, kept in memory: sign-up, sign-in, delete and look-up of users.
package com.quickblox.users;

import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.server.Performer;
import com.quickblox.core.server.QBServerState;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class QBUsers {
    public static Performer<QBUser> signUp(QBUser user) {
        QBUser u = QBServerState.copy(user, true);
        return QBServerState.request(() -> {
            if (u.getLogin() == null || u.getLogin().isEmpty()) throw new QBResponseException(422, "login can't be blank");
            if (QBServerState.logins.containsKey(u.getLogin())) throw new QBResponseException(422, "login has already been taken");
            u.setId(QBServerState.nextId++);
            QBServerState.users.put(u.getId(), u);
            QBServerState.logins.put(u.getLogin(), u);
            return QBServerState.copy(u, false);
        });
    }

    public static Performer<QBUser> signIn(QBUser user) {
        String login = user.getLogin(), password = user.getPassword();
        return QBServerState.request(() -> {
            QBUser stored = QBServerState.logins.get(login);
            if (stored == null || !Objects.equals(stored.getPassword(), password)) throw new QBResponseException(401, "Unauthorized");
            return QBServerState.copy(stored, false);
        });
    }

    public static Performer<Void> deleteUser(int id) {
        return QBServerState.request(() -> {
            QBUser stored = QBServerState.users.remove(id);
            if (stored == null) throw new QBResponseException(404, "Entity you are looking for was not found");
            QBServerState.logins.remove(stored.getLogin());
            return null;
        });
    }

    /**
     * The paging builder is ignored here, so every stored user among the ids comes back in one
     * list, whereas the SDK returns only the page the builder asks for.
     */
    public static Performer<ArrayList<QBUser>> getUsersByIDs(Collection<Integer> ids, QBPagedRequestBuilder builder) {
        ArrayList<Integer> wanted = new ArrayList<>(ids);
        return QBServerState.request(() -> {
            ArrayList<QBUser> found = new ArrayList<>();
            for (Integer id : wanted) {
                QBUser stored = QBServerState.users.get(id);
                if (stored != null) found.add(QBServerState.copy(stored, false));
            }
            return found;
        });
    }
}
