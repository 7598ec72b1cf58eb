package com.ixlefen.randomvideochatappwithstrangers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;
import android.widget.*;
import app.ads.CacheStore;
import app.config.ConfigApplication;
import app.core2.*;
import app.util.UserPreferences;
import backend.BackendServer;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.*;
import com.ixlefen.randomvideochatappwithstrangers.mylogin.MainLogin;
import com.ixlefen.randomvideochatappwithstrangers.retrofit.ApiClient;
import com.ixlefen.randomvideochatappwithstrangers.retrofit.ApiInterface;
import com.ixlefen.randomvideochatappwithstrangers.service.WatchService;
import com.ixlefen.randomvideochatappwithstrangers.services.CallService;
import com.ixlefen.randomvideochatappwithstrangers.utils.QBEntityCallbackImpl;
import com.ixlefen.randomvideochatappwithstrangers.utils.UsersUtils;
import com.ixlefen.randomvideochatappwithstrangers.utils.WebRtcSessionManager;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.services.SubscribeService;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCServer;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;
import com.sun.net.httpserver.HttpServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.Callable;

/** Issue 5's jobs 1-8 run as a user runs them, then the rules and error paths they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PendingResultShadow.class)
public class LoginSearchTest {
    static HttpServer backend;
    Application app;
    final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    final List<String> started = new ArrayList<>();
    final List<String> devices = new ArrayList<>();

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
        QBRTCServer.reset();
        WebRtcSessionManager.instance = null;
        CacheStore.prefs = null;
        myApp.searchClickCount = 0;
        myApp.getInstance().isActive = true; // as the splash leaves it
        UsersUtils.init(app);
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        for (ServiceController<? extends Service> c : services.values()) {
            c.destroy();
        }
        ShadowLooper.idleMainLooper();
        for (String device : devices) {
            api().updateStatus(device).execute(); // nobody stays online for the next test
        }
    }

    @Test
    public void job1_loginRegistersSignsUpLogsInAndOpensSearch() throws Exception {
        loginToSearch("dev-1", "Alice");
        QBUser me = UserPreferences.getInstance().getQbUser();
        assertEquals(me.getId(), QBChatService.getInstance().getUser().getId());
        assertTrue(PreferenceStore.getBoolean(PreferenceStore.KEY_IS_LOGIN, false, app));
        register("dev-1-peer");
        assertEquals(String.valueOf(me.getId()), searchFrom("dev-1-peer")); // listed online under its chat id
    }

    @Test
    public void job1_takenChatLoginSignsInInstead() throws Exception {
        int id = api().registerUser("dev-taken", "Bob", 1).execute().body().getData().getUserId();
        QBUser taken = signUpChat("UserName" + id, "UserPass" + id);
        loginToSearch("dev-taken", "Bob");
        assertEquals(taken.getId(), UserPreferences.getInstance().getQbUser().getId());
        assertTrue(QBChatService.getInstance().isLoggedIn());
    }

    @Test
    public void job2_loginChecks() throws Exception {
        LoginActivity a = openLogin("dev-2");
        a.letsGoButton.performClick();
        assertEquals("Username Requires", closeDialog(a));

        a.userNameField.setText("Carl");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.letsGoButton.performClick();
        assertEquals("Internet Requires!", closeDialog(a));
        assertEquals(View.VISIBLE, a.userContainer.getVisibility());
    }

    @Test
    public void job2_backendFailureOrRefusalBringsTheFormBack() throws Exception {
        String baseUrl = ConfigApplication.baseUrl;
        ConfigApplication.baseUrl = "http://127.0.0.1:9/"; // nothing listens there
        try {
            LoginActivity a = openLogin("dev-2b");
            letsGo(a, "Dora", 0);
            assertEquals(View.VISIBLE, a.progressIndicator.getVisibility());
            waitFor(() -> a.userContainer.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, a.progressIndicator.getVisibility());
            assertEquals("Something went wrong!", closeDialog(a));
        } finally {
            ConfigApplication.baseUrl = baseUrl;
        }
        LoginActivity b = openLogin(""); // the backend refuses a device without an id
        letsGo(b, "Dora", 0);
        waitFor(() -> b.userContainer.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong!", closeDialog(b));
        assertFalse(b.isFinishing());
    }

    @Test
    public void job2_interstitialIntervalRule() throws Exception {
        LoginActivity a = openLogin("dev-2c");
        CacheStore.saveValue(app, "hiiiii", String.valueOf(System.currentTimeMillis() - LoginActivity.timeoutMs - 1000));
        a.userNameField.setText("Emil");
        a.letsGoButton.performClick();
        Dialog adDialog = ShadowDialog.getLatestDialog();
        assertTrue(adDialog instanceof ProgressDialog && adDialog.isShowing());
        assertEquals(View.VISIBLE, a.userContainer.getVisibility()); // login waits for the ad
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial != adDialog && interstitial.isShowing());
        assertEquals(View.VISIBLE, a.userContainer.getVisibility());
        interstitial.dismiss(); // the user closes the ad
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.progressIndicator.getVisibility());
        waitFor(a::isFinishing);
        assertEquals(".myactivities.SearchActivity", nextScreen());

        // within the interval: no ad, the login starts at once
        LoginActivity b = openLogin("dev-2d");
        letsGo(b, "Emil", 1);
        assertEquals(0, b.selectedRole); // the second role
        assertEquals(View.GONE, b.userContainer.getVisibility());
        assertEquals(View.VISIBLE, b.progressIndicator.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() == interstitial || !ShadowDialog.getLatestDialog().isShowing());
        waitFor(b::isFinishing);
    }

    @Test
    public void job3_loginNativeBannerRendered() {
        LoginActivity a = openLogin("dev-3");
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.native_banner_ad_container)).getChildCount());
        assertEquals(View.GONE, a.backgroundLayout.getVisibility());
    }

    @Test
    public void job4_findStrangerCallsAnOnlineUser() throws Exception {
        SearchActivity s = loginToSearch("dev-4", "Finn");
        int peer = peerOnline("dev-4-peer");
        s.findStrangerText.performClick();
        assertEquals(9, PreferenceStore.getInt(PreferenceStore.KEY_COIN, 10, app));
        assertEquals(View.VISIBLE, s.searchText.getVisibility());
        assertEquals(View.INVISIBLE, s.findStrangerText.getVisibility());
        waitFor(() -> WebRtcSessionManager.getInstance(app).getCurrentSession() != null);
        QBRTCSession session = WebRtcSessionManager.getInstance(app).getCurrentSession();
        assertEquals(Collections.singletonList(peer), session.getOpponents());
        assertEquals(QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO, session.getConferenceType());
        waitFor(() -> QBPushNotifications.getEventsFor(peer).size() == 1);
        assertEquals(UserPreferences.getInstance().getQbUser().getFullName() + " is calling you",
                QBPushNotifications.getEventsFor(peer).get(0).getMessage());
        assertTrue(PreferenceStore.getBoolean(PreferenceStore.KEY_BUSY, false, app));
        assertEquals(".myactivities.CallActivity", nextScreen());
    }

    @Test
    public void job4_nobodyOnlineRestartsCallServiceAndSearchesOn() throws Exception {
        SearchActivity s = loginToSearch("dev-4b", "Gina");
        int before = started.size();
        s.findStrangerText.performClick();
        waitFor(() -> started.subList(before, started.size()).stream()
                .filter(CallService.class.getName()::equals).count() >= 3);
        assertNull(WebRtcSessionManager.getInstance(app).getCurrentSession());
        PreferenceStore.putBoolean(PreferenceStore.KEY_BUSY, true, app); // ends the search
    }

    @Test
    public void job5_backLeavesEverythingAndOpensLogin() throws Exception {
        SearchActivity s = loginToSearch("dev-5", "Hugo");
        int me = UserPreferences.getInstance().getQbUser().getId();
        register("dev-5-peer");
        assertEquals(String.valueOf(me), searchFrom("dev-5-peer"));
        s.onBackPressed();
        assertTrue(PreferenceStore.getBoolean(PreferenceStore.KEY_BUSY, false, app));
        assertFalse(SubscribeService.subscribed);
        assertFalse(UserPreferences.getInstance().hasQbUser());
        assertEquals(".myactivities.LoginActivity", nextScreen());
        int[] left = {-1};
        waitFor(() -> !QBChatService.getInstance().isLoggedIn() && !services.containsKey(CallService.class.getName()));
        waitFor(() -> searchFrom("dev-5-peer") == null); // offline on the backend
        QBUsers.getUsersByIDs(Collections.singletonList(me), null).performAsync(new QBEntityCallbackImpl<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(ArrayList<QBUser> users, Bundle b) {
                left[0] = users.size();
            }
        });
        waitFor(() -> left[0] == 0); // the chat user is deleted
        assertTrue(s.isFinishing());
    }

    @Test
    public void job6_termsLinkAndNativeAd() {
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(((ViewGroup) s.findViewById(R.id.native_ad_container)).getChildCount() > 0);
        assertEquals(View.GONE, s.moreView.getVisibility()); // impression logged
        s.termsText.performClick();
        assertEquals(".myactivities.TermsAndConditionActivity", nextScreen());
    }

    @Test
    public void job7_callServiceReportsLoginAndLogsOutWhenStopped() throws Exception {
        LoginActivity a = openLogin("dev-7");
        QBUser user = signUpChat("cs-user", "goodpass");
        user.setPassword("wrong");
        a.currentUser = user;
        a.userContainer.setVisibility(View.GONE);
        a.startCallService(user);
        waitFor(() -> a.userContainer.getVisibility() == View.VISIBLE); // result 1002, failure
        assertEquals(View.GONE, a.progressIndicator.getVisibility());
        assertEquals("Something went wrong!", closeDialog(a));

        user.setPassword("goodpass");
        a.startCallService(user);
        waitFor(() -> UserPreferences.getInstance().hasQbUser()); // result 1002, success: the user is kept
        assertTrue(QBChatService.getInstance().isLoggedIn());
        CallService.stop(a);
        waitFor(() -> !QBChatService.getInstance().isLoggedIn());
        assertNull(PingManager.getListener());
    }

    @Test
    public void job7_failedPingIsLogged() throws Exception {
        QBUser user = signUpChat("ping-user", "pw");
        CallService.start(app, user);
        waitFor(() -> QBChatService.getInstance().isLoggedIn());
        QBChatService.getInstance().logout(new QBEntityCallbackImpl<Void>()); // the connection drops
        waitFor(() -> !QBChatService.getInstance().isLoggedIn());
        app.sendBroadcast(new Intent("com.quickblox.chat.ping.ACTION")); // the ping alarm
        waitFor(() -> ShadowLog.getLogsForTag(CallService.getTag()).stream()
                .anyMatch(l -> l.msg.equals("Ping chat server failed")));
    }

    @Test
    public void job8_removingTheTaskMarksTheUserOffline() throws Exception {
        int chatId = peerOnline("dev-8");
        register("dev-8-peer");
        assertEquals(String.valueOf(chatId), searchFrom("dev-8-peer"));
        PreferenceStore.putString(PreferenceStore.KEY_ANDROID_ID, "dev-8", app);
        Robolectric.buildActivity(SearchActivity.class).setup();
        system();
        WatchService watch = (WatchService) services.get(WatchService.class.getName()).get();
        watch.onTaskRemoved(new Intent()); // the user swipes the app away
        waitFor(() -> searchFrom("dev-8-peer") == null);
        assertTrue(shadowOf(watch).isStoppedBySelf());
    }

    // --- rules and error paths ---

    @Test
    public void searchCoinRuleAndAdEverySecondPress() {
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        PreferenceStore.putBoolean(PreferenceStore.KEY_BUSY, true, app); // no search runs here
        PreferenceStore.putInt(PreferenceStore.KEY_COIN, 5, app);
        s.findStrangerText.performClick();
        assertEquals(4, PreferenceStore.getInt(PreferenceStore.KEY_COIN, 10, app));
        assertEquals(View.INVISIBLE, s.searchText.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        PreferenceStore.putInt(PreferenceStore.KEY_COIN, 0, app);
        s.findStrangerText.performClick(); // second press: the ad flow
        assertEquals(10, PreferenceStore.getInt(PreferenceStore.KEY_COIN, 10, app));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertFalse(interstitial instanceof ProgressDialog);
        interstitial.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(s.interstitialAd.isAdLoaded()); // the next one is loaded
        assertEquals(0, myApp.searchClickCount);
    }

    @Test
    public void incomingCallOpensCallScreenOnlyWhenNoneIsCurrent() throws Exception {
        QBUser user = signUpChat("callee", "pw");
        CallService.start(app, user);
        waitFor(() -> QBChatService.getInstance().isLoggedIn());
        int caller = signUpChat("caller1", "pw").getId();
        QBRTCServer.callFromUser(caller, Collections.singletonList(user.getId()), QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO);
        waitFor(() -> WebRtcSessionManager.getInstance(app).getCurrentSession() != null);
        assertEquals(".myactivities.CallActivity", nextScreen());
        QBRTCServer.callFromUser(signUpChat("caller2", "pw").getId(), Collections.singletonList(user.getId()), QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        QBRTCSession current = WebRtcSessionManager.getInstance(app).getCurrentSession();
        assertEquals(caller, (int) current.getCallerID());
        QBRTCServer.hangUpByUser(current, caller);
        waitFor(() -> WebRtcSessionManager.getInstance(app).getCurrentSession() == null);
    }

    @Test
    public void lostNetworkMarksTheUserOffline() throws Exception {
        int chatId = peerOnline("dev-net");
        register("dev-net-peer");
        PreferenceStore.putString(PreferenceStore.KEY_ANDROID_ID, "dev-net", app);
        assertEquals(String.valueOf(chatId), searchFrom("dev-net-peer"));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> searchFrom("dev-net-peer") == null);
    }

    String nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    void register(String device) throws Exception {
        devices.add(device);
        api().registerUser(device, "Peer", 1).execute();
    }

    static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** Plays the system's part: Robolectric only records startService/stopService; this runs them. */
    @SuppressWarnings("unchecked")
    void system() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            started.add(name);
            ServiceController<? extends Service> c = services.get(name);
            try {
                if (c == null) {
                    c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    services.put(name, c);
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            c.withIntent(intent).startCommand(0, started.size());
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = services.remove(intent.getComponent().getClassName());
            if (c != null) {
                c.destroy();
            }
        }
    }

    void waitFor(Callable<Boolean> cond) {
        TestSupport.waitUntil(() -> {
            system();
            try {
                return cond.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    LoginActivity openLogin(String device) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        devices.add(device);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the name, picks the role and taps Let's Go, an interstitial having just been shown. */
    void letsGo(LoginActivity a, String name, int role) {
        CacheStore.saveValue(app, "hiiiii", String.valueOf(System.currentTimeMillis()));
        a.userNameField.setText(name);
        ((RadioGroup) a.findViewById(R.id.radioGroup1)).getChildAt(role).performClick();
        a.letsGoButton.performClick();
    }

    SearchActivity loginToSearch(String device, String name) {
        LoginActivity a = openLogin(device);
        letsGo(a, name, 0);
        waitFor(a::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(".myactivities.SearchActivity", next.getComponent().getShortClassName());
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        system();
        return s;
    }

    QBUser signUpChat(String login, String password) {
        QBUser[] out = new QBUser[1];
        QBUser user = new QBUser(login, password);
        StringifyArrayList<String> tags = new StringifyArrayList<>();
        tags.add("DemoChat");
        user.setTags(tags);
        QBUsers.signUp(user).performAsync(new QBEntityCallbackImpl<QBUser>() {
            @Override
            public void onSuccess(QBUser u, Bundle b) {
                out[0] = u;
            }
        });
        waitFor(() -> out[0] != null);
        out[0].setPassword(password);
        return out[0];
    }

    /** Another user on another device: signed up to chat and online on the backend. */
    int peerOnline(String device) throws Exception {
        int chatId = signUpChat("peer-" + device, "pw").getId();
        devices.add(device);
        api().registerUser(device, "Peer", 1).execute();
        api().updateUserStatus(device, chatId, "Peer").execute();
        return chatId;
    }

    static String searchFrom(String device) throws Exception {
        MainLogin answer = api().searchUser(device).execute().body();
        return answer.isSuccess() ? answer.getUser().getUserId() : null;
    }

    /** The title of the message dialog on the screen, which the user then closes with its button. */
    static String closeDialog(LoginActivity a) {
        TextView title = a.findViewById(R.id.tvDialogTitle);
        if (title == null) {
            return null;
        }
        a.findViewById(R.id.btnDialog).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return title.getText().toString();
    }
}
