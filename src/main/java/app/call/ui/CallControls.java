/*
 * Base fragment that ties the call screen to its host activity and to the current WebRTC session.
 * onAttach casts the host to CallCallbacks and registers for call-state events, and onDetach
 * removes that registration. onCreate takes the session from WebRtcSessionManager and the incoming
 * flag from the arguments. onStart then starts or accepts the call once, guarded by
 * isMessageProcessed, which the retained instance keeps across recreation. Subclasses extend
 * initViews and setControlsEnabled, and onCallStarted and onCallStopped switch the controls on and
 * off.
 */
package app.call.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ToggleButton;

import com.ixlefen.randomvideochatappwithstrangers.R;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.CallActivity;
import com.ixlefen.randomvideochatappwithstrangers.utils.WebRtcSessionManager;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.BaseSession;
import com.quickblox.videochat.webrtc.QBRTCSession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the conversation: the host's callbacks, the microphone toggle and the hang-up button.
 * The call is started (caller) or accepted (callee) once, when the fragment first starts.
 * Retained, so a recreated screen keeps the running call.
 */
public abstract class CallControls extends BaseFragment implements CallActivity.CallStateListener {

    public CallCallbacks callCallbacks;
    public QBRTCSession currentSession;
    public boolean isIncomingCall;
    public boolean isMessageProcessed;
    public ToggleButton micToggle;
    public boolean audioEnabled = true;
    public Button hangUpButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // CallCallbacks.
        callCallbacks = (CallCallbacks) context;
        callCallbacks.addCallActivityListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is retained, fields such as isMessageProcessed and audioEnabled
        // outlive a configuration change, so the call is not started a second time.
        setRetainInstance(true);
        currentSession = WebRtcSessionManager.getInstance(getActivity()).getCurrentSession();
        // With no arguments or no flag, the fragment acts as the caller.
        isIncomingCall = getArguments() != null && getArguments().getBoolean(CallActivity.EXTRA_IS_INCOMING_CALL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        return view;
    }

    public void initViews(View view) {
        micToggle = view.findViewById(R.id.micToggle);
        hangUpButton = view.findViewById(R.id.hangUpButton);
        // The toggle is set from audioEnabled before its listener is attached, so restoring the
        // state does not fire AudioToggleListener.
        micToggle.setChecked(audioEnabled);
        micToggle.setOnCheckedChangeListener(new AudioToggleListener(this));
        hangUpButton.setOnClickListener(new HangUpClickListener(this));
        // Off until the opponent is connected.
        setControlsEnabled(currentSession != null
                && currentSession.getState() == BaseSession.QBRTCSessionState.QB_RTC_SESSION_CONNECTED);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is set before the call, so a later onStart, after coming back from the
        // background, does nothing. With a null session nothing is started.
        if (currentSession != null && !isMessageProcessed) {
            isMessageProcessed = true;
            if (isIncomingCall) {
                // An empty map sends no extra user info with the accept.
                currentSession.acceptCall(new HashMap<String, String>());
            } else {
                currentSession.startCall(new HashMap<String, String>());
            }
        }
    }

    @Override
    public void onDetach() {
        callCallbacks.removeCallActivityListener(this);
        super.onDetach();
    }

    /**
     * Only the microphone toggle is handled here; hangUpButton is never disabled, so the call can
     * always be ended.
     */
    public void setControlsEnabled(boolean enabled) {
        micToggle.setEnabled(enabled);
        micToggle.setActivated(enabled);
    }

    @Override
    public void onCallStarted() {
        setControlsEnabled(true);
    }

    @Override
    public void onCallStopped() {
        setControlsEnabled(false);
    }

    /**
     * No-op at this level; CallFragment overrides it to rename the tiles.
     */
    @Override
    public void onOpponentsListUpdated(ArrayList<QBUser> newUsers) {
    }
}
