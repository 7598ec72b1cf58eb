/*
 * Runs the sign-in screen of a random video chat. On creation it reads QuickBlox credentials and
 * service URLs from Firebase Remote Config, parses a bundled config file, initialises QuickBlox,
 * loads Facebook ads and stores the device ANDROID_ID in PreferenceStore for later screens.
 * Listener objects from app.listeners receive this activity, and the static accessors at the end
 * expose registerUser, signUp, prepareLogin, connectUser and goToSearch to them. prepareLogin
 * keeps the user in currentUser and starts CallService with a pending result. onActivityResult
 * then reads that reply and either signs the same user in or restores the form.
 */
package com.ixlefen.randomvideochatappwithstrangers.myactivities;

import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.listeners.BaseActivity;
import app.listeners.LoginMainCallback;
import app.listeners.LoginNativeAdListener;
import app.listeners.LoginClickListener;
import app.listeners.MoreClickListener;
import app.listeners.RoleCheckedListener;
import app.listeners.LoginUserCallback;
import app.listeners.AutoConnectCallback;
import app.listeners.LoginApiCallback;
import app.listeners.RemoteConfigFetchListener;
import app.util.UserPreferences;
import app.util.KeyboardUtils;
import app.util.config.QbConfigParser;
import app.core2.PreferenceStore;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ixlefen.randomvideochatappwithstrangers.R;
import com.ixlefen.randomvideochatappwithstrangers.my.models.QbConfigs;
import com.ixlefen.randomvideochatappwithstrangers.myApp;
import com.ixlefen.randomvideochatappwithstrangers.retrofit.ApiClient;
import com.ixlefen.randomvideochatappwithstrangers.retrofit.ApiInterface;
import com.ixlefen.randomvideochatappwithstrangers.services.CallService;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.core.ServiceZone;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.users.model.QBUser;
import com.wang.avi.AVLoadingIndicatorView;

public class LoginActivity extends BaseActivity {
    /**
     * Ten seconds in milliseconds, returned by getInterstitialInterval.
     */
    public static long timeoutMs = 10000L;
    public ImageView letsGoButton;
    public InterstitialAd interstitialAd;
    public FirebaseRemoteConfig loginRemoteConfig;
    public EditText userNameField;
    public String androidId;
    public TextView coinsText;
    public LinearLayout coinLayout;
    public ProgressDialog progressDialog;
    public Handler handler;
    public LinearLayout backgroundLayout;
    public QBUser currentUser;
    public QbConfigs qbConfig;
    public AVLoadingIndicatorView progressIndicator;

    //APP ID
    public String qbAppId;
    //APP KEY
    public String qbAppKey;
    //APP SECRET key
    public String appSecret;
    //APP ACCOUNT KEY
    public String qbAccountKey;
    //API ENDPOINT
    public String endpointApi;
    //CHAT ENDPOINT
    public String endpointChat;
    //GOOGLE ID
    public String googleId;

    /**
     * Static, so they can be read without an activity instance; they are filled from the
     * "base_url" and "base_url2" keys each time fetchRemoteConfig runs.
     */
    public static String loginBaseUrl;


    public ImageView moreButton;
    public ImageView userCountView;
    public static String loginBaseUrl2;
    public LinearLayout userContainer;
    public NativeBannerAd bannerAd;
    /**
     * Static accessor for the banner ad created in onCreate; it is null before then.
     */
    public static NativeBannerAd getNativeBannerAd(LoginActivity loginActivity) {
        return loginActivity.bannerAd;
    }

    /**
     * Must run before initQuickBlox, which hands the app id, keys and endpoints read here to
     * QBSettings; onCreate keeps that order.
     */
    @Override
    public void fetchRemoteConfig() {
        // Create Remote Config settings.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        // Set the Remote Config Settings
        loginRemoteConfig = FirebaseRemoteConfig.getInstance();
        loginRemoteConfig.setConfigSettings(configSettings);
        // Fetch remote Config.
        loginRemoteConfig.fetch(cacheExpiry)
                .addOnCompleteListener(new RemoteConfigFetchListener(this));

        // These reads return the values Remote Config holds at this moment, with an empty string
        // for any key it lacks; that is why initQuickBlox checks the endpoints with
        // TextUtils.isEmpty.
        loginBaseUrl = loginRemoteConfig.getString("base_url");
        loginBaseUrl2 = loginRemoteConfig.getString("base_url2");
        //APP ID
        qbAppId = loginRemoteConfig.getString("aid");
        //APP KEY
        qbAppKey = loginRemoteConfig.getString("aey");
        //APP SECRET key
        appSecret = loginRemoteConfig.getString("aet");
        //APP ACCOUNT KEY
        qbAccountKey = loginRemoteConfig.getString("aeyy");
        //API ENDPOINT
        endpointApi = loginRemoteConfig.getString("ain");
        //CHAT ENDPOINT
        endpointChat = loginRemoteConfig.getString("cin");
        //GOOGLE ID
        googleId = loginRemoteConfig.getString("gid");
    }

    public String logTag = LoginActivity.class.getSimpleName();

    /**
     * Sent as the role in registerUser; it starts at 1 until something assigns another value.
     */
    public int selectedRole = 1;

    /**
     * Seconds passed to fetch: 300 * 16 = 4800, so a cached result up to 80 minutes old can answer
     * the fetch.
     */
    public long cacheExpiry = 300L * 16L;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // startCallService creates the pending result that CallService answers, and only a reply
        // with this result code is handled. The reply must carry an Intent; a missing
        // "login_result" extra counts as failure.
        if (resultCode == CallService.LOGIN_RESULT_CODE) {
            boolean isLoginSuccess = data.getBooleanExtra("login_result", false);

            if (isLoginSuccess) {
                // currentUser was set by prepareLogin before the service started, so it is the
                // user this reply refers to. The room name is saved first, then the user is signed
                // in with freshLogin false.
                saveRoomName(currentUser);
                connectUser(currentUser, false);
            } else {
                // Undo the loading state so the user can try again from the form.
                userContainer.setVisibility(View.VISIBLE);
                progressIndicator.setVisibility(View.GONE);
                myApp.getInstance().showAlertDialog(this, "Something went wrong!", "Please try again to get connected");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_login);
        // Order matters: the remote config fields must be filled and qbConfig parsed before
        // initQuickBlox, which does nothing while qbConfig is null.
        fetchRemoteConfig();
        loadQbConfig();
        initQuickBlox();
        Bundle params = new Bundle();
        params.putString("item_id", "1");
        params.putString("value", "FIRST_SCREEN_OPENED");
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbinterstatialloginbutton));
        interstitialAd.loadAd();
        backgroundLayout = findViewById(R.id.backgroudd);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ads Showing..");
        progressDialog.setCancelable(false);

        bannerAd = new NativeBannerAd(this, getResources().getString(R.string.facebooknativebannerall));
        bannerAd.setAdListener(new LoginNativeAdListener(this));
        bannerAd.loadAd();
        coinsText = findViewById(R.id.tvCoins);
        coinLayout = findViewById(R.id.ll_coin);

        androidId =
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // SearchActivity reads this key, with an empty default, for its search and status calls;
        // within this class the same value also becomes each QBUser's password.
        PreferenceStore.putString(PreferenceStore.KEY_ANDROID_ID, androidId, this);

        progressIndicator = findViewById(R.id.stylishProgress);
        userContainer = findViewById(R.id.userContainer);
        moreButton = findViewById(R.id.ivMore);

        userCountView = findViewById(R.id.tvUserCount);
        letsGoButton = findViewById(R.id.ivLetsGO);

        letsGoButton.setOnClickListener(new LoginClickListener(this));
        moreButton.setOnClickListener(new MoreClickListener(this));
        RadioGroup radioGroup = findViewById(R.id.radioGroup1);
        radioGroup.setOnCheckedChangeListener(new RoleCheckedListener(this, radioGroup));

        // Assigns userNameField, so it must run before any hideKeyboard, getNameInput or
        // registerUser call.
        setupUserNameWatcher();
        // One full turn of the coin row about its vertical axis over 4000 ms, played once because
        // no repeat count is set.
        ObjectAnimator coinAnim = ObjectAnimator.ofFloat(coinLayout, "rotationY", 0f, 360f);
        coinAnim.setDuration(4000);
        coinAnim.start();
    }

    @Override
    public void onDestroy() {
        // Both ads are released before super.onDestroy; each may be null if onCreate stopped
        // before creating it.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on the app singleton each time this screen resumes; nothing in this class clears it.
        myApp.getInstance().loginScreenResumed = true;
    }


    /**
     * The stored id defaults to 0, and String.valueOf never gives an empty string, so createQbUser
     * never returns null here; with no stored id the login is "UserName0".
     */
    public final QBUser buildCurrentUser() {
        int id = PreferenceStore.getInt(PreferenceStore.KEY_USER_ID, 0, this);
        return createQbUser(String.valueOf(id));
    }

    public final void hideKeyboard() {
        KeyboardUtils.hideKeyboard(userNameField);
    }


    /**
     * Credentials come from the fields filled by fetchRemoteConfig, and qbConfig only decides
     * whether setup runs. Endpoints and the production zone are set only when both endpoint
     * strings are non-empty; otherwise this method leaves them alone.
     */
    public void initQuickBlox() {
        if (qbConfig != null) {
            //APP INITIALIZATION
            QBSettings.getInstance().init(getApplicationContext(), qbAppId, qbAppKey, appSecret);
            //SET ACCOUNT KEY
            QBSettings.getInstance().setAccountKey(qbAccountKey);

            if (!TextUtils.isEmpty(endpointApi) && !TextUtils.isEmpty(endpointChat)) {
                QBSettings.getInstance().setEndpoints(endpointApi, endpointChat, ServiceZone.PRODUCTION);
                QBSettings.getInstance().setZone(ServiceZone.PRODUCTION);
            }
        }
    }


    /**
     * If parsing yields null, initQuickBlox skips all QuickBlox setup.
     */
    public final void loadQbConfig() {
        Log.e(logTag, "QB CONFIG FILE NAME: " + getConfigFileName());
        qbConfig = QbConfigParser.parseConfigSafely(getConfigFileName());
    }

    /**
     * Public and not final, so a subclass can override it to change which file loadQbConfig
     * parses.
     */
    public String getConfigFileName() {
        return "qb_config.json";
    }


    public final void setupUserNameWatcher() {
        userNameField = findViewById(R.id.user_name);
        userNameField.addTextChangedListener(new ErrorClearingWatcher(userNameField));
    }

    // Clears the field's error as soon as its text changes.
    private class ErrorClearingWatcher implements TextWatcher {

        public EditText input;

        public ErrorClearingWatcher(EditText input) {
            this.input = input;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            input.setError(null);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Posts the device ANDROID_ID, the name field's current text and selectedRole;
     * LoginApiCallback handles the reply asynchronously.
     */
    public void registerUser() {
        ApiClient.getClient().create(ApiInterface.class)
                .registerUser(androidId, userNameField.getText().toString(), selectedRole)
                .enqueue(new LoginApiCallback(this));
    }



    /**
     * The false flag starts search without a pending call. finish drops this screen;
     * SearchActivity relaunches it through launchFrom when the user backs out.
     */
    public final void goToSearch() {
        SearchActivity.startSearchForCall(this, false);
        finish();
    }


    /**
     * The pending result uses LOGIN_RESULT_CODE as its request code with flags 0, and its reply
     * arrives in onActivityResult.
     */
    public final void startCallService(QBUser currentUser) {
        PendingIntent pendingIntent = createPendingResult(
                CallService.LOGIN_RESULT_CODE, new Intent(this, CallService.class), 0);
        CallService.start(this, currentUser, pendingIntent);
    }

    /**
     * LoginUserCallback gets the same user object, so it can go on to the next step with it.
     */
    public final void signUp(final QBUser currentUser) {
        dataManager.signUp(currentUser, new LoginUserCallback(this, currentUser));
    }


    /**
     * Takes the first tag as the room name, so the user needs at least one tag. A user from
     * createQbUser has exactly one, "DemoChat", and that becomes the saved room name.
     */
    public final void saveRoomName(QBUser user) {
        // save current room name
        UserPreferences userPreferences = UserPreferences.getInstance();
        userPreferences.save("current_room_name", user.getTags().get(0));
        userPreferences.saveQbUser(user);
    }


    /**
     * freshLogin goes to AutoConnectCallback unchanged; onActivityResult passes false.
     */
    public final void connectUser(final QBUser currentUser, final boolean freshLogin) {
        dataManager.signIn(currentUser, new AutoConnectCallback(this, freshLogin));
    }

    /**
     * Follows the registerUser pattern, with the search type in place of the role;
     * LoginMainCallback handles the reply.
     */
    public void updateUserStatus(final int searchtype) {
        ApiClient.getClient().create(ApiInterface.class)
                .updateUserStatus(androidId, searchtype, userNameField.getText().toString())
                .enqueue(new LoginMainCallback(this));
    }


    /**
     * A plain start with no flags or extras; SearchActivity calls it when the user leaves search.
     */
    public static void launchFrom(Context fromContext) {
        Intent intent = new Intent(fromContext, LoginActivity.class);
        fromContext.startActivity(intent);
    }


    /**
     * currentUser must be set before startCallService, because onActivityResult uses it when the
     * service replies. The password is set to androidId whatever the given user held.
     */
    public final void prepareLogin(QBUser createdQbUser) {
        currentUser = createdQbUser;
        Log.d("Userid:=====", String.valueOf(PreferenceStore.getInt(PreferenceStore.KEY_USER_ID, 0, this)));
        createdQbUser.setPassword(androidId);
        startCallService(currentUser);
    }


    /**
     * Returns null for a null or empty id. Example: id "42" gives full name and login
     * "UserName42", androidId as the password and the single tag "DemoChat".
     */
    public final QBUser createQbUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        StringifyArrayList<String> userTags = new StringifyArrayList<>();
        userTags.add("DemoChat");

        QBUser user = new QBUser();
        user.setFullName("UserName" + userId);
        user.setLogin("UserName" + userId);
        // The device's own ANDROID_ID: no one can work it out from the user id, and it stays the
        // same when the app is installed again, so a taken login can still sign in.
        user.setPassword(androidId);
        user.setTags(userTags);

        return user;
    }


    // Static accessors to the activity's members.
    public static EditText getNameInput(LoginActivity loginActivity) {
        return loginActivity.userNameField;
    }

    public static ProgressDialog getAdLoadingDialog(LoginActivity loginActivity) {
        return loginActivity.progressDialog;
    }

    /**
     * Builds a fresh user from the stored id on each call instead of returning currentUser.
     */
    public static QBUser getNewUser(LoginActivity loginActivity) {
        return loginActivity.buildCurrentUser();
    }

    public static FirebaseRemoteConfig getRemoteConfig(LoginActivity loginActivity) {
        return loginActivity.loginRemoteConfig;
    }

    public static void completeLogin(LoginActivity loginActivity) {
        loginActivity.goToSearch();
    }

    public static void hideKeyboard(LoginActivity loginActivity) {
        loginActivity.hideKeyboard();
    }

    public static void loginToChat(LoginActivity loginActivity, QBUser user) {
        loginActivity.prepareLogin(user);
    }

    public static void signUp(LoginActivity loginActivity, QBUser user) {
        loginActivity.signUp(user);
    }

    public static void signIn(LoginActivity loginActivity, QBUser user, boolean freshLogin) {
        loginActivity.connectUser(user, freshLogin);
    }

    /**
     * Returns timeoutMs, which is 10000 ms unless something reassigns it.
     */
    public static long getInterstitialInterval() {
        return LoginActivity.timeoutMs;
    }


}
