// Stand-in for the QuickBlox SDK and its chat server, kept in memory: this device's chat connection (login, logout, ping, signaling).
package com.quickblox.chat;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.QBServerState;
import com.quickblox.users.model.QBUser;

import java.util.Objects;

public class QBChatService {
    private static QBChatService instance;
    private QBUser user;
    private final QBPingManager pingManager = new QBPingManager();
    private final QBVideoChatWebRTCSignalingManager signalingManager = new QBVideoChatWebRTCSignalingManager();

    public static synchronized QBChatService getInstance() {
        if (instance == null) instance = new QBChatService();
        return instance;
    }

    /** The user's id and password must match a user of the server. */
    public void login(QBUser user, QBEntityCallback<QBUser> callback) {
        Integer id = user.getId();
        String password = user.getPassword();
        QBServerState.request(() -> {
            QBUser stored = id == null ? null : QBServerState.users.get(id);
            if (stored == null || !Objects.equals(stored.getPassword(), password)) throw new QBResponseException(401, "Not authorized");
            this.user = user;
            return user;
        }).performAsync(callback);
    }

    public void logout(QBEntityCallback<Void> callback) {
        QBServerState.request(() -> {
            if (user == null) throw new QBResponseException(401, "You are not logged in");
            user = null;
            return (Void) null;
        }).performAsync(callback);
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public QBUser getUser() {
        return user;
    }

    /** Drops the connection: logged out, signaling listeners gone. */
    public void destroy() {
        user = null;
        QBServerState.signalingListeners.clear();
    }

    public QBPingManager getPingManager() {
        return pingManager;
    }

    public QBVideoChatWebRTCSignalingManager getVideoChatWebRTCSignalingManager() {
        return signalingManager;
    }
}
