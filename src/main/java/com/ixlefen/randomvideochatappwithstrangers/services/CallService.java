/*
 * Logs the given user into chat when started, and after a successful login starts pinging, listens
 * for call signaling and routes new sessions to WebRtcSessionManager, which opens the call screen.
 * The login result goes back through the optional pending intent with code 1002, and stopping the
 * service unhooks the session listener, logs out and releases the ping manager.
 */
package com.ixlefen.randomvideochatappwithstrangers.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.call.callback.CallServiceLoginCallback;
import app.call.callback.CallServiceLogoutCallback;
import app.call.callback.CallServicePingListener;
import app.call.callback.CallServiceSignalingListener;
import app.core2.PingManager;

import com.ixlefen.randomvideochatappwithstrangers.utils.WebRtcSessionManager;
import com.quickblox.chat.QBChatService;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCClient;

/**
 * Keeps the user logged into chat while the app runs, so that calls can come in. The screen that
 * starts it gets the login result through its pending intent (result code 1002).
 */
public class CallService extends Service {

    public static final String TAG = CallService.class.getSimpleName();
    public static final String EXTRA_QB_USER = "qb_user";
    public static final String EXTRA_PENDING_INTENT = "pending_intent";
    public static final int LOGIN_RESULT_CODE = 1002;

    public QBChatService chatService;
    public QBRTCClient rtcClient;
    /**
     * Null when started through the two-argument start, in which case no result is reported.
     */
    public PendingIntent pendingIntent;
    /**
     * Kept from the start intent for the login.
     */
    public QBUser currentUser;

    public static void start(Context context, QBUser qbUser, PendingIntent pendingIntent) {
        Intent intent = new Intent(context, CallService.class);
        intent.putExtra(EXTRA_QB_USER, qbUser);
        // A PendingIntent is Parcelable, so it can travel as an extra back to the screen that
        // asked for the login.
        intent.putExtra(EXTRA_PENDING_INTENT, pendingIntent);
        context.startService(intent);
    }

    public static void start(Context context, QBUser qbUser) {
        start(context, qbUser, null);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, CallService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        chatService = QBChatService.getInstance();
        rtcClient = QBRTCClient.getInstance(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_REDELIVER_INTENT the system restarts a killed service with the last intent,
        // so the login is retried. A null intent means nothing to log in with.
        if (intent != null) {
            currentUser = (QBUser) intent.getSerializableExtra(EXTRA_QB_USER);
            pendingIntent = intent.getParcelableExtra(EXTRA_PENDING_INTENT);
            loginToChat(currentUser);
        }
        return START_REDELIVER_INTENT;
    }

    public void loginToChat(QBUser qbUser) {
        // Already logged in: success is reported at once.
        if (chatService.isLoggedIn()) {
            sendLoginResult(this, true, null);
            return;
        }
        // The callback reports the outcome, and on success handleLoginSuccess runs.
        chatService.login(qbUser, new CallServiceLoginCallback(this));
    }

    public void startActionsOnSuccessLogin() {
        // The listener is set before start so no ping result is missed.
        PingManager.getInstance().setListener(new CallServicePingListener(this));
        PingManager.start(getApplicationContext());
        chatService.getVideoChatWebRTCSignalingManager()
                .addSignalingManagerListener(new CallServiceSignalingListener(this));
        // New sessions reach WebRtcSessionManager only after this registration, so incoming calls
        // open the call screen only after a successful login.
        rtcClient.prepareToProcessCalls();
        rtcClient.addSessionCallbacksListener(WebRtcSessionManager.getInstance(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unhooked first, so no new session opens the call screen while the service shuts down.
        rtcClient.removeSessionsCallbacksListener(WebRtcSessionManager.getInstance(this));
        if (chatService.isLoggedIn()) {
            chatService.logout(new CallServiceLogoutCallback(this));
        }
        // The ping manager runs only after a successful login; release it only then.
        if (PingManager.instance != null) {
            PingManager.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Static accessors for the service's callbacks.
    public static String getTag() {
        return TAG;
    }

    /**
     * Sets up call handling before reporting success, so the caller hears of success only once
     * calls can arrive.
     */
    public static void handleLoginSuccess(CallService service) {
        service.startActionsOnSuccessLogin();
        sendLoginResult(service, true, null);
    }

    public static void sendLoginResult(CallService service, boolean isSuccess, String errorMessage) {
        if (service.pendingIntent == null) {
            return;
        }
        Intent intent = new Intent();
        // The receiving screen reads these two extras; the error message is null on success.
        intent.putExtra("login_result", isSuccess);
        intent.putExtra("login_error_message", errorMessage);
        try {
            service.pendingIntent.send(service, LOGIN_RESULT_CODE, intent);
        } catch (PendingIntent.CanceledException e) {
            // A cancelled pending intent can no longer deliver, so the result is dropped and only
            // logged.
            Log.d(TAG, "login result not sent " + e.getMessage());
        }
    }

    public static QBChatService getChatService(CallService service) {
        return service.chatService;
    }

    public static QBRTCClient getRtcClient(CallService service) {
        return service.rtcClient;
    }
}
