// Stand-in for the QuickBlox video-call SDK (in memory): this device's call client, which makes and is offered sessions.
package com.quickblox.videochat.webrtc;

import android.content.Context;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBWebRTCSignaling;
import com.quickblox.core.server.QBServerState;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacks;

import org.webrtc.CameraVideoCapturer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBRTCClient {
    static QBRTCClient instance;
    final List<QBRTCClientSessionCallbacks> sessionCallbacks = new CopyOnWriteArrayList<>();
    /** Gets the camera's events; public so that a test can report a camera event (e.g. a freeze) through it. */
    public CameraVideoCapturer.CameraEventsHandler cameraErrorHandler;

    public static synchronized QBRTCClient getInstance(Context context) {
        if (instance == null) instance = new QBRTCClient();
        return instance;
    }

    /** Here the client takes calls as soon as their signaling is added. */
    public void prepareToProcessCalls() {
    }

    /** The call the signaling carries is offered (state NEW) to the session-callbacks listeners. */
    public void addSignaling(QBWebRTCSignaling signaling) {
        QBRTCSession session = QBServerState.signaled.remove(signaling);
        if (session == null) return;
        QBServerState.post(() -> {
            if (session.state != BaseSession.QBRTCSessionState.QB_RTC_SESSION_NEW) return;
            for (QBRTCClientSessionCallbacks c : sessionCallbacks) c.onReceiveNewSession(session);
        });
    }

    public void addSessionCallbacksListener(QBRTCClientSessionCallbacks callbacks) {
        if (!sessionCallbacks.contains(callbacks)) sessionCallbacks.add(callbacks);
    }

    public void removeSessionsCallbacksListener(QBRTCClientSessionCallbacks callbacks) {
        sessionCallbacks.remove(callbacks);
    }

    /** The caller is the chat's logged-in user (0 when nobody is logged in). */
    public QBRTCSession createNewSessionWithOpponents(List<Integer> opponents, QBRTCTypes.QBConferenceType type) {
        QBUser me = QBChatService.getInstance().getUser();
        return new QBRTCSession(me == null || me.getId() == null ? 0 : me.getId(), opponents, type, false);
    }

    public void setCameraErrorHandler(CameraVideoCapturer.CameraEventsHandler handler) {
        cameraErrorHandler = handler;
    }

    public void destroy() {
        sessionCallbacks.clear();
        cameraErrorHandler = null;
    }
}
