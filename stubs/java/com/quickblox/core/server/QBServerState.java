// Stand-in for the QuickBlox server, kept in memory in this JVM: its users, sessions, kept pushes and calls in flight.
package com.quickblox.core.server;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.QBSignaling;
import com.quickblox.chat.listeners.QBVideoChatSignalingManagerListener;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBServerState {
    public static final Map<Integer, QBUser> users = new HashMap<>();
    public static final Map<String, QBUser> logins = new HashMap<>();
    public static int nextId = 1;
    public static final Map<String, QBRTCSession> sessions = new HashMap<>();
    public static final Map<Integer, List<QBEvent>> events = new HashMap<>();
    /** This device's chat connection: its signaling listeners and the call each delivered signaling carries. */
    public static final List<QBVideoChatSignalingManagerListener> signalingListeners = new CopyOnWriteArrayList<>();
    public static final Map<QBSignaling, QBRTCSession> signaled = new HashMap<>();

    public interface Request<T> {
        T answer() throws QBResponseException;
    }

    /** The server computes the answer when the request reaches it, and the answer comes on the main looper. */
    public static <T> Performer<T> request(Request<T> request) {
        return callback -> post(() -> {
            T result;
            try {
                result = request.answer();
            } catch (QBResponseException e) {
                if (callback != null) callback.onError(e);
                return;
            }
            if (callback != null) callback.onSuccess(result, new Bundle());
        });
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static QBUser copy(QBUser user, boolean withPassword) {
        QBUser c = new QBUser(user.getLogin(), withPassword ? user.getPassword() : null);
        c.setId(user.getId());
        c.setFullName(user.getFullName());
        if (user.getTags() != null) {
            c.setTags(new StringifyArrayList<>());
            c.getTags().addAll(user.getTags());
        }
        return c;
    }

    public static void clear() {
        users.clear();
        logins.clear();
        nextId = 1;
        sessions.clear();
        events.clear();
        signalingListeners.clear();
        signaled.clear();
    }
}
