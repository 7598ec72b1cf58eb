// Stand-in for the QuickBlox video-call SDK (in memory): told of a session's state and its peers' connections.
package com.quickblox.videochat.webrtc.callbacks;

import com.quickblox.videochat.webrtc.BaseSession;
import com.quickblox.videochat.webrtc.QBRTCSession;

public interface QBRTCSessionStateCallback {
    void onStateChanged(QBRTCSession session, BaseSession.QBRTCSessionState state);

    void onConnectedToUser(QBRTCSession session, Integer userId);

    void onDisconnectedFromUser(QBRTCSession session, Integer userId);

    void onConnectionClosedForUser(QBRTCSession session, Integer userId);
}
