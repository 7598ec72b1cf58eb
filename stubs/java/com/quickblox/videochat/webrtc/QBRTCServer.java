// Stand-in only (no such class in the SDK): the QuickBlox call server's side, in memory; tests use it to act as the other users.
package com.quickblox.videochat.webrtc;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBWebRTCSignaling;
import com.quickblox.chat.listeners.QBVideoChatSignalingManagerListener;
import com.quickblox.core.server.QBServerState;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacks;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionEventsCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quickblox.videochat.webrtc.BaseSession.QBRTCSessionState.*;

public class QBRTCServer {
    /** A remote user calls: the call reaches this device through its chat signaling if its logged-in user is an opponent. */
    public static QBRTCSession callFromUser(int callerId, List<Integer> opponents, QBRTCTypes.QBConferenceType type) {
        QBRTCSession session = new QBRTCSession(callerId, opponents, type, true);
        QBServerState.sessions.put(session.id, session);
        QBServerState.post(() -> {
            QBUser me = QBChatService.getInstance().getUser();
            if (me == null || !session.opponents.contains(me.getId()) || session.state != QB_RTC_SESSION_NEW) return;
            QBWebRTCSignaling signaling = new QBWebRTCSignaling();
            QBServerState.signaled.put(signaling, session);
            for (QBVideoChatSignalingManagerListener l : QBServerState.signalingListeners) l.signalingCreated(signaling, false);
        });
        return session;
    }

    /** An opponent accepts this device's started call: it connects and its video comes in. */
    public static void acceptByUser(QBRTCSession session, int userId) {
        QBServerState.post(() -> {
            if (session.incoming || !session.opponents.contains(userId)
                    || session.state != QB_RTC_SESSION_PENDING && session.state != QB_RTC_SESSION_CONNECTED) return;
            Map<String, String> info = new HashMap<>();
            for (QBRTCSessionEventsCallback c : session.eventsCallbacks) c.onCallAcceptByUser(session, userId, info);
            for (QBRTCClientSessionCallbacks c : QBRTCSession.clientCallbacks()) c.onCallAcceptByUser(session, userId, info);
            session.connect(userId);
        });
    }

    /** An opponent rejects this device's started call: the session closes. */
    public static void rejectByUser(QBRTCSession session, int userId) {
        QBServerState.post(() -> {
            if (session.incoming || !session.opponents.contains(userId) || session.state != QB_RTC_SESSION_PENDING) return;
            Map<String, String> info = new HashMap<>();
            for (QBRTCSessionEventsCallback c : session.eventsCallbacks) c.onCallRejectByUser(session, userId, info);
            for (QBRTCClientSessionCallbacks c : QBRTCSession.clientCallbacks()) c.onCallRejectByUser(session, userId, info);
            session.close();
        });
    }

    /** The caller or an opponent hangs up: the session closes. */
    public static void hangUpByUser(QBRTCSession session, int userId) {
        QBServerState.post(() -> {
            if (session.closing() || userId != session.caller && !session.opponents.contains(userId)) return;
            Map<String, String> info = new HashMap<>();
            for (QBRTCSessionEventsCallback c : session.eventsCallbacks) c.onReceiveHangUpFromUser(session, userId, info);
            for (QBRTCClientSessionCallbacks c : QBRTCSession.clientCallbacks()) c.onReceiveHangUpFromUser(session, userId, info);
            session.close();
        });
    }

    /** Clears users, sessions, pushes, the chat login and the listeners of the chat service and the call client. */
    public static void reset() {
        QBServerState.clear();
        QBChatService.getInstance().destroy();
        if (QBRTCClient.instance != null) QBRTCClient.instance.destroy();
    }
}
