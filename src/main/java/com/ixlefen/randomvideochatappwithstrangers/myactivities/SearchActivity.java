/*
 * Shows the waiting screen where a user looks for a random stranger and starts WebRTC calls.
 * onCreate registers the activity with the app singleton and SignalingRegistry, reads the
 * QuickBlox user and the WebRTC session manager, starts WatchService, loads Facebook ads and
 * clears the KEY_BUSY flag in PreferenceStore. searchUser posts the ANDROID_ID that LoginActivity
 * stored to the search API. startCall builds a session with one opponent, stores it in
 * WebRtcSessionManager, sends a push and opens CallActivity. Going back sets KEY_BUSY, reports
 * status, unsubscribes pushes, stops CallService, deletes the QuickBlox user and returns to
 * LoginActivity.
 */
package com.ixlefen.randomvideochatappwithstrangers.myactivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ToastUtils;
import app.listeners.BaseActivity;
import app.listeners.SearchUserCallback;
import app.listeners.UserDeleteCallback;
import app.listeners.StatusUpdateCallback;
import app.listeners.SearchAdListener;
import app.listeners.TermsClickListener;
import app.listeners.SearchClickListener;
import app.signal.contract.SignalingListener;
import app.signal.registry.SignalingRegistry;
import app.core2.PreferenceStore;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.ixlefen.randomvideochatappwithstrangers.R;
import com.ixlefen.randomvideochatappwithstrangers.myApp;
import com.ixlefen.randomvideochatappwithstrangers.retrofit.ApiClient;
import com.ixlefen.randomvideochatappwithstrangers.retrofit.ApiInterface;
import com.ixlefen.randomvideochatappwithstrangers.service.WatchService;
import com.ixlefen.randomvideochatappwithstrangers.services.CallService;
import com.ixlefen.randomvideochatappwithstrangers.utils.PermissionsChecker;
import com.ixlefen.randomvideochatappwithstrangers.utils.PushNotificationSender;
import com.ixlefen.randomvideochatappwithstrangers.utils.UsersUtils;
import com.ixlefen.randomvideochatappwithstrangers.utils.WebRtcSessionManager;
import com.quickblox.chat.QBChatService;
import com.quickblox.messages.services.SubscribeService;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SignalingListener {
    public TextView findStrangerText;
    public TextView searchText;
    /**
     * True when the launching intent asked for a call; initUserAndSession and onNewIntent read it
     * from the "isRunForCall" extra.
     */
    public boolean isRunForCall;
    public QBUser currentUser;
    /**
     * Static flag set true in onCreate; nothing in this class resets it.
     */
    public static boolean isActive;
    public WebRtcSessionManager webRtcSessionManager;
    public ProgressDialog progressDialog;
    public Handler handler;
    public PermissionsChecker permissionsChecker;
    public NativeAd nativeAd;
    public LinearLayout nativeAdView;
    public NativeAdLayout nativeAdContainer;
    public LottieAnimationView loadingAnimation;
    public FrameLayout animationFrame;
    public TextView termsText;
    public TextView moreView;


    public InterstitialAd interstitialAd;

    /**
     * KEY_BUSY is set to true first so startSearchIfIdle stops searching, and the app singleton's
     * reference is cleared before cleanup runs.
     */
    @Override
    public void onBackPressed() {
        PreferenceStore.putBoolean(PreferenceStore.KEY_BUSY, true, this);
        myApp.getInstance().searchActivity = null;
        requestStatusUpdate();
        cleanupAndExit();
        super.onBackPressed();
    }

    /**
     * Stops push subscriptions and CallService, deletes the QuickBlox user, then opens
     * LoginActivity and finishes this screen, in that order.
     */
    public final void cleanupAndExit() {
        unsubscribePushes();
        stopCallService();
        deleteCurrentUser();
        returnToLogin();
    }


    public final void returnToLogin() {
        LoginActivity.launchFrom(this);
        finish();
    }


    /**
     * Local user data is removed at once, while the delete through dataManager reports to
     * UserDeleteCallback later; currentUser must be non-null here.
     */
    public final void deleteCurrentUser() {
        UsersUtils.removeUserData(getApplicationContext());
        dataManager.deleteUser(currentUser.getId(), new UserDeleteCallback(this));
    }


    public final void unsubscribePushes() {
        SubscribeService.unSubscribeFromPushes(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the display awake while this window is visible, so the device does not sleep while
        // waiting for a match.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_searching);

        moreView = findViewById(R.id.ivMore);
        isActive = true;
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        myApp.getInstance().searchActivity = this;
        // Must come first: it sets isRunForCall and webRtcSessionManager, which the check below
        // reads.
        initUserAndSession();
        readRoomState();
        initViews();

        // Launched for a call while a session already exists: go straight to CallActivity.
        if (isRunForCall && webRtcSessionManager.getCurrentSession() != null) {
            CallActivity.start(this, true);
        }

        permissionsChecker = new PermissionsChecker(getApplicationContext());
        startService(new Intent(this, WatchService.class));

        SignalingRegistry.setListener(this);
        // Clearing KEY_BUSY lets startSearchIfIdle search; onBackPressed sets it back to true.
        PreferenceStore.putBoolean(PreferenceStore.KEY_BUSY, false, this);
        termsText = findViewById(R.id.tvTermsCondition);
        termsText.setText(Html.fromHtml("<p>By using our app you agree with our&nbsp;<span style=\"text-decoration: underline; color: #ff0000;\">policy</span>.Policy violators will be banned. keep your face visible in camera frame.</p>"));
        termsText.setOnClickListener(new TermsClickListener(this));
        loadingAnimation = findViewById(R.id.exomedia_controls_video_loading);
        animationFrame = findViewById(R.id.animframe);
        loadNativeAd();

        // Built with the application context, unlike the native ad, which gets this activity.
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.facebookinterstitial_mainwithdelay));
        interstitialAd.loadAd();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ads Showing..");
        progressDialog.setCancelable(false);
    }


    /**
     * Clears the app singleton reference set in onCreate and releases both ads before super.
     */
    @Override
    public void onDestroy() {
        myApp.getInstance().searchActivity = null;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // startSearchForCall sets FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing instance receives
        // later launches here instead of in onCreate, and the call flag is read again from the new
        // intent.
        if (intent.getExtras() != null) {
            isRunForCall = intent.getExtras().getBoolean("isRunForCall");
            if (isRunForCall && webRtcSessionManager.getCurrentSession() != null) {
                CallActivity.start(this, true);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Restarts CallService only when sessionManager holds a QuickBlox user; otherwise it only
     * logs.
     */
    public final void startCallForUser() {
        if (sessionManager.hasQbUser()) {
            CallService.start(this, sessionManager.getQbUser());
            Log.d("yeshasqbuser", "yeshasqbuser");
        } else {
            Log.d("yeshasqbuser", "yeshasqbuser");
        }

    }

    /**
     * Searches only when KEY_BUSY is false and the app reports ready. A missing KEY_BUSY reads as
     * true, so no search runs until onCreate has cleared it.
     */
    public void startSearchIfIdle() {
        if (!PreferenceStore.getBoolean(PreferenceStore.KEY_BUSY, true, this) && myApp.getInstance().isReadyToSearch()) {
            searchUser();
            Log.d("doneee", "finduser");
        } else {
            Log.d("doneee", "nottttfinduser");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * isRunForCall stays false when the launch carries no extras.
     */
    public final void initUserAndSession() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isRunForCall = extras.getBoolean("isRunForCall");
        }
        currentUser = sessionManager.getQbUser();
        webRtcSessionManager = WebRtcSessionManager.getInstance(getApplicationContext());
    }

    public final void initViews() {
        findStrangerText = findViewById(R.id.tvFindStranger);
        searchText = findViewById(R.id.tvSearch);
        findStrangerText.setOnClickListener(new SearchClickListener(this));
    }


    /**
     * Sends the ANDROID_ID stored by LoginActivity, or an empty string if none was stored;
     * StatusUpdateCallback handles the reply.
     */
    public void requestStatusUpdate() {
        ApiClient.getClient().create(ApiInterface.class)
                .updateStatus(PreferenceStore.getString(PreferenceStore.KEY_ANDROID_ID, "", this))
                .enqueue(new StatusUpdateCallback(this));
    }

    /**
     * Returns true when the QuickBlox chat connection is logged in. Otherwise it shows the signal
     * error, tries to restart CallService through startCallForUser and returns false.
     */
    public boolean checkChatLoggedIn() {

        if (QBChatService.getInstance().isLoggedIn()) {
            return true;
        }

        ToastUtils.showToastResource(R.string.dlg_signal_error);
        startCallForUser();
        return false;
    }


    /**
     * The same stored ANDROID_ID is posted; SearchUserCallback handles the result asynchronously.
     */
    public void searchUser() {
        ApiClient.getClient().create(ApiInterface.class)
                .searchUser(PreferenceStore.getString(PreferenceStore.KEY_ANDROID_ID, "", this))
                .enqueue(new SearchUserCallback(this));

    }

    public final void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.nativeadid));
        nativeAd.setAdListener(new SearchAdListener(this));
        nativeAd.loadAd();
    }

    public final void stopCallService() {
        CallService.stop(this);
    }


    // Static accessors to the activity's members.
    public static ProgressDialog getAdLoadingDialog(SearchActivity searchActivity) {
        return searchActivity.progressDialog;
    }

    public static Handler getHandler(SearchActivity searchActivity) {
        return searchActivity.handler;
    }

    public static void invokeStartCallForUser(SearchActivity searchActivity) {
        searchActivity.startCallForUser();
    }

    public static NativeAd getNativeAd(SearchActivity searchActivity) {
        return searchActivity.nativeAd;
    }

    /**
     * Returns the handler it stored, so a caller can assign and use it in one expression.
     */
    public static Handler setHandler(SearchActivity searchActivity, Handler handler) {
        searchActivity.handler = handler;
        return handler;
    }

    public static void invokePopulateNativeAd(SearchActivity searchActivity, NativeAd ad) {
        searchActivity.populateNativeAd(ad);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows a launch from a non-activity context.
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward and delivers the intent
     * to onNewIntent. LoginActivity.goToSearch passes false.
     */
    public static void startSearchForCall(Context context, boolean startForCall) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("isRunForCall", startForCall);
        context.startActivity(intent);
    }

    /**
     * opponentId must be a decimal integer string, or Integer.valueOf throws
     * NumberFormatException. Example: "123" gives the one-element list [123], and with isVideoCall
     * true the session is a video conference.
     */
    public void startCall(final boolean isVideoCall, String opponentId) {
        Log.d("SearchActivity", "startCall()");
        ArrayList<Integer> opponentsIds = new ArrayList<>();
        opponentsIds.add(Integer.valueOf(opponentId));
        QBRTCTypes.QBConferenceType conferenceType = isVideoCall
                ? QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO
                : QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO;
        // The session is stored in the shared manager before CallActivity.start, so it is in place
        // when that screen opens; onCreate and onNewIntent likewise open CallActivity only when
        // getCurrentSession is non-null.
        WebRtcSessionManager.getInstance(this)
                .setCurrentSession(QBRTCClient.getInstance(getApplicationContext()).createNewSessionWithOpponents(opponentsIds, conferenceType));
        // The push names the caller by currentUser's full name.
        PushNotificationSender.send(opponentsIds, currentUser.getFullName());
        CallActivity.start(this, false);
        Log.d("SearchActivity", "conferenceType = " + conferenceType);
    }

    /**
     * unregisterView detaches the ad from any views it was bound to before binding it again. The
     * layout is inflated with attachToRoot false and added by hand, and the AdChoices container is
     * emptied first so that repeated calls leave one options view.
     */
    public final void populateNativeAd(final NativeAd ad) {
        nativeAdContainer = findViewById(R.id.native_ad_container);
        ad.unregisterView();
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);

        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);

        AdOptionsView adOptionsView = new AdOptionsView(this, ad, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are registered as clickable.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Only the end of a call changes views: it hides the searching text and animation and shows
     * the find-stranger button and the terms. An active call leaves the screen as it is.
     */
    @Override
    public void onCallStateChanged(boolean isCallActive) {
        if (!isCallActive) {
            searchText.setVisibility(View.INVISIBLE);
            animationFrame.setVisibility(View.INVISIBLE);
            findStrangerText.setVisibility(View.VISIBLE);
            termsText.setVisibility(View.VISIBLE);
        }
    }
}
