// Stand-in for the QuickBlox SDK and its chat server, kept in memory: pings the chat server over this device's connection.
package com.quickblox.chat;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.QBServerState;

public class QBPingManager {
    public void pingServer(QBEntityCallback<Void> callback) {
        QBServerState.request(() -> {
            if (!QBChatService.getInstance().isLoggedIn()) throw new QBResponseException(401, "Not connected to chat");
            return (Void) null;
        }).performAsync(callback);
    }
}
