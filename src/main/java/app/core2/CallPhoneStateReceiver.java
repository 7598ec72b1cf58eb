/*
 * Ends the current video call when the phone rings, a phone call is answered or an outgoing call
 * starts; the ended and missed hooks do nothing. endVideoCall takes the session from
 * WebRtcSessionManager and returns quietly if there is none.
 */
package app.core2;

import android.content.Context;
import android.util.Log;

import com.ixlefen.randomvideochatappwithstrangers.utils.WebRtcSessionManager;
import com.quickblox.videochat.webrtc.BaseSession;
import com.quickblox.videochat.webrtc.QBRTCSession;

import java.util.Date;
import java.util.HashMap;

/**
 * Declared for phone-state broadcasts: a phone call that rings or starts ends the running video
 * call (an incoming one not yet taken is rejected).
 */
public class CallPhoneStateReceiver extends PhoneStateReceiver {

    public static final String TAG = CallPhoneStateReceiver.class.getSimpleName();

    public void endVideoCall(Context context) {
        QBRTCSession session = WebRtcSessionManager.getInstance(context).getCurrentSession();
        if (session == null) {
            return;
        }
        Log.d(TAG, "Phone call: the video call ends");
        // A session still in the NEW state has not been accepted, so it is rejected; in every
        // other state it is hung up.
        if (BaseSession.QBRTCSessionState.QB_RTC_SESSION_NEW.equals(session.getState())) {
            // An empty map sends no extra user info.
            session.rejectCall(new HashMap<String, String>());
        } else {
            session.hangUp(new HashMap<String, String>());
        }
    }

    @Override
    public void onIncomingCallRinging(Context context, String number, Date start) {
        endVideoCall(context);
    }

    @Override
    public void onIncomingCallAnswered(Context context, String number, Date start) {
        endVideoCall(context);
    }

    @Override
    public void onOutgoingCallStarted(Context context, String number, Date start) {
        endVideoCall(context);
    }

    @Override
    public void onIncomingCallEnded(Context context, String number, Date start, Date end) {
    }

    @Override
    public void onMissedCall(Context context, String number, Date start) {
    }

    @Override
    public void onOutgoingCallEnded(Context context, String number, Date start, Date end) {
    }
}
