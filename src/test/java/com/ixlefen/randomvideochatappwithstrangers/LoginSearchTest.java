/*
 * Runs login, search and the app's background services the way a user meets them, against a local
 * HTTP backend started once for the whole class. Robolectric only records service starts and
 * stops, so system() creates and drives each recorded service, and waitFor calls it on every poll.
 * Any wait for an asynchronous answer must go through waitFor or await for services to run at all.
 * Static state shared across tests (call server, session manager, cached prefs, search press
 * counter) is reset before each test. Every device id used is set offline on the backend
 * afterwards.
 */
package com.ixlefen.randomvideochatappwithstrangers;

import static android.view.View.*;
import static app.core2.PreferenceStore.*;
import static com.quickblox.videochat.webrtc.QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.*;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.*;

import app.ads.CacheStore;
import app.config.ConfigApplication;
import app.core2.PingManager;
import app.listeners.LoginMainCallback;
import app.util.UserPreferences;
import backend.BackendServer;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.*;
import com.ixlefen.randomvideochatappwithstrangers.mylogin.MainLogin;
import com.ixlefen.randomvideochatappwithstrangers.retrofit.*;
import com.ixlefen.randomvideochatappwithstrangers.service.WatchService;
import com.ixlefen.randomvideochatappwithstrangers.services.CallService;
import com.ixlefen.randomvideochatappwithstrangers.utils.*;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.core.server.Performer;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.services.SubscribeService;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import com.google.gson.Gson;
import okhttp3.ResponseBody;
import retrofit2.Response;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.Callable;

/** Login, search and their services run as a user runs them, then the rules and error paths they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PendingResultShadow.class)
public class LoginSearchTest {
    /**
     * Shared by all tests: it is started in startBackend and stopped with no delay in stopBackend.
     */
    static HttpServer backend;
    Application app;
    /**
     * Live services keyed by class name, as system() creates them. An entry is removed when a stop
     * is recorded, and whatever remains is destroyed in tearDown.
     */
    final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Class names of every recorded service start, in order and with repeats, so tests can count
     * how often one service was started.
     */
    final List<String> started = new ArrayList<>();
    /**
     * Every device id a test logged in or registered with, so tearDown can set each one offline.
     */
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
        // Statics survive between tests in the same JVM, so the call server, session manager
        // singleton, cached prefs and press counter are cleared here.
        QBRTCServer.reset();
        WebRtcSessionManager.instance = null;
        CacheStore.prefs = null;
        myApp.searchClickCount = 0;
        myApp.getInstance().isActive = true; // as the splash leaves it
        UsersUtils.init(app);
    }

    @After
    public void tearDown() throws Exception {
        for (ServiceController<? extends Service> c : services.values()) {
            c.destroy();
        }
        // Runs callbacks that the destroyed services posted before the backend calls below.
        ShadowLooper.idleMainLooper();
        for (String device : devices) {
            api().updateStatus(device).execute(); // nobody stays online
        }
    }

    @Test
    public void loginRegistersSignsUpLogsInAndOpensSearch() throws Exception {
        loginToSearch("dev-1", "Alice");
        assertEquals(me().getId(), QBChatService.getInstance().getUser().getId());
        assertTrue(getBoolean(KEY_IS_LOGIN, false, app));
        register("dev-1-peer");
        // The peer's search returns this user's chat id as a string, which shows that login marked
        // the device online under that id.
        assertEquals("" + me().getId(), searchFrom("dev-1-peer")); // online under its chat id
    }

    @Test
    public void takenChatLoginSignsInInstead() throws Exception {
        // Registers the device first to learn its backend user id, which the chat login name is
        // built from.
        int id = api().registerUser("dev-taken", "Bob", 1).execute().body().getData().getUserId();
        QBUser taken = signUpChat("UserName" + id, "dev-taken"); // its password is the device's id
        loginToSearch("dev-taken", "Bob");
        // Login signs in to the existing chat account instead of failing at signup, so the stored
        // user's id matches it.
        assertEquals(taken.getId(), me().getId());
    }

    @Test
    public void loginChecks() {
        LoginActivity a = openLogin("dev-2");
        a.letsGoButton.performClick();
        // An empty name is rejected with a dialog before any network check.
        assertEquals("Username Requires", closeDialog(a));
        a.userNameField.setText("Carl");
        // Kept so the network can be restored after the offline check.
        NetworkInfo online = cm().getActiveNetworkInfo();
        offline();
        a.letsGoButton.performClick();
        assertEquals("Internet Requires!", closeDialog(a));
        shadowOf(cm()).setActiveNetworkInfo(online);
        a.letsGoButton.performClick(); // the first click since install logs in at once
        assertEquals(VISIBLE, a.progressIndicator.getVisibility());
        waitFor(a::isFinishing);
    }

    @Test
    public void backendFailureBringsFormBack() {
        String baseUrl = ConfigApplication.baseUrl;
        ConfigApplication.baseUrl = "http://127.0.0.1:9/"; // nothing listens there
        try {
            LoginActivity a = openLogin("dev-2b");
            // Role 0 plus a just-shown ad time, so the press starts the login without an ad.
            letsGo(a, "Dora", 0);
            assertEquals(VISIBLE, a.progressIndicator.getVisibility());
            // The connection failure arrives asynchronously; the form comes back with the progress
            // indicator hidden.
            waitFor(() -> a.userContainer.getVisibility() == VISIBLE);
            assertEquals(GONE, a.progressIndicator.getVisibility());
            assertEquals("Something went wrong!", closeDialog(a));
            ConfigApplication.baseUrl = baseUrl + "none/"; // every call answers 404, with no body
            LoginActivity c = openLogin("dev-2e");
            letsGo(c, "Dora", 0);
            waitFor(() -> c.userContainer.getVisibility() == VISIBLE);
            assertEquals("Something went wrong!", closeDialog(c));
            c.userContainer.setVisibility(GONE); // the status update answers 404, then no success
            // The callback is driven directly with a null call: a 404 with an empty body restores
            // the form and shows the error dialog.
            new LoginMainCallback(c).onResponse(null, Response.error(404, ResponseBody.create(null, "")));
            assertEquals(VISIBLE, c.userContainer.getVisibility());
            assertEquals("Something went wrong!", closeDialog(c));
            c.userContainer.setVisibility(GONE);
            // A parsed body whose success flag is false also restores the form and hides the
            // progress indicator.
            new LoginMainCallback(c).onResponse(null, Response.success(new Gson().fromJson("{success:false}", MainLogin.class)));
            assertEquals(VISIBLE, c.userContainer.getVisibility());
            assertEquals(GONE, c.progressIndicator.getVisibility());
        } finally {
            // Restored in finally so that a failed assertion does not leave later tests on the
            // wrong URL.
            ConfigApplication.baseUrl = baseUrl;
        }
        LoginActivity b = openLogin(""); // no success for a device without id
        letsGo(b, "Dora", 0);
        waitFor(() -> b.userContainer.getVisibility() == VISIBLE);
        assertEquals("Something went wrong!", closeDialog(b));
    }

    @Test
    public void interstitialIntervalRule() {
        LoginActivity a = openLogin("dev-2c");
        // Stores a last-ad time 1000 ms older than LoginActivity.timeoutMs, so the interval has
        // passed and the press goes through the ad flow first.
        CacheStore.saveValue(app, "hiiiii", "" + (System.currentTimeMillis() - LoginActivity.timeoutMs - 1000));
        a.userNameField.setText("Emil");
        a.letsGoButton.performClick();
        // A progress dialog shows while the ad is prepared; after 2000 ms of looper time a
        // different dialog, the interstitial, is showing.
        Dialog adDialog = ShadowDialog.getLatestDialog();
        assertTrue(adDialog instanceof ProgressDialog && adDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial != adDialog && interstitial.isShowing());
        assertEquals(VISIBLE, a.userContainer.getVisibility()); // the login waits for the ad
        interstitial.dismiss(); // the user closes the ad
        // Closing the ad lets the held-back login go on, so the progress indicator appears.
        ShadowLooper.idleMainLooper();
        assertEquals(VISIBLE, a.progressIndicator.getVisibility());
        waitFor(a::isFinishing);
        assertEquals("SearchActivity", nextScreen());

        LoginActivity b = openLogin("dev-2d"); // within the interval: login at once
        letsGo(b, "Emil", 1);
        // Radio button index 1 yields selectedRole 0.
        assertEquals(0, b.selectedRole); // the second role
        assertEquals(GONE, b.userContainer.getVisibility());
        assertEquals(VISIBLE, b.progressIndicator.getVisibility());
        // No new dialog is showing, because the interval has not passed and so no ad flow starts.
        assertFalse(ShadowDialog.getLatestDialog() != interstitial && ShadowDialog.getLatestDialog().isShowing());
        waitFor(b::isFinishing);
    }

    @Test
    public void loginNativeBannerRendered() {
        LoginActivity a = openLogin("dev-3");
        ShadowLooper.idleMainLooper();
        // Idling lets the native banner load and add exactly one view, after which the background
        // layout is hidden.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.native_banner_ad_container)).getChildCount());
        assertEquals(GONE, a.backgroundLayout.getVisibility());
    }

    @Test
    public void findStrangerCallsAnOnlineUser() throws Exception {
        SearchActivity s = loginToSearch("dev-4", "Finn");
        int peer = peerOnline("dev-4-peer");
        s.findStrangerText.performClick();
        // A search press costs one coin: the count read with default 10 drops to 9.
        assertEquals(9, getInt(KEY_COIN, 10, app));
        assertEquals(VISIBLE, s.searchText.getVisibility());
        assertEquals(INVISIBLE, s.findStrangerText.getVisibility());
        waitFor(() -> session() != null);
        // The call goes only to the peer marked online, and it is a video call.
        assertEquals(List.of(peer), session().getOpponents());
        assertEquals(QB_CONFERENCE_TYPE_VIDEO, session().getConferenceType());
        // The peer also receives exactly one push event whose text names the caller.
        waitFor(() -> QBPushNotifications.getEventsFor(peer).size() == 1);
        assertEquals(me().getFullName() + " is calling you",
                QBPushNotifications.getEventsFor(peer).get(0).getMessage());
        // Once the call starts the busy flag is set, and the call screen is the next activity.
        assertTrue(getBoolean(KEY_BUSY, false, app));
        assertEquals("CallActivity", nextScreen());
    }

    @Test
    public void nobodyOnlineSearchesOn() {
        SearchActivity s = loginToSearch("dev-4b", "Gina");
        int before = started.size();
        s.findStrangerText.performClick();
        // With nobody online the search keeps going by starting CallService again; three starts
        // counted since the press show the retry loop.
        waitFor(() -> Collections.frequency(started.subList(before, started.size()), CallService.class.getName()) >= 3);
        assertNull(session());
        putBoolean(KEY_BUSY, true, app); // ends the search
        String baseUrl = ConfigApplication.baseUrl;
        ConfigApplication.baseUrl = baseUrl + "none/"; // the search answers 404
        try {
            putBoolean(KEY_BUSY, false, app);
            myApp.searchClickCount = 0; // no ad flow this time
            s.findStrangerText.performClick();
            // A failed search restores the button and hides the searching text.
            waitFor(() -> s.findStrangerText.getVisibility() == VISIBLE);
            assertEquals(INVISIBLE, s.searchText.getVisibility());
        } finally {
            ConfigApplication.baseUrl = baseUrl;
        }
    }

    @Test
    public void backLeavesEverythingAndOpensLogin() throws Exception {
        SearchActivity s = loginToSearch("dev-5", "Hugo");
        int me = me().getId();
        register("dev-5-peer");
        assertEquals("" + me, searchFrom("dev-5-peer"));
        // Back sets busy, unsubscribes from pushes, clears the stored user and opens login at
        // once. The chat logout, service stop, backend offline status and chat user deletion
        // follow asynchronously, which is why they are waited for.
        s.onBackPressed();
        assertTrue(getBoolean(KEY_BUSY, false, app));
        assertFalse(SubscribeService.subscribed);
        assertNull(me());
        assertEquals("LoginActivity", nextScreen());
        assertTrue(s.isFinishing());
        waitFor(() -> !chatOn() && !services.containsKey(CallService.class.getName()));
        waitFor(() -> searchFrom("dev-5-peer") == null); // offline on the backend
        // An empty result list for the old id means the chat user no longer exists.
        assertTrue(await(QBUsers.getUsersByIDs(List.of(me), null)).isEmpty()); // the chat user is deleted
    }

    @Test
    public void termsLinkAndNativeAd() {
        // Built without logging in, so only the page's own views, ads and links are exercised.
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(((ViewGroup) s.findViewById(R.id.native_ad_container)).getChildCount() > 0);
        assertEquals(GONE, s.moreView.getVisibility()); // impression logged
        s.termsText.performClick();
        assertEquals("TermsAndConditionActivity", nextScreen());
    }

    @Test
    public void callServiceLoginResultAndLogout() {
        LoginActivity a = openLogin("dev-7");
        // Signs up with one password, then tries to log in with another to force the failure
        // branch.
        QBUser user = signUpChat("cs-user", "goodpass");
        user.setPassword("wrong");
        a.currentUser = user;
        a.userContainer.setVisibility(GONE);
        // The service's answer with code 1002 reaches the activity; on failure the form and error
        // dialog come back.
        a.startCallService(user);
        waitFor(() -> a.userContainer.getVisibility() == VISIBLE); // result 1002: failure
        assertEquals("Something went wrong!", closeDialog(a));
        user.setPassword("goodpass");
        a.startCallService(user);
        waitFor(() -> me() != null); // result 1002: success, the user is kept
        assertTrue(chatOn());
        CallService.stop(a);
        waitFor(() -> !chatOn());
        assertNull(PingManager.getListener());
        PingManager.release(); // a second release unregisters nothing
    }

    @Test
    public void failedPingIsLogged() {
        // Starts the service with a fresh chat user; waitFor runs the recorded start.
        CallService.start(app, signUpChat("ping-user", "pw"));
        waitFor(() -> chatOn());
        QBChatService.getInstance().logout(new QBEntityCallbackImpl<Void>()); // the connection drops
        waitFor(() -> !chatOn());
        app.sendBroadcast(new Intent("com.quickblox.chat.ping.ACTION")); // the ping alarm
        // The tag comes from CallService, so only that service's failure message can match.
        waitFor(() -> ShadowLog.getLogsForTag(CallService.getTag()).stream()
                .anyMatch(l -> l.msg.equals("Ping chat server failed")));
    }

    @Test
    public void taskRemovedGoesOffline() throws Exception {
        // The peer is online under dev-8 itself, so this is the device the watch service must take
        // offline.
        int chatId = peerOnline("dev-8");
        register("dev-8-peer");
        assertEquals("" + chatId, searchFrom("dev-8-peer"));
        putString(KEY_ANDROID_ID, "dev-8", app);
        Robolectric.buildActivity(SearchActivity.class).setup(); // starts the watch service
        // Runs the recorded start so that the WatchService instance exists in the map.
        system();
        WatchService watch = (WatchService) services.get(WatchService.class.getName()).get();
        watch.onTaskRemoved(new Intent()); // the user swipes the app away
        waitFor(() -> searchFrom("dev-8-peer") == null);
        // After going offline the service stops itself.
        assertTrue(shadowOf(watch).isStoppedBySelf());
    }

    @Test
    public void searchCoinRuleAndAdEverySecondPress() {
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        putBoolean(KEY_BUSY, true, app); // no search runs here
        putInt(KEY_COIN, 5, app);
        s.findStrangerText.performClick();
        // The first press with 5 coins takes one, leaving 4. Because busy is set, the searching
        // text stays hidden and no dialog opens.
        assertEquals(4, getInt(KEY_COIN, 10, app));
        assertEquals(INVISIBLE, s.searchText.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        putInt(KEY_COIN, 0, app);
        s.findStrangerText.performClick(); // second press: the ad flow
        // The second press goes to the ad flow, which resets the coins to 10, here from 0.
        assertEquals(10, getInt(KEY_COIN, 10, app));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof ProgressDialog && ad.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertFalse(interstitial instanceof ProgressDialog);
        interstitial.dismiss();
        ShadowLooper.idleMainLooper();
        // After the interstitial closes, another one is already loaded for a later press.
        assertTrue(s.interstitialAd.isAdLoaded()); // the next one is loaded
    }

    @Test
    public void incomingCallWhenNoneCurrent() {
        QBUser user = signUpChat("callee", "pw");
        CallService.start(app, user);
        waitFor(() -> chatOn());
        // A second chat user calls the signed-in callee; the incoming session opens the call
        // screen.
        int caller = signUpChat("caller1", "pw").getId();
        QBRTCServer.callFromUser(caller, List.of(user.getId()), QB_CONFERENCE_TYPE_VIDEO);
        waitFor(() -> session() != null);
        assertEquals("CallActivity", nextScreen());
        // A call that arrives while one is current opens no screen and leaves the first caller's
        // session in place.
        QBRTCServer.callFromUser(signUpChat("caller2", "pw").getId(), List.of(user.getId()), QB_CONFERENCE_TYPE_VIDEO);
        ShadowLooper.idleMainLooper();
        assertNull(nextScreen());
        assertEquals(caller, (int) session().getCallerID());
        // The first caller hanging up clears the current session.
        QBRTCServer.hangUpByUser(session(), caller);
        waitFor(() -> session() == null);
    }

    @Test
    public void lostNetworkGoesOffline() throws Exception {
        int chatId = peerOnline("dev-net");
        register("dev-net-peer");
        putString(KEY_ANDROID_ID, "dev-net", app);
        assertEquals("" + chatId, searchFrom("dev-net-peer"));
        offline();
        // With no active network, the connectivity broadcast makes the app set the device offline
        // on the backend.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> searchFrom("dev-net-peer") == null);
    }

    /** The system's part: Robolectric only records startService/stopService. */
    void system() throws Exception {
        // Drains the recorded starts first and then the recorded stops. The first start of a class
        // creates its service, and every start, including that first one, delivers onStartCommand
        // with the intent. A stop for a class with no live controller is ignored.
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            started.add(name);
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
            }
            // The start id is started.size(), so it grows by one per recorded start; for example,
            // the third recorded start gets id 3.
            services.get(name).withIntent(intent).startCommand(0, started.size());
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = services.remove(intent.getComponent().getClassName());
            if (c != null) {
                c.destroy();
            }
        }
    }

    void waitFor(Callable<Boolean> cond) {
        // Each poll first runs pending service starts and stops, so conditions that depend on
        // services can become true; any exception becomes an assertion failure.
        TestSupport.waitUntil(() -> {
            try {
                system();
                return cond.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    LoginActivity openLogin(String device) {
        // Sets the secure ANDROID_ID before the activity is built, so the screen's setup sees this
        // device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        devices.add(device);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the name, picks the role, taps Let's Go (an ad was just shown). */
    void letsGo(LoginActivity a, String name, int role) {
        // A current last-ad time keeps the press inside the interval, so the login runs without an
        // ad.
        CacheStore.saveValue(app, "hiiiii", "" + System.currentTimeMillis());
        a.userNameField.setText(name);
        ((RadioGroup) a.findViewById(R.id.radioGroup1)).getChildAt(role).performClick();
        a.letsGoButton.performClick();
    }

    SearchActivity loginToSearch(String device, String name) {
        LoginActivity a = openLogin(device);
        letsGo(a, name, 0);
        waitFor(a::isFinishing);
        // Peeked rather than taken so that nextScreen can still consume it; the same intent, with
        // its extras, builds the SearchActivity.
        Intent next = shadowOf(app).peekNextStartedActivity();
        assertEquals("SearchActivity", nextScreen());
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    String nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns the simple class name, for example "SearchActivity", or null when nothing was
        // started.
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    boolean chatOn() {
        return QBChatService.getInstance().isLoggedIn();
    }

    QBUser me() {
        return UserPreferences.getInstance().getQbUser();
    }

    void offline() {
        shadowOf(cm()).setActiveNetworkInfo(null);
    }

    ConnectivityManager cm() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    QBRTCSession session() {
        return WebRtcSessionManager.getInstance(app).getCurrentSession();
    }

    QBUser signUpChat(String login, String password) {
        QBUser user = new QBUser(login, password);
        user.setTags(new StringifyArrayList<>());
        user.getTags().add("DemoChat");
        user = await(QBUsers.signUp(user));
        // Puts the password on the user the signup returned, so callers can log in with it.
        user.setPassword(password);
        return user;
    }

    <T> T await(Performer<T> request) {
        // Filled only by onSuccess, so a failed request ends in waitFor's 10 s timeout rather than
        // an error.
        List<T> answer = new ArrayList<>();
        request.performAsync(new QBEntityCallbackImpl<T>() {
            @Override
            public void onSuccess(T result, Bundle b) {
                answer.add(result);
            }
        });
        waitFor(() -> !answer.isEmpty());
        return answer.get(0);
    }

    void register(String device) throws Exception {
        devices.add(device);
        api().registerUser(device, "Peer", 1).execute();
    }

    /** Another user's device: signed up to chat and online on the backend. */
    int peerOnline(String device) throws Exception {
        int chatId = signUpChat("peer-" + device, "pw").getId();
        register(device);
        // Marks the device online on the backend under the chat id, as a logged-in app would.
        api().updateUserStatus(device, chatId, "Peer").execute();
        return chatId;
    }

    static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    static String searchFrom(String device) throws Exception {
        MainLogin answer = api().searchUser(device).execute().body();
        // Null when the backend answers without success; tests read that as the other device being
        // offline.
        return answer.isSuccess() ? answer.getUser().getUserId() : null;
    }

    /** The message dialog's title; the user then closes it with its button. */
    static String closeDialog(Activity a) {
        // The title view is captured before the click, so its text can still be read after the
        // dialog closes.
        TextView title = a.findViewById(R.id.tvDialogTitle);
        a.findViewById(R.id.btnDialog).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return title.getText().toString();
    }
}
