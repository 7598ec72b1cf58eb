// Stand-in for the QuickBlox SDK (in memory): hands the signaling of calls arriving for this device's chat user to its listeners.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBVideoChatSignalingManagerListener;
import com.quickblox.core.server.QBServerState;

public class QBVideoChatWebRTCSignalingManager {
    /** The server calls the listeners (QBRTCServer.callFromUser) with a QBWebRTCSignaling, createdLocally false. */
    public void addSignalingManagerListener(QBVideoChatSignalingManagerListener listener) {
        if (!QBServerState.signalingListeners.contains(listener)) QBServerState.signalingListeners.add(listener);
    }
}
