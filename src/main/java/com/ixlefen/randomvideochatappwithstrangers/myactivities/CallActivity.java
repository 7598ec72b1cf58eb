/*
 * Runs one call session taken from WebRtcSessionManager. onCreate registers this screen for the
 * session's state and event callbacks, starts audio routing and connectivity listening, and shows
 * either the answer fragment, guarded by a timeout, or the conversation. The conversation fragment
 * drives the call through the CallCallbacks methods and hears back through CallStateListener,
 * which this screen notifies on connect, on close and when users are loaded. currentSession is the
 * shared state: releaseCurrentSession unhooks and nulls it, and after that the null-checking
 * methods do nothing. A close of this session resets the busy flag, notifies SignalingRegistry's
 * listener and finishes, while a rejection finishes without those steps.
 */
package com.ixlefen.randomvideochatappwithstrangers.myactivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.call.ui.CallCallbacks;
import app.call.ui.CallFragment;
import app.call.ui.IncomeCallFragment;
import app.call.ui.OnCallEventsController;
import app.chat.core.helper.SessionHelper;
import app.core2.PreferenceStore;
import app.listeners.BaseActivity;
import app.listeners.BluetoothStateListener;
import app.listeners.CallAudioEventsListener;
import app.listeners.CallConnectivityListener;
import app.listeners.CameraEventsListener;
import app.listeners.SessionStateRunnable;
import app.listeners.UsersLoadCallback;
import app.listeners.WiredHeadsetListener;
import app.signal.registry.SignalingRegistry;

import com.ixlefen.randomvideochatappwithstrangers.R;
import com.ixlefen.randomvideochatappwithstrangers.myApp;
import com.ixlefen.randomvideochatappwithstrangers.utils.WebRtcSessionManager;
import com.quickblox.chat.QBChatService;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.AppRTCAudioManager;
import com.quickblox.videochat.webrtc.BaseSession;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionEventsCallback;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionStateCallback;

import org.webrtc.CameraVideoCapturer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The video call screen for the current session: IncomeCallFragment decides an incoming call,
 * CallFragment holds the conversation. When the session closes the screen goes back to search.
 */
public class CallActivity extends BaseActivity implements QBRTCSessionStateCallback, QBRTCSessionEventsCallback,
        OnCallEventsController, CallCallbacks {

    public static final String TAG = CallActivity.class.getSimpleName();
    /**
     * One key serves two purposes: the intent extra read in onCreate and the CallFragment argument
     * written in showConversation.
     */
    public static final String EXTRA_IS_INCOMING_CALL = "isIncomingCall";
    // An incoming call not taken in this time is ended.
    public static long answerTimeoutMs = 30000L;

    /**
     * Null from release onwards, which is why almost every method checks it before touching the
     * session.
     */
    public QBRTCSession currentSession;
    public boolean isIncomingCall;
    public boolean externalAudioConnected;
    /**
     * Written only by handleAudioDeviceChanged.
     */
    public AppRTCAudioManager.AudioDevice selectedAudioDevice;
    public View notificationView;
    public SessionHelper usersDbManager;
    public AppRTCAudioManager audioManager;
    /**
     * Runs on the main looper, so the answer timeout fires on the UI thread.
     */
    public Handler handler;
    /**
     * Set only for an incoming call on a fresh start; it stays null otherwise, which the
     * removeCallbacks guards rely on.
     */
    public SessionStateRunnable answerTimeout;
    public CallConnectivityListener connectivityListener;
    /**
     * Registration order is notification order; addCallActivityListener keeps it free of
     * duplicates.
     */
    public ArrayList<CallStateListener> callStateListeners = new ArrayList<>();

    public static void start(Context context, boolean isIncomingCall) {
        Intent intent = new Intent(context, CallActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context, such as the application context WebRtcSessionManager holds.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_IS_INCOMING_CALL, isIncomingCall);
        context.startActivity(intent);
    }

    // Everyone in the session but this device's user.
    public static ArrayList<Integer> opponentIds(QBRTCSession session) {
        // Opponents plus the caller, so the list is correct whichever side placed the call.
        // Example: opponents [7], caller 5, this user 7 gives [7, 5], and removing 7 leaves [5].
        ArrayList<Integer> ids = new ArrayList<>(session.getOpponents());
        ids.add(session.getCallerID());
        QBUser me = QBChatService.getInstance().getUser();
        // With no logged-in chat user nothing is removed, so the own id stays in the list.
        if (me != null) {
            ids.remove(me.getId());
        }
        return ids;
    }

    /**
     * Static with an explicit activity so a listener object can call it. Only the chosen device is
     * stored; the available set is just logged.
     */
    public static void handleAudioDeviceChanged(CallActivity activity, AppRTCAudioManager.AudioDevice device,
                                                Set<AppRTCAudioManager.AudioDevice> devices) {
        Log.d(TAG, "Audio device switched to " + device + ", available " + devices);
        activity.selectedAudioDevice = device;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the screen stays on for the whole call, including the
        // answer screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_call);
        isIncomingCall = getIntent().getBooleanExtra(EXTRA_IS_INCOMING_CALL, false);
        currentSession = WebRtcSessionManager.getInstance(this).getCurrentSession();
        // Without a session there is nothing to show. onDestroy then finds audioManager and
        // currentSession null and skips its cleanup.
        if (currentSession == null) {
            Log.d(TAG, "No current session");
            finish();
            return;
        }
        handler = new Handler(Looper.getMainLooper());
        usersDbManager = SessionHelper.getInstance(getApplicationContext());
        // Inflated with attachToRoot false, so it is created here but not added to the layout.
        notificationView = getLayoutInflater().inflate(R.layout.notification_view,
                findViewById(R.id.fragment_container), false);
        // Registering both callbacks lets onConnectedToUser and onSessionClosed reach this screen;
        // releaseCurrentSession removes both.
        currentSession.addSessionCallbacksListener(this);
        currentSession.addEventsCallback(this);
        QBRTCClient.getInstance(this).setCameraErrorHandler(new CameraEventsListener(this));

        audioManager = AppRTCAudioManager.create(this);
        // Speakerphone is the default for video calls; the headset and Bluetooth listeners
        // registered next can change the route.
        audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
        audioManager.setOnWiredHeadsetStateListener(new WiredHeadsetListener(this));
        audioManager.setBluetoothAudioDeviceStateListener(new BluetoothStateListener(this));
        audioManager.start(new CallAudioEventsListener(this));

        connectivityListener = new CallConnectivityListener(this);
        // Removed again in onDestroy inside the audioManager check, which holds exactly when
        // onCreate reached this point.
        myApp.getInstance().connectivityMonitor.addListener(connectivityListener);
        // Only ids missing from the local user store are fetched, and no request is made when all
        // are present.
        loadAbsentUsers();
        // A recreated screen keeps its (retained) fragments.
        if (savedInstanceState == null) {
            if (isIncomingCall) {
                answerTimeout = new SessionStateRunnable(this);
                // Cancelled in onConnectedToUser and in releaseCurrentSession, so it fires only if
                // no user connects first.
                handler.postDelayed(answerTimeout, answerTimeoutMs);
                showFragment(new IncomeCallFragment());
            } else {
                showConversation(false);
            }
        }
    }

    public void loadAbsentUsers() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Integer id : opponentIds(currentSession)) {
            if (usersDbManager.getUserById(id) == null) {
                ids.add(id);
            }
        }
        if (!ids.isEmpty()) {
            dataManager.getUsersByIds(ids, new UsersLoadCallback(this));
        }
    }

    public void showFragment(Fragment fragment) {
        // commitAllowingStateLoss does not throw when the screen has already saved its state, for
        // example when a session event arrives in the background. The change may be lost if the
        // state is later restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    public void showConversation(boolean incoming) {
        CallFragment fragment = new CallFragment();
        Bundle args = new Bundle();
        // False for a call this user placed (from onCreate), true after accepting an incoming one
        // (from onCallStarted).
        args.putBoolean(EXTRA_IS_INCOMING_CALL, incoming);
        fragment.setArguments(args);
        showFragment(fragment);
    }

    /**
     * Forwards loaded users to every registered listener, in registration order.
     */
    public void updateOpponents(ArrayList<QBUser> users) {
        for (CallStateListener listener : callStateListeners) {
            listener.onOpponentsListUpdated(users);
        }
    }

    public void hangUpCurrentSession() {
        if (currentSession != null) {
            // An empty map sends the hang-up with no extra user info. Closing the session is left
            // to onSessionClosed.
            currentSession.hangUp(new HashMap<String, String>());
        }
    }

    public void rejectCurrentSession() {
        if (currentSession != null) {
            currentSession.rejectCall(new HashMap<String, String>());
        }
    }

    // This screen stops hearing from the session.
    public void releaseCurrentSession() {
        // Needs a non-null currentSession. The timeout is cancelled first so it cannot act on a
        // session this screen no longer holds.
        if (answerTimeout != null) {
            handler.removeCallbacks(answerTimeout);
        }
        currentSession.removeSessionCallbacksListener(this);
        currentSession.removeEventsCallback(this);
        // From here on the screen gets no callbacks from the session, so onSessionClosed will not
        // run for it.
        currentSession = null;
    }

    @Override
    public void onBackPressed() {
        // Back ends the call; the closed session closes the screen.
        if (currentSession != null) {
            // The screen stays open until the session reports its close.
            hangUpCurrentSession();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // audioManager is non-null only if onCreate got past the session check, so both the audio
        // and connectivity cleanup happen together.
        if (audioManager != null) {
            audioManager.stop();
            myApp.getInstance().connectivityMonitor.removeListener(connectivityListener);
        }
        if (currentSession != null) {
            releaseCurrentSession();
        }
        super.onDestroy();
    }

    // OnCallEventsController: IncomeCallFragment's decision.
    @Override
    public void onCallStarted() {
        // The accepted call replaces IncomeCallFragment with the conversation, marked as incoming.
        showConversation(true);
    }

    @Override
    public void onCallRejected() {
        // Released first: the busy flag stays as it is.
        rejectCurrentSession();
        // After release this screen is no longer a session listener, so onSessionClosed's
        // busy-flag reset and SignalingRegistry notification do not run here.
        releaseCurrentSession();
        finish();
    }

    // QBRTCSessionStateCallback
    @Override
    public void onStateChanged(QBRTCSession session, BaseSession.QBRTCSessionState state) {
        Log.d(TAG, "Session state " + state);
    }

    @Override
    public void onConnectedToUser(QBRTCSession session, Integer userId) {
        // Connection means the call was taken, so the answer timeout must not end it. This runs
        // for each connected user.
        if (answerTimeout != null) {
            handler.removeCallbacks(answerTimeout);
        }
        for (CallStateListener listener : callStateListeners) {
            listener.onCallStarted();
        }
    }

    @Override
    public void onDisconnectedFromUser(QBRTCSession session, Integer userId) {
        Log.d(TAG, "Disconnected from user " + userId);
    }

    @Override
    public void onConnectionClosedForUser(QBRTCSession session, Integer userId) {
        Log.d(TAG, "Connection closed for user " + userId);
    }

    // QBRTCSessionEventsCallback
    @Override
    public void onUserNotAnswer(QBRTCSession session, Integer userId) {
        Log.d(TAG, "No answer from user " + userId);
    }

    @Override
    public void onCallRejectByUser(QBRTCSession session, Integer userId, Map<String, String> userInfo) {
        Log.d(TAG, "Call rejected by user " + userId);
    }

    @Override
    public void onCallAcceptByUser(QBRTCSession session, Integer userId, Map<String, String> userInfo) {
        Log.d(TAG, "Call accepted by user " + userId);
    }

    @Override
    public void onReceiveHangUpFromUser(QBRTCSession session, Integer userId, Map<String, String> userInfo) {
        Log.d(TAG, "Hang up from user " + userId);
    }

    @Override
    public void onSessionClosed(QBRTCSession session) {
        // Ignores other sessions. It also returns when currentSession is already null, because
        // equals(null) is false.
        if (!session.equals(currentSession)) {
            return;
        }
        Log.d(TAG, "Session closed");
        // Listeners are told before release, while currentSession is still set.
        for (CallStateListener listener : callStateListeners) {
            listener.onCallStopped();
        }
        releaseCurrentSession();
        // Marks the user as free, and signaling listeners are told the call ended before the
        // screen closes.
        PreferenceStore.putBoolean(PreferenceStore.KEY_BUSY, false, this);
        if (SignalingRegistry.listener != null) {
            SignalingRegistry.listener.onCallStateChanged(false);
        }
        finish();
    }

    // CallCallbacks: what the conversation asks of this screen.
    @Override
    public void addCallActivityListener(CallStateListener callActivityListener) {
        // Duplicates are ignored so each listener gets each event once. Removing a listener that
        // was never added does nothing.
        if (!callStateListeners.contains(callActivityListener)) {
            callStateListeners.add(callActivityListener);
        }
    }

    @Override
    public void removeCallActivityListener(CallStateListener callActivityListener) {
        callStateListeners.remove(callActivityListener);
    }

    @Override
    public void addCameraSwitchHandler(CameraVideoCapturer.CameraSwitchHandler cameraSwitchHandler) {
        // Switches camera right away; the handler receives the outcome. Nothing happens without a
        // session or video capturer.
        if (currentSession != null && currentSession.getMediaStreamManager().getVideoCapturer() != null) {
            currentSession.getMediaStreamManager().getVideoCapturer().switchCamera(cameraSwitchHandler);
        }
    }

    @Override
    public void addSessionEventsCallback(QBRTCSessionEventsCallback eventsCallback) {
        // Lets the conversation fragment listen to the same session directly. After release these
        // calls do nothing.
        if (currentSession != null) {
            currentSession.addEventsCallback(eventsCallback);
        }
    }

    @Override
    public void removeSessionEventsCallback(QBRTCSessionEventsCallback eventsCallback) {
        if (currentSession != null) {
            currentSession.removeEventsCallback(eventsCallback);
        }
    }

    @Override
    public void addSessionStateCallback(QBRTCSessionStateCallback stateCallback) {
        if (currentSession != null) {
            currentSession.addSessionCallbacksListener(stateCallback);
        }
    }

    @Override
    public void removeSessionStateCallback(QBRTCSessionStateCallback stateCallback) {
        if (currentSession != null) {
            currentSession.removeSessionCallbacksListener(stateCallback);
        }
    }

    @Override
    public void hangUp() {
        hangUpCurrentSession();
    }

    @Override
    public void setVideoEnabled(boolean isVideoEnabled) {
        // Does nothing when the session has no local video track.
        if (currentSession != null && currentSession.getMediaStreamManager().getLocalVideoTrack() != null) {
            currentSession.getMediaStreamManager().getLocalVideoTrack().setEnabled(isVideoEnabled);
        }
    }

    @Override
    public void setAudioEnabled(boolean isAudioEnabled) {
        // Mutes or unmutes the local microphone track.
        if (currentSession != null) {
            currentSession.getMediaStreamManager().getLocalAudioTrack().setEnabled(isAudioEnabled);
        }
    }

    /**
     * What the conversation hears of the call: connected, ended, and the opponents' loaded users.
     */
    public interface CallStateListener {
        /**
         * Called for each user the session connects to.
         */
        void onCallStarted();

        /**
         * Called once when this screen's session closes, before the screen finishes.
         */
        void onCallStopped();

        /**
         * Receives users fetched for ids missing from the local store.
         */
        void onOpponentsListUpdated(ArrayList<QBUser> newUsers);
    }
}
