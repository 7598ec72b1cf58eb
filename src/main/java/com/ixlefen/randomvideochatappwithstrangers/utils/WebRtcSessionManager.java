package com.ixlefen.randomvideochatappwithstrangers.utils;

import android.content.Context;
import android.util.Log;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.CallActivity;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacksImpl;

/**
 * Holds the current call session; as the RTC client's session listener it opens the call screen
 * for a new incoming call and forgets the session once it closes.
 */
public class WebRtcSessionManager extends QBRTCClientSessionCallbacksImpl {

    public static final String TAG = WebRtcSessionManager.class.getSimpleName();

    /**
     * Tests set this to null to get a manager with no current session.
     */
    public static WebRtcSessionManager instance;
    public Context context;
    public QBRTCSession currentSession;

    public WebRtcSessionManager(Context context) {
        this.context = context;
    }

    /**
     * The first caller fixes the instance for good. Only its application context is kept, so later
     * callers' contexts are ignored.
     */
    public static synchronized WebRtcSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new WebRtcSessionManager(context.getApplicationContext());
        }
        return instance;
    }

    public QBRTCSession getCurrentSession() {
        return currentSession;
    }

    public void setCurrentSession(QBRTCSession currentSession) {
        this.currentSession = currentSession;
    }

    @Override
    public void onReceiveNewSession(QBRTCSession session) {
        Log.d(TAG, "onReceiveNewSession to WebRtcSessionManager");
        // A call arriving while another one is current is left alone.
        if (currentSession == null) {
            // Only when nothing is current does the session become current and the call screen
            // open. A second call gets neither.
            setCurrentSession(session);
            CallActivity.start(context, true);
        }
    }

    @Override
    public void onSessionClosed(QBRTCSession session) {
        Log.d(TAG, "onSessionClosed WebRtcSessionManager");
        // A session other than the current one, such as an ignored second call, closes without
        // clearing the current one.
        if (session.equals(currentSession)) {
            setCurrentSession(null);
        }
    }
}
