// Stand-in for the QuickBlox video-call SDK (in memory): what a call session is (id, caller, opponents, type, state).
package com.quickblox.videochat.webrtc;

import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionStateCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseSession {
    public enum QBRTCSessionState {
        QB_RTC_SESSION_NEW, QB_RTC_SESSION_PENDING, QB_RTC_SESSION_CONNECTING, QB_RTC_SESSION_CONNECTED,
        QB_RTC_SESSION_GOING_TO_CLOSE, QB_RTC_SESSION_CLOSED
    }

    final String id = UUID.randomUUID().toString();
    final Integer caller;
    final List<Integer> opponents;
    final QBRTCTypes.QBConferenceType type;
    QBRTCSessionState state = QBRTCSessionState.QB_RTC_SESSION_NEW;
    final List<QBRTCSessionStateCallback> stateCallbacks = new CopyOnWriteArrayList<>();

    BaseSession(Integer caller, List<Integer> opponents, QBRTCTypes.QBConferenceType type) {
        this.caller = caller;
        this.opponents = new ArrayList<>(opponents);
        this.type = type;
    }

    public QBRTCSessionState getState() { return state; }

    public String getSessionID() { return id; }

    public Integer getCallerID() { return caller; }

    public List<Integer> getOpponents() { return new ArrayList<>(opponents); }

    public QBRTCTypes.QBConferenceType getConferenceType() { return type; }

    public void addSessionCallbacksListener(QBRTCSessionStateCallback callback) {
        if (!stateCallbacks.contains(callback)) stateCallbacks.add(callback);
    }

    public void removeSessionCallbacksListener(QBRTCSessionStateCallback callback) {
        stateCallbacks.remove(callback);
    }
}
