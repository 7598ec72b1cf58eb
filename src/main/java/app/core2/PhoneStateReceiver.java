/*
 * Turns phone broadcasts into call events for subclasses. An outgoing-call broadcast only records
 * the dialled number. A phone-state broadcast is mapped to a TelephonyManager call state and
 * passed to onCallStateChanged, which compares it with the previous state to decide whether a call
 * is ringing, answered, started, missed or ended. The tracking fields are static, so all instances
 * share one record of the current call, and a repeated state is ignored.
 */
package app.core2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

abstract public class PhoneStateReceiver extends BroadcastReceiver {

    /**
     * Starts as idle, so a first idle broadcast is dropped as a repeat and produces no event.
     */
    public static int lastState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * Set when ringing starts or the line goes off-hook, and passed as the start time of the
     * missed or ended call.
     */
    public static Date callStartTime;
    /**
     * Set true on ringing and on answering, and false when an outgoing call starts; on idle it
     * decides between the incoming-ended and outgoing-ended events.
     */
    public static boolean incoming;
    /**
     * Holds the number from the outgoing-call broadcast or from ringing; the answered, started,
     * missed and ended events all reuse it.
     */
    public static String phoneNumber;

    @Override
    public void onReceive(Context context, Intent intent) {

        // The outgoing-call broadcast carries no state and leaves lastState unchanged; the
        // off-hook state that follows starts the outgoing call with this number.
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            //Outgoing call
            phoneNumber = intent.getExtras().getString("android.intent.extra.PHONE_NUMBER");
        } else {
            String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            // The incoming number is only used when the mapped state is ringing.
            String incomingNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // Unrecognised states count as idle.
            int callState = TelephonyManager.CALL_STATE_IDLE;

            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                callState = TelephonyManager.CALL_STATE_RINGING;
            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                callState = TelephonyManager.CALL_STATE_OFFHOOK;
            } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                callState = TelephonyManager.CALL_STATE_IDLE;
            }
            onCallStateChanged(context, callState, incomingNumber);
        }
    }

    //Derived classes should override these to respond to specific events of interest
    abstract public void onIncomingCallAnswered(Context context, String number, Date start);

    abstract public void onIncomingCallEnded(Context context, String number, Date start, Date end);

    abstract public void onIncomingCallRinging(Context context, String number, Date start);

    abstract public void onMissedCall(Context context, String number, Date start);

    abstract public void onOutgoingCallEnded(Context context, String number, Date start, Date end);

    abstract public void onOutgoingCallStarted(Context context, String number, Date start);

    public void onCallStateChanged(Context context, int state, String number) {
        // Repeated states are dropped; for example, two ringing broadcasts in a row give a single
        // onIncomingCallRinging.
        if (lastState == state) {
            return;
        }

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                incoming = true;
                callStartTime = new Date();
                phoneNumber = number;
                onIncomingCallRinging(context, phoneNumber, callStartTime);
                break;
            // Example: idle, then ringing, then off-hook gives onIncomingCallAnswered, while idle
            // straight to off-hook gives onOutgoingCallStarted.
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //Transition of ringing->offhook is the pickup of an incoming call; otherwise an outgoing call starts
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    incoming = true;
                    // Answering resets the start time, so an incoming call's end is paired with
                    // the pickup time, not the ring time.
                    callStartTime = new Date();
                    onIncomingCallAnswered(context, phoneNumber, callStartTime);
                } else {
                    incoming = false;
                    callStartTime = new Date();
                    onOutgoingCallStarted(context, phoneNumber, callStartTime);
                }

                break;
            // Example: ringing to idle gives onMissedCall with the ring time; off-hook reached
            // from ringing, then idle gives onIncomingCallEnded; off-hook reached from idle, then
            // idle gives onOutgoingCallEnded.
            case TelephonyManager.CALL_STATE_IDLE:
                //Went to idle-  this is the end of a call.  What type depends on previous state(s)
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    //Ring but no pickup-  a miss
                    onMissedCall(context, phoneNumber, callStartTime);
                } else if (incoming) {
                    onIncomingCallEnded(context, phoneNumber, callStartTime, new Date());
                } else {
                    onOutgoingCallEnded(context, phoneNumber, callStartTime, new Date());
                }
                break;
        }
        // The new state is recorded after the handlers run, so each handler still sees the
        // previous state in lastState.
        lastState = state;
    }
}
