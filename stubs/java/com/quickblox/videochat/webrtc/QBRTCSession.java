// Stand-in for the QuickBlox video-call SDK and its server, kept in memory: a call session of this device (no media flows).
package com.quickblox.videochat.webrtc;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.server.QBServerState;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacks;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientVideoTracksCallbacks;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionEventsCallback;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionStateCallback;
import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.quickblox.videochat.webrtc.BaseSession.QBRTCSessionState.*;

public class QBRTCSession extends BaseSession {
    /** How long a started call waits for its opponents to answer (the SDK's default answer interval). */
    static final long ANSWER_TIME_INTERVAL_MS = 60000L;
    /** True when this device is called (offered through signaling), false when it calls. */
    final boolean incoming;
    final List<QBRTCSessionEventsCallback> eventsCallbacks = new CopyOnWriteArrayList<>();
    final List<QBRTCClientVideoTracksCallbacks> videoCallbacks = new CopyOnWriteArrayList<>();
    private final QBMediaStreamManager mediaStreamManager;
    /** The connected peers and their (remote) video tracks. */
    private final Map<Integer, QBRTCVideoTrack> peers = new LinkedHashMap<>();

    QBRTCSession(Integer caller, List<Integer> opponents, QBRTCTypes.QBConferenceType type, boolean incoming) {
        super(caller, opponents, type);
        this.incoming = incoming;
        mediaStreamManager = new QBMediaStreamManager(type == QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO);
    }

    /** Caller side: the server takes the call to the opponents. */
    public void startCall(Map<String, String> userInfo) {
        QBServerState.post(() -> {
            if (incoming || state != QB_RTC_SESSION_NEW) return;
            QBServerState.sessions.put(id, this);
            setState(QB_RTC_SESSION_PENDING);
            startLocalVideo();
            new Handler(Looper.getMainLooper()).postDelayed(this::answerTimeUp, ANSWER_TIME_INTERVAL_MS);
        });
    }

    /** A call still unanswered after the answer interval: each opponent is told as not answering, then it closes. */
    private void answerTimeUp() {
        if (state != QB_RTC_SESSION_PENDING) return;
        for (Integer userId : opponents) {
            for (QBRTCSessionEventsCallback c : eventsCallbacks) c.onUserNotAnswer(this, userId);
            for (QBRTCClientSessionCallbacks c : clientCallbacks()) c.onUserNotAnswer(this, userId);
        }
        close();
    }

    public void acceptCall(Map<String, String> userInfo) {
        QBServerState.post(() -> {
            if (!incoming || state != QB_RTC_SESSION_NEW) return;
            startLocalVideo();
            connect(caller);
        });
    }

    public void rejectCall(Map<String, String> userInfo) {
        QBServerState.post(() -> {
            if (incoming && state == QB_RTC_SESSION_NEW) close();
        });
    }

    public void hangUp(Map<String, String> userInfo) {
        QBServerState.post(this::close);
    }

    public void addEventsCallback(QBRTCSessionEventsCallback callback) {
        if (!eventsCallbacks.contains(callback)) eventsCallbacks.add(callback);
    }

    public void removeEventsCallback(QBRTCSessionEventsCallback callback) {
        eventsCallbacks.remove(callback);
    }

    public void addVideoTrackCallbacksListener(QBRTCClientVideoTracksCallbacks callback) {
        if (!videoCallbacks.contains(callback)) videoCallbacks.add(callback);
    }

    public void removeVideoTrackCallbacksListener(QBRTCClientVideoTracksCallbacks callback) {
        videoCallbacks.remove(callback);
    }

    public QBMediaStreamManager getMediaStreamManager() {
        return mediaStreamManager;
    }

    boolean closing() {
        return state == QB_RTC_SESSION_GOING_TO_CLOSE || state == QB_RTC_SESSION_CLOSED;
    }

    private void setState(QBRTCSessionState newState) {
        state = newState;
        for (QBRTCSessionStateCallback c : stateCallbacks) c.onStateChanged(this, newState);
    }

    private void startLocalVideo() {
        QBRTCVideoTrack local = mediaStreamManager.getLocalVideoTrack();
        if (local == null) return;
        mediaStreamManager.getVideoCapturer().open();
        for (QBRTCClientVideoTracksCallbacks c : videoCallbacks) c.onLocalVideoTrackReceive(this, local);
    }

    /** A peer is connected: its video (for a video session) comes in. */
    void connect(Integer userId) {
        if (state != QB_RTC_SESSION_CONNECTED) setState(QB_RTC_SESSION_CONNECTED);
        QBRTCVideoTrack remote = peers.computeIfAbsent(userId, k -> new QBRTCVideoTrack());
        for (QBRTCSessionStateCallback c : stateCallbacks) c.onConnectedToUser(this, userId);
        if (mediaStreamManager.getLocalVideoTrack() == null) return;
        for (QBRTCClientVideoTracksCallbacks c : videoCallbacks) c.onRemoteVideoTrackReceive(this, remote, userId);
    }

    /** GOING_TO_CLOSE, then the peers' connections close, then CLOSED, told to the session's and the client's callbacks. */
    void close() {
        if (closing()) return;
        setState(QB_RTC_SESSION_GOING_TO_CLOSE);
        for (QBRTCClientSessionCallbacks c : clientCallbacks()) c.onSessionStartClose(this);
        for (Integer peer : peers.keySet())
            for (QBRTCSessionStateCallback c : stateCallbacks) c.onConnectionClosedForUser(this, peer);
        if (mediaStreamManager.getVideoCapturer() != null) mediaStreamManager.getVideoCapturer().close();
        setState(QB_RTC_SESSION_CLOSED);
        QBServerState.sessions.remove(id);
        for (QBRTCSessionEventsCallback c : eventsCallbacks) c.onSessionClosed(this);
        for (QBRTCClientSessionCallbacks c : clientCallbacks()) c.onSessionClosed(this);
    }

    static List<QBRTCClientSessionCallbacks> clientCallbacks() {
        QBRTCClient client = QBRTCClient.instance;
        return client == null ? Collections.emptyList() : client.sessionCallbacks;
    }
}
