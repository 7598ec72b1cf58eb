/*
 * Ends the call activity's current session. A session still in the new state is rejected, a
 * session in any other state is hung up, and with no session nothing happens.
 */
package app.listeners;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.CallActivity;
import com.quickblox.videochat.webrtc.BaseSession;

public class SessionStateRunnable implements Runnable {

    public final CallActivity activity;

    public SessionStateRunnable(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reading the field once keeps the null check and the calls that follow on the same
        // session.
        BaseSession session = activity.currentSession;
        if (session != null) {
            if (BaseSession.QBRTCSessionState.QB_RTC_SESSION_NEW.equals(session.getState())) {
                activity.rejectCurrentSession();
            } else {
                activity.hangUpCurrentSession();
            }
        }
    }
}
