/*
 * Runs the call screen under Robolectric against a local backend HTTP server, started once for the
 * class, and against QBRTCServer, which places, accepts and hangs up calls for simulated peers.
 * Before each test, setUp clears the static and singleton state that survives between tests, signs
 * the local user up, starts CallService with that user and waits until chat reports a login. The
 * helpers create online peers, start outgoing or incoming sessions, take the CallActivity intent
 * the app started, build the screen from it and wait for its CallFragment. Most checks poll with
 * waitUntil because signup, session state and fragment changes arrive asynchronously. tearDown
 * calls updateStatus for every login the test created.
 */
package com.ixlefen.randomvideochatappwithstrangers;

import static com.ixlefen.randomvideochatappwithstrangers.TestSupport.waitUntil;
import static com.quickblox.videochat.webrtc.BaseSession.QBRTCSessionState.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.call.ui.CallFragment;
import app.chat.core.helper.SessionHelper;
import app.core2.PhoneStateReceiver;
import app.core2.PreferenceStore;
import app.signal.registry.SignalingRegistry;
import app.util.UserPreferences;
import backend.BackendServer;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.CallActivity;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.SearchActivity;
import com.ixlefen.randomvideochatappwithstrangers.retrofit.ApiClient;
import com.ixlefen.randomvideochatappwithstrangers.retrofit.ApiInterface;
import com.ixlefen.randomvideochatappwithstrangers.services.CallService;
import com.ixlefen.randomvideochatappwithstrangers.utils.QBEntityCallbackImpl;
import com.ixlefen.randomvideochatappwithstrangers.utils.UsersUtils;
import com.ixlefen.randomvideochatappwithstrangers.utils.WebRtcSessionManager;
import com.quickblox.chat.QBChatService;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.AppRTCAudioManager.AudioDevice;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCServer;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The call screen run as a user runs it (QBRTCServer plays the other users), then the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {
    /**
     * Shared by all tests in the class. It is started in startBackend and stopped in stopBackend.
     */
    static HttpServer backend;
    /**
     * This counter is static and never reset, so every login and android id stays unique across
     * the whole run. For example, if the first online call raises it to 1, the login is "me1".
     */
    static int devices;
    Application app;
    QBUser me;
    ActivityController<CallActivity> controller;
    /**
     * A one-element array so the lambda in setUp can write to it. It becomes true when
     * SignalingRegistry last reported active as false.
     */
    boolean[] told = {false};
    /**
     * Logins made by online during this test. tearDown walks this list.
     */
    List<String> made = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop(0);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resets the simulated server, then nulls the session manager so that getInstance builds a
        // new one with no current session left from an earlier test.
        QBRTCServer.reset();
        WebRtcSessionManager.instance = null;
        SessionHelper.getInstance(app).clearDB();
        // lastState is static, so it is put back to idle here. phoneCallEndsTheVideoCall sends a
        // ringing broadcast.
        PhoneStateReceiver.lastState = TelephonyManager.CALL_STATE_IDLE;
        // Static and reset here because the second search tap in outgoingCallFromSearch... depends
        // on this count to show an ad first.
        myApp.searchClickCount = 0;
        myApp.getInstance().isActive = true;
        UsersUtils.init(app);
        // Both permissions start granted. Tests that need one missing deny it afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // An incoming call while busy is rejected (see incomingCallAcceptedRejectedOrTimedOut), so
        // every test starts not busy.
        PreferenceStore.putBoolean(PreferenceStore.KEY_BUSY, false, app);
        // Stores the inverse of active, so told[0] reads true after the app reports that signaling
        // is inactive.
        SignalingRegistry.listener = active -> told[0] = !active;
        // online raises devices before the next line reads it, so the android id matches the login
        // number, e.g. "me1".
        me = online("me", "Me");
        PreferenceStore.putString(PreferenceStore.KEY_ANDROID_ID, "me" + devices, app);
        UserPreferences.getInstance().saveQbUser(me);
        Intent login = new Intent(app, CallService.class).putExtra(CallService.EXTRA_QB_USER, me);
        // The intent carries the user as the extra, and CallService logs in with it. The wait that
        // follows blocks until chat is logged in, which later steps need.
        Robolectric.buildService(CallService.class, login).create().startCommand(0, 1);
        waitUntil(QBChatService.getInstance()::isLoggedIn);
    }

    @After
    public void tearDown() throws Exception {
        for (String device : made) {
            api().updateStatus(device).execute(); // offline for the next test
        }
    }

    /**
     * Covers the full outgoing path. The search tap calls Bob, Bob accepts, his track is drawn in
     * remoteVideoView and his tile shows the name loaded from chat. Hanging up returns the search
     * screen to idle. A second search then reaches Dan only after an ad dialog is dismissed.
     */
    @Test
    public void outgoingCallFromSearchShowsVideoAndNameThenSearchesAgain() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        QBUser bob = online("peer", "Bob");
        int peer = bob.getId();
        search.findStrangerText.performClick();
        CallFragment f = conversation(callScreen());
        QBRTCSession s = f.currentSession;
        assertEquals(List.of(peer), s.getOpponents());
        // Bob accepts only once the call is pending, so the accept answers a call already placed.
        waitUntil(() -> s.getState() == QB_RTC_SESSION_PENDING);
        QBRTCServer.acceptByUser(s, peer);
        waitUntil(() -> f.videoTrackMap.containsKey(peer) && f.videoTrackMap.get(peer).getRenderer() == f.remoteVideoView);
        assertEquals(View.VISIBLE, f.remoteVideoView.getVisibility());
        waitUntil(() -> tile(f, 0).equals("Bob")); // loaded from chat
        assertEquals("Bob", SessionHelper.getInstance(app).getUserById(peer).getFullName());

        f.hangUpButton.performClick(); // End: the search screen is idle again
        waitUntil(() -> controller.get().isFinishing());
        assertEquals(View.VISIBLE, search.findStrangerText.getVisibility());
        assertEquals(View.INVISIBLE, search.searchText.getVisibility());
        // Takes Bob offline so the next search can only match Dan.
        api().updateStatus(bob.getLogin()).execute();
        int next = online("peer", "Dan").getId();
        search.findStrangerText.performClick(); // the second tap shows an ad first
        // Lets 2000 ms of delayed main-looper work run so the ad dialog is up. Dismissing it lets
        // the search go on to the call screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(List.of(next), conversation(callScreen()).currentSession.getOpponents());
    }

    @Test
    public void unansweredCallEndsAfterTheAnswerInterval() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        online("peer", "Bob");
        search.findStrangerText.performClick();
        CallActivity a = callScreen();
        QBRTCSession s = conversation(a).currentSession;
        waitUntil(() -> s.getState() == QB_RTC_SESSION_PENDING);
        // 59 s plus the next 1 s gives 60 s. The call must stay open through 59 s and end within
        // the last second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(a.isFinishing());
        assertTrue(PreferenceStore.getBoolean(PreferenceStore.KEY_BUSY, false, app));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> s.getState() == QB_RTC_SESSION_CLOSED && a.isFinishing());
        // Uses a default of true, so the assertion passes only if the key is actually stored as
        // false.
        assertFalse(PreferenceStore.getBoolean(PreferenceStore.KEY_BUSY, true, app));
        assertEquals(View.VISIBLE, search.findStrangerText.getVisibility());
    }

    /**
     * The same caller rings three times. The first call reaches connected with no click in the
     * test and ends when the caller hangs up. The second is refused while busy. The third times
     * out on a screen that never starts.
     */
    @Test
    public void incomingCallAcceptedRejectedOrTimedOut() {
        int caller = online("caller", "Cleo").getId();
        QBRTCSession s = call(caller);
        CallActivity a = callScreen();
        CallFragment f = conversation(a);
        waitUntil(() -> s.getState() == QB_RTC_SESSION_CONNECTED);
        assertTrue(PreferenceStore.getBoolean(PreferenceStore.KEY_BUSY, false, app));
        waitUntil(() -> f.videoTrackMap.get(caller) != null && f.videoTrackMap.get(caller).getRenderer() == f.remoteVideoView);
        QBRTCServer.hangUpByUser(s, caller);
        waitUntil(a::isFinishing);

        // Busy is set before the call arrives, so the app refuses it.
        PreferenceStore.putBoolean(PreferenceStore.KEY_BUSY, true, app); // busy: rejected, screen closed
        QBRTCSession busy = call(caller);
        CallActivity b = callScreen();
        waitUntil(() -> busy.getState() == QB_RTC_SESSION_CLOSED && b.isFinishing());
        // A default of false makes this pass only if the refusal left the stored busy flag true.
        assertTrue(PreferenceStore.getBoolean(PreferenceStore.KEY_BUSY, false, app));

        QBRTCSession unanswered = call(caller); // the screen is made but never shown
        // Waits until the manager holds the new session before building its screen, so the screen
        // picks up this call.
        waitUntil(() -> WebRtcSessionManager.getInstance(app).getCurrentSession() == unanswered);
        // Only onCreate runs here. Advancing the clock by answerTimeoutMs is the only thing that
        // can end the call.
        CallActivity c = Robolectric.buildActivity(CallActivity.class, nextCallIntent()).create().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CallActivity.answerTimeoutMs));
        waitUntil(() -> unanswered.getState() == QB_RTC_SESSION_CLOSED && c.isFinishing());
    }

    /**
     * Checks that mic and video toggle both the local track and the button icon, and that the
     * camera switch flips isFrontCamera. With the camera denied, the video button only flips
     * isVideoEnabled. Hanging up disables the controls, closes the session, clears busy and
     * reports signaling inactive.
     */
    @Test
    public void controls() {
        CallFragment f = connected(online("peer", "Bob").getId());
        QBRTCSession s = f.currentSession;
        f.micButton.performClick();
        assertFalse(s.getMediaStreamManager().getLocalAudioTrack().enabled());
        assertEquals(R.drawable.ic_microphone_off_white_24dp, icon(f.micButton));
        f.micButton.performClick();
        assertTrue(s.getMediaStreamManager().getLocalAudioTrack().enabled());
        assertEquals(R.drawable.ic_mic_white_24dp, icon(f.micButton));

        f.videoButton.performClick();
        assertFalse(s.getMediaStreamManager().getLocalVideoTrack().enabled());
        assertEquals(R.drawable.ic_videocam_off_white_24dp, icon(f.videoButton));
        f.videoButton.performClick();
        assertTrue(s.getMediaStreamManager().getLocalVideoTrack().enabled());

        f.switchCameraButton.performClick();
        waitUntil(() -> !f.isFrontCamera);
        // Checks that the local view has a scaleX of 1 after switching to the back camera.
        assertEquals(1f, f.localVideoView.getScaleX(), 0);
        f.switchCameraButton.performClick();
        waitUntil(() -> f.isFrontCamera);

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA); // DISABLED_FROM_USER: the camera is left alone
        // A pause and resume after the camera is denied is what puts the fragment into
        // DISABLED_FROM_USER.
        controller.pause().resume();
        assertEquals(CallFragment.VideoState.DISABLED_FROM_USER, f.videoState);
        f.videoButton.performClick();
        assertFalse(f.isVideoEnabled);
        assertEquals(R.drawable.ic_videocam_off_white_24dp, icon(f.videoButton));
        f.videoButton.performClick();
        assertTrue(f.isVideoEnabled);
        assertFalse(s.getMediaStreamManager().getLocalVideoTrack().enabled()); // still as the pause left it

        f.hangUpButton.performClick();
        // The controls are disabled at the click, before the session has closed.
        assertFalse(f.micButton.isEnabled() || f.hangUpButton.isEnabled());
        waitUntil(() -> s.getState() == QB_RTC_SESSION_CLOSED && controller.get().isFinishing());
        assertFalse(PreferenceStore.getBoolean(PreferenceStore.KEY_BUSY, true, app));
        assertTrue(told[0]);
    }

    /**
     * One search tap starts a chain of calls. In each round Bob accepts, and the call is left by
     * reporting with a reason or by Next. The session closes and a new session starts, and the
     * next round picks up its screen.
     */
    @Test
    public void nextAndReportStartTheNextSearch() {
        Robolectric.buildActivity(SearchActivity.class).setup();
        int peer = online("peer", "Bob").getId();
        myApp.getInstance().searchActivity.findStrangerText.performClick();
        // 0 is not a view id here. It marks the round that uses nextButton instead of a report
        // reason.
        for (int reason : new int[]{R.id.tvIncorrectGender, R.id.tvBehaviour, 0}) {
            CallActivity a = callScreen();
            CallFragment f = conversation(a);
            QBRTCSession s = f.currentSession;
            QBRTCServer.acceptByUser(s, peer);
            waitUntil(() -> s.getState() == QB_RTC_SESSION_CONNECTED);
            if (reason == 0) {
                f.nextButton.performClick();
            } else {
                f.actionButton.performClick();
                // Runs the work the action button posted, so the reason view exists before
                // findViewById.
                ShadowLooper.idleMainLooper();
                a.findViewById(reason).performClick();
            }
            waitUntil(() -> s.getState() == QB_RTC_SESSION_CLOSED && a.isFinishing());
            // A different, non-null session shows that the next search started a new call.
            waitUntil(() -> WebRtcSessionManager.getInstance(app).getCurrentSession() != null
                    && WebRtcSessionManager.getInstance(app).getCurrentSession() != s); // the next call
        }
    }

    /**
     * Checks that the coins text reaches the backend's starting amount and that the banner
     * container becomes visible with exactly one child while the loading view is gone.
     */
    @Test
    public void coinsAndBannerAd() {
        CallFragment f = connected(online("peer", "Bob").getId());
        waitUntil(() -> f.coinsText.getText().toString().equals(String.valueOf(BackendServer.START_COINS)));
        waitUntil(() -> f.getView().findViewById(R.id.native_banner_ad_container).getVisibility() == View.VISIBLE);
        assertEquals(1, ((ViewGroup) f.getView().findViewById(R.id.native_banner_ad_container)).getChildCount());
        assertEquals(View.GONE, f.adLoadingView.getVisibility());
    }

    /**
     * Audio starts on the speaker. Plugging in a wired headset with a mic moves it to
     * WIRED_HEADSET, unplugging returns it to the speaker, and a connected Bluetooth headset moves
     * it to BLUETOOTH. Losing the network attaches the connection-lost notice to the container,
     * and regaining it removes the notice. A camera freeze ends the call.
     */
    @Test
    public void audioDevicesCameraFreezeAndConnection() {
        CallFragment f = connected(online("peer", "Bob").getId());
        CallActivity a = controller.get();
        waitUntil(() -> a.selectedAudioDevice == AudioDevice.SPEAKER_PHONE);
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        waitUntil(() -> a.externalAudioConnected && a.selectedAudioDevice == AudioDevice.WIRED_HEADSET);
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        waitUntil(() -> !a.externalAudioConnected && a.selectedAudioDevice == AudioDevice.SPEAKER_PHONE);
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED));
        waitUntil(() -> a.externalAudioConnected && a.selectedAudioDevice == AudioDevice.BLUETOOTH);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network info can be restored after the outage.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        // With no active network, the app treats the connection as lost.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> a.notificationView.getParent() == a.findViewById(R.id.fragment_container));
        assertEquals(a.getString(R.string.call_connection_lost),
                ((TextView) a.notificationView.findViewById(R.id.notification)).getText().toString());
        shadowOf(cm).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> a.notificationView.getParent() == null);

        // Calls the registered error handler directly, as the client would when the camera stops
        // delivering frames.
        QBRTCClient.getInstance(app).cameraErrorHandler.onCameraFreezed("Camera froze");
        waitUntil(() -> f.currentSession.getState() == QB_RTC_SESSION_CLOSED && a.isFinishing());
    }

    /**
     * A ringing phone-state broadcast during a connected call closes the session, finishes the
     * screen and stores busy as false.
     */
    @Test
    public void phoneCallEndsTheVideoCall() {
        CallFragment f = connected(online("peer", "Bob").getId());
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        waitUntil(() -> f.currentSession.getState() == QB_RTC_SESSION_CLOSED && controller.get().isFinishing());
        assertFalse(PreferenceStore.getBoolean(PreferenceStore.KEY_BUSY, true, app));
    }

    // --- rules ---

    @Test
    public void recreatedScreenKeepsTheCallAndTilesShowTheirOpponent() {
        // Both peers are called. Eve's track becomes the main one once both have accepted, and the
        // tiles follow the opponent order. After Bob's tile is clicked and the activity is
        // recreated, the same fragment returns with Eve's track back in the main view and the call
        // still connected.
        int bob = online("peer", "Bob").getId(), eve = online("peer", "Eve").getId();
        CallFragment f = outgoing(bob, eve);
        QBRTCServer.acceptByUser(f.currentSession, bob);
        QBRTCServer.acceptByUser(f.currentSession, eve);
        waitUntil(() -> f.mainVideoTrack == f.videoTrackMap.get(eve) && f.mainVideoTrack != null);
        waitUntil(() -> tile(f, 0).equals("Bob") && tile(f, 1).equals("Eve"));
        f.videoLayout.getChildAt(0).performClick(); // Bob's tile
        assertSame(f.remoteVideoView, f.videoTrackMap.get(bob).getRenderer());

        controller.recreate();
        CallFragment g = conversation(controller.get());
        assertSame(f, g);
        // Recreation puts Eve back in remoteVideoView even though Bob was chosen before it. The
        // mic is enabled again.
        waitUntil(() -> f.videoTrackMap.get(eve).getRenderer() == g.remoteVideoView && g.micButton.isEnabled());
        assertSame(g.localVideoView, g.currentSession.getMediaStreamManager().getLocalVideoTrack().getRenderer());
        assertEquals(QB_RTC_SESSION_CONNECTED, g.currentSession.getState());
    }

    /**
     * Before the opponent answers, the mic is disabled while Next and hang-up work, and Back ends
     * the pending call. In a connected call, a remote hang-up finishes the screen, reports
     * signaling inactive and clears the current session.
     */
    @Test
    public void controlsWaitForTheOpponentAndBackOrRemoteHangUpEndTheCall() {
        int peer = online("peer", "Bob").getId();
        CallFragment f = outgoing(peer);
        assertFalse(f.micButton.isEnabled());
        assertTrue(f.nextButton.isEnabled() && f.hangUpButton.isEnabled());
        controller.get().onBackPressed();
        waitUntil(() -> f.currentSession.getState() == QB_RTC_SESSION_CLOSED && controller.get().isFinishing());

        // Resets the flag so only the second call's hang-up can set it.
        told[0] = false;
        CallFragment g = connected(peer);
        QBRTCServer.hangUpByUser(g.currentSession, peer);
        waitUntil(() -> controller.get().isFinishing() && told[0]);
        assertNull(WebRtcSessionManager.getInstance(app).getCurrentSession());
    }

    /**
     * With audio denied, the permission button is shown and the camera switch leaves the front
     * camera in place. Clicking the permission button asks again, with RECORD_AUDIO as the second
     * requested permission.
     */
    @Test
    public void missingPermissionsAreAskedForAndKeepTheCameraAlone() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        CallFragment f = connected(online("peer", "Bob").getId());
        assertEquals(View.VISIBLE, f.permissionButton.getVisibility());
        f.switchCameraButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(f.isFrontCamera);
        f.permissionButton.performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[1]);
    }

    /**
     * Saving with false merges by id: user 1 is kept and user 2's name becomes "B2". Saving with
     * true drops users not in the new list, and clearDB removes the rest.
     */
    @Test
    public void sessionHelperKeepsUsersById() {
        SessionHelper h = SessionHelper.getInstance(app);
        h.saveUsers(new ArrayList<>(List.of(user(1, "A"), user(2, "B"))), false);
        h.saveUsers(new ArrayList<>(List.of(user(2, "B2"))), false);
        assertEquals("A", h.getUserById(1).getFullName());
        assertEquals("B2", h.getUserById(2).getFullName());
        h.saveUsers(new ArrayList<>(List.of(user(3, "C"))), true);
        assertNull(h.getUserById(1));
        h.clearDB();
        assertNull(h.getUserById(3));
    }

    // --- helpers ---

    /** A user with a chat account (full name set) who is online on the backend. */
    QBUser online(String kind, String name) {
        // The counter is raised before use. After four devices, for example, online("peer", …)
        // makes "peer5".
        String device = kind + ++devices;
        made.add(device);
        // A one-element array so the async callback can hand the signed-up user back to this
        // thread.
        QBUser[] out = {null};
        QBUser u = new QBUser(device, "pw");
        u.setFullName(name);
        QBUsers.signUp(u).performAsync(new QBEntityCallbackImpl<QBUser>() {
            @Override
            public void onSuccess(QBUser r, Bundle b) {
                out[0] = r;
            }
        });
        waitUntil(() -> out[0] != null);
        // Sets "pw" on the returned user to match the password used at signup.
        out[0].setPassword("pw");
        try {
            api().registerUser(device, name, 0).execute();
            // Registers the device on the backend first, then sets its status with the chat id and
            // name, so a search can find this user.
            api().updateUserStatus(device, out[0].getId(), name).execute();
        } catch (Exception e) {
            // The helper declares no checked exceptions, so backend call failures become
            // AssertionError and fail the test.
            throw new AssertionError(e);
        }
        return out[0];
    }

    static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    QBRTCSession call(int caller) {
        // The simulated caller rings only the local user, with a video call.
        return QBRTCServer.callFromUser(caller, List.of(me.getId()), QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO);
    }

    /** As SearchActivity.startCall does: a new session with the opponents, then the call screen. */
    CallFragment outgoing(Integer... opponents) {
        WebRtcSessionManager.getInstance(app).setCurrentSession(QBRTCClient.getInstance(app)
                .createNewSessionWithOpponents(Arrays.asList(opponents), QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO));
        // Sets busy as the app does when it places a call, before the screen starts.
        PreferenceStore.putBoolean(PreferenceStore.KEY_BUSY, true, app);
        CallActivity.start(app, false);
        CallFragment f = conversation(callScreen());
        // Returns only once the session is pending, so callers can accept it at once.
        waitUntil(() -> f.currentSession.getState() == QB_RTC_SESSION_PENDING);
        return f;
    }

    CallFragment connected(int peer) {
        CallFragment f = outgoing(peer);
        QBRTCServer.acceptByUser(f.currentSession, peer);
        // Waits until the mic is enabled as well, because the controls stay disabled until the
        // opponent has answered.
        waitUntil(() -> f.currentSession.getState() == QB_RTC_SESSION_CONNECTED && f.micButton.isEnabled());
        return f;
    }

    /**
     * Drains every intent started on the application and keeps the last one for CallActivity. It
     * retries through waitUntil until one appears. Intents for other activities are dropped.
     */
    Intent nextCallIntent() {
        Intent[] next = {null};
        waitUntil(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent().getClassName().equals(CallActivity.class.getName())) {
                    next[0] = i;
                }
            }
            return next[0] != null;
        });
        return next[0];
    }

    CallActivity callScreen() {
        // Replaces controller on each call, so tests that use controller act on the newest call
        // screen.
        controller = Robolectric.buildActivity(CallActivity.class, nextCallIntent()).setup();
        return controller.get();
    }

    static CallFragment conversation(CallActivity a) {
        // The fragment can be added after setup returns, so this polls until the container holds a
        // CallFragment.
        waitUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CallFragment);
        return (CallFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static String tile(CallFragment f, int i) {
        // Tiles are TextViews in videoLayout, indexed in opponent order.
        return ((TextView) f.videoLayout.getChildAt(i)).getText().toString();
    }

    static int icon(ImageButton b) {
        // Compares icons by the drawable resource they were created from.
        return shadowOf(b.getDrawable()).getCreatedFromResId();
    }

    static QBUser user(int id, String name) {
        // A bare user with only id and name, never signed up, for SessionHelper tests.
        QBUser u = new QBUser();
        u.setId(id);
        u.setFullName(name);
        return u;
    }
}
