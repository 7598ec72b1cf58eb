/*
 * Handles an incoming call as soon as its view is created. It reads the current WebRTC session and
 * its conference type, then checks a busy flag in PreferenceStore. If the flag is false, it sets
 * the flag and tells the host activity the call started; otherwise it tells the activity to reject
 * the call. The host must implement OnCallEventsController, and onAttach enforces this.
 */
package app.call.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.chat.core.helper.SessionHelper;
import app.core2.PreferenceStore;

import com.ixlefen.randomvideochatappwithstrangers.R;
import com.ixlefen.randomvideochatappwithstrangers.utils.WebRtcSessionManager;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import java.io.Serializable;

public class IncomeCallFragment extends Fragment implements Serializable {

    public static final String TAG = IncomeCallFragment.class.getSimpleName();


    public OnCallEventsController callController;

    public SessionHelper sessionHelper;
    public QBRTCTypes.QBConferenceType conferenceType;
    public QBRTCSession session;


    public final void startCall() {
        callController.onCallStarted();
        Log.d(TAG, "Call is started");
    }

    public final void initSession() {
        session = WebRtcSessionManager.getInstance(getActivity()).getCurrentSession();
        sessionHelper = SessionHelper.getInstance(getActivity().getApplicationContext());
        // The session can be null. In that case conferenceType keeps its previous value and
        // nothing is logged.
        if (session != null) {
            conferenceType = session.getConferenceType();
            Log.d(TAG, conferenceType.toString() + "From onCreateView()");
        }
    }

    public final void rejectCall() {
        callController.onCallRejected();
        Log.d(TAG, "Call is rejected");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callController = (OnCallEventsController) activity;
        } catch (ClassCastException e) {
            // Rethrows the exception with a message that names the activity missing the interface.
            throw new ClassCastException(activity.toString() + " must implement OnCallEventsController");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this fragment instance, with its session fields, when the activity is recreated
        // after a configuration change.
        setRetainInstance(true);
        Log.d(TAG, "onCreate() from IncomeCallFragment");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_fragment_income_call, container, false);
        initSession();
        // A missing busy key defaults to true, so with no stored value the call is rejected. Only
        // a stored false lets the call start, and the flag is set to true before the call begins.
        if (!PreferenceStore.getBoolean(PreferenceStore.KEY_BUSY, true, getActivity())) {
            PreferenceStore.putBoolean(PreferenceStore.KEY_BUSY, true, getActivity());
            startCall();
        } else {
            rejectCall();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop() from IncomeCallFragment");
    }
}
