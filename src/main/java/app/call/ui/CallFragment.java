/*
 * The video call screen built on CallControls. initViews finds its own views before calling super,
 * because super calls setControlsEnabled, which is overridden here to use them. It then builds the
 * opponent tiles, asks for the coin balance, loads a banner ad and restores video for a session
 * that is already connected. onStart registers the session-state and video-track callbacks before
 * super starts or accepts the call, and onDestroy unregisters them. Remote tracks are stored in
 * videoTrackMap by user id and shown through handler posts. A tile click puts that user's track in
 * the main view.
 */
package app.call.ui;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;

import app.call.bridge.ItemAdapter;
import app.chat.core.helper.SessionHelper;
import app.core2.PreferenceStore;

import com.facebook.ads.NativeBannerAd;
import com.ixlefen.randomvideochatappwithstrangers.R;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.CallActivity;
import com.ixlefen.randomvideochatappwithstrangers.retrofit.ApiClient;
import com.ixlefen.randomvideochatappwithstrangers.retrofit.ApiInterface;
import com.ixlefen.randomvideochatappwithstrangers.utils.Consts;
import com.ixlefen.randomvideochatappwithstrangers.utils.PermissionsChecker;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.BaseSession;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientVideoTracksCallbacks;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionStateCallback;
import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;
import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The video conversation: the opponent's video in the main view, ours in the small one, the
 * opponents' name tiles, the call controls, the coin count and a banner ad under the video.
 */
public class CallFragment extends CallControls implements QBRTCSessionStateCallback,
        QBRTCClientVideoTracksCallbacks, ItemAdapter.ItemHolder.OnItemClickListener {

    public static final String TAG = CallFragment.class.getSimpleName();

    /**
     * DISABLED_FROM_USER: the user has not granted camera and microphone, so the video controls leave the camera alone.
     */
    public enum VideoState {NONE, ENABLED_FROM_USER, DISABLED_FROM_USER}

    public String logTag = TAG;
    public boolean isFrontCamera = true;
    public boolean isMicEnabled = true;
    public boolean isVideoEnabled = true;
    /**
     * Stays NONE until the first onResume sets it from the permission check.
     */
    public VideoState videoState = VideoState.NONE;
    /**
     * Makes sure the callbacks are registered only once across onStart calls; since the instance
     * is retained, the flag survives recreation.
     */
    public boolean callbacksInit;
    public ToggleButton cameraToggle;
    public ImageButton micButton;
    public ImageButton videoButton;
    public Button switchCameraButton;
    public Button actionButton;
    public Button nextButton;
    public Button permissionButton;
    public TextView coinsText;
    public TextView statusText;
    public View adLoadingView;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout videoLayout;
    public QBRTCSurfaceView remoteVideoView;
    public QBRTCSurfaceView localVideoView;
    public ItemAdapter adapter;
    /**
     * Null until the first initOpponents. After that the retained list and adapter are reused, and
     * only the tiles are rebound.
     */
    public ArrayList<QBUser> opponents;
    /**
     * Iteration follows the order in which tracks arrived; a repeated put replaces the track but
     * keeps its first position.
     */
    public Map<Integer, QBRTCVideoTrack> videoTrackMap = new LinkedHashMap<>();
    /**
     * The track currently rendering into remoteVideoView; its renderer has to be removed before
     * another track is attached.
     */
    public QBRTCVideoTrack mainVideoTrack;

    @Override
    public int getLayoutId() {
        return R.layout.my_fragment_call;
    }

    @Override
    public void initViews(View view) {
        micButton = view.findViewById(R.id.micButton);
        videoButton = view.findViewById(R.id.videoButton);
        cameraToggle = view.findViewById(R.id.cameraToggle);
        switchCameraButton = view.findViewById(R.id.switchCameraButton);
        actionButton = view.findViewById(R.id.actionButton);
        nextButton = view.findViewById(R.id.nextButton);
        permissionButton = view.findViewById(R.id.permissionButton);
        coinsText = view.findViewById(R.id.coinsText);
        statusText = view.findViewById(R.id.statusText);
        adLoadingView = view.findViewById(R.id.adLoadingView);
        videoLayout = view.findViewById(R.id.videoLayout);
        remoteVideoView = view.findViewById(R.id.remoteVideoView);
        localVideoView = view.findViewById(R.id.localVideoView);
        // This must come after the lookups above: super.initViews calls the overridden
        // setControlsEnabled, which would otherwise dereference null buttons.
        super.initViews(view);

        // micButton's icon follows isMicEnabled, which this AudioToggleListener keeps in step.
        micToggle.setOnCheckedChangeListener(new MicCheckedListener(this));
        // The icon comes from isMicEnabled, which lives on the retained instance, so a recreated
        // view shows the last state.
        micButton.setImageResource(isMicEnabled ? R.drawable.ic_mic_white_24dp : R.drawable.ic_microphone_off_white_24dp);
        micButton.setOnClickListener(new MicToggleClickListener(this));
        // Checked before the listener is attached, so restoring the state does not fire
        // VideoCheckedListener.
        cameraToggle.setChecked(isVideoEnabled);
        cameraToggle.setOnCheckedChangeListener(new VideoCheckedListener(this));
        videoButton.setImageResource(isVideoEnabled ? R.drawable.ic_videocam_white_24dp : R.drawable.ic_videocam_off_white_24dp);
        videoButton.setOnClickListener(new VideoToggleClickListener(this));
        switchCameraButton.setOnClickListener(new CameraSwitchClickListener(this));
        actionButton.setOnClickListener(new ActionClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        permissionButton.setOnClickListener(new PermissionClickListener(this));

        initOpponents();
        // Asynchronous; CoinBalanceCallback handles the response. The device id is read from
        // PreferenceStore, with a default if it is missing.
        ApiClient.getClient().create(ApiInterface.class)
                .getCoins(PreferenceStore.getString(PreferenceStore.KEY_ANDROID_ID, "", getActivity()))
                .enqueue(new CoinBalanceCallback(this));
        // A new ad is made each time the view is built; onDestroyView destroys it.
        nativeBannerAd = new NativeBannerAd(getActivity(), getString(R.string.facebooknativebannerall));
        nativeBannerAd.setAdListener(new NativeBannerAdListener(this, view));
        nativeBannerAd.loadAd();
        // Runs last, so the video views and tiles already exist when tracks are attached again.
        restoreSession();
    }

    // Known users by name, the others by id until their names are loaded from chat.
    public void initOpponents() {
        // Runs only on the first build. A recreated view binds the existing adapter to the new
        // videoLayout.
        if (opponents == null) {
            opponents = new ArrayList<>();
            SessionHelper users = SessionHelper.getInstance(getActivity().getApplicationContext());
            for (Integer id : CallActivity.opponentIds(currentSession)) {
                QBUser user = users.getUserById(id);
                // An unknown user gets a placeholder named after its id, for example 42 shows as
                // "42" until updateUserName renames it.
                if (user == null) {
                    user = new QBUser();
                    user.setId(id);
                    user.setFullName(String.valueOf(id));
                }
                opponents.add(user);
            }
            adapter = new ItemAdapter(getActivity(), opponents);
            adapter.setListener(this);
        }
        adapter.bind(videoLayout);
        // The listener is given the opponent count, which is used as the column count.
        videoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, opponents.size()));
    }

    // The tiles share the row's width.
    public void initVideoLayout(int columns) {
        // Math.max prevents division by zero: 1080 px across 3 opponents gives 360 px per tile,
        // and 0 opponents gives the full width to nothing.
        int width = videoLayout.getWidth() / Math.max(columns, 1);
        for (ItemAdapter.ItemHolder holder : adapter.holders) {
            // Changing the parameters in place only takes effect after requestLayout.
            holder.itemView.getLayoutParams().width = width;
            holder.itemView.requestLayout();
        }
    }

    // Views made again for a running call (the screen was recreated) show its video again.
    public void restoreSession() {
        // Only a connected session is restored; before that, tracks arrive through the callbacks.
        if (currentSession == null
                || currentSession.getState() != BaseSession.QBRTCSessionState.QB_RTC_SESSION_CONNECTED) {
            return;
        }
        // The local track is reattached through the same path as the callback, so the mirroring is
        // applied again.
        QBRTCVideoTrack localTrack = currentSession.getMediaStreamManager().getLocalVideoTrack();
        if (localTrack != null) {
            onLocalVideoTrackReceive(currentSession, localTrack);
        }
        // The retained map still holds the tracks received before recreation; each one is posted
        // to be shown again.
        for (Map.Entry<Integer, QBRTCVideoTrack> entry : videoTrackMap.entrySet()) {
            handler.post(new RemoteTrackRunnable(this, entry));
        }
    }

    @Override
    public void onStart() {
        // Registered before the call starts, so no track is missed.
        if (!callbacksInit && currentSession != null) {
            // Both registrations happen together, so currentSession is non-null whenever
            // callbacksInit is true.
            callCallbacks.addSessionStateCallback(this);
            currentSession.addVideoTrackCallbacksListener(this);
            callbacksInit = true;
        }
        // super runs last so that startCall or acceptCall happens after the callbacks are
        // registered.
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // checkPermissions returns true when some permission is missing, which is the same test
        // checkPermissions(Activity) uses before requesting.
        boolean missing = new PermissionsChecker(getActivity()).checkPermissions(Consts.PERMISSIONS);
        videoState = missing ? VideoState.DISABLED_FROM_USER : VideoState.ENABLED_FROM_USER;
        permissionButton.setVisibility(missing ? View.VISIBLE : View.GONE);
        // Without permission the camera is left alone; otherwise it goes back to the user's last
        // choice in isVideoEnabled.
        if (videoState != VideoState.DISABLED_FROM_USER) {
            toggleCamera(isVideoEnabled);
        }
    }

    @Override
    public void onPause() {
        if (videoState != VideoState.DISABLED_FROM_USER) {
            // The camera is turned off in the background while isVideoEnabled is kept, so onResume
            // switches it back on.
            toggleCamera(false);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        nativeBannerAd.destroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregisters only if onStart registered; currentSession was non-null then.
        if (callbacksInit) {
            callCallbacks.removeSessionStateCallback(this);
            currentSession.removeVideoTrackCallbacksListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void setControlsEnabled(boolean enabled) {
        // super handles the microphone toggle. nextButton, permissionButton and the hang-up button
        // stay as they are.
        super.setControlsEnabled(enabled);
        micButton.setEnabled(enabled);
        videoButton.setEnabled(enabled);
        cameraToggle.setEnabled(enabled);
        switchCameraButton.setEnabled(enabled);
        actionButton.setEnabled(enabled);
    }

    public void checkPermissions(Activity activity) {
        if (new PermissionsChecker(activity).checkPermissions(Consts.PERMISSIONS)) {
            // Requests all of Consts.PERMISSIONS with request code 1, and only when some are
            // missing.
            ActivityCompat.requestPermissions(activity, Consts.PERMISSIONS, 1);
        }
    }

    public void toggleCamera(boolean enable) {
        callCallbacks.setVideoEnabled(enable);
        // INVISIBLE rather than GONE keeps the local view's space in the layout.
        localVideoView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    // The front camera's picture is mirrored.
    public void updateCameraView() {
        // A scale of -1 flips the picture horizontally.
        localVideoView.setScaleX(isFrontCamera ? -1f : 1f);
    }

    public void onCameraSwitched() {
        toggleCamera(isVideoEnabled);
        // Re-enables the toggle that CameraSwitchClickListener disabled when the switch began.
        cameraToggle.setEnabled(true);
    }

    public void onActionClick() {
        DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.dialog_report))
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new ReportOptionClickListener(this))
                .create()
                .show();
    }

    public void updateUserName(Integer userId, String name) {
        adapter.updateName(userId, name);
    }

    public void showVideoTrack(Integer userId, QBRTCVideoTrack videoTrack) {
        Log.d(logTag, "show video of user " + userId);
        if (mainVideoTrack != null) {
            // The previous track is detached first so the surface is not fed by two tracks.
            mainVideoTrack.removeRenderer(remoteVideoView);
        }
        videoTrack.addRenderer(remoteVideoView);
        mainVideoTrack = videoTrack;
        remoteVideoView.setVisibility(View.VISIBLE);
    }

    // A tile's click shows that opponent in the main view.
    @Override
    public void onItemClick(int position) {
        // position indexes opponents, the same list the adapter was built from, so the ids match.
        // A user with no track yet makes the click do nothing.
        QBRTCVideoTrack videoTrack = videoTrackMap.get(opponents.get(position).getId());
        if (videoTrack != null) {
            showVideoTrack(opponents.get(position).getId(), videoTrack);
        }
    }

    @Override
    public void onOpponentsListUpdated(ArrayList<QBUser> newUsers) {
        // Posted to the handler instead of run in place; the new names are applied by
        // UpdateUsersNamesRunnable.
        handler.post(new UpdateUsersNamesRunnable(this, newUsers));
    }

    @Override
    public void onLocalVideoTrackReceive(QBRTCSession session, QBRTCVideoTrack videoTrack) {
        videoTrack.addRenderer(localVideoView);
        updateCameraView();
    }

    @Override
    public void onRemoteVideoTrackReceive(QBRTCSession session, QBRTCVideoTrack videoTrack, Integer userId) {
        // Stored at once and kept after it is shown, so tile clicks and restoreSession can find
        // it; only the display is posted.
        videoTrackMap.put(userId, videoTrack);
        handler.post(new VideoTrackRunnable(this, userId, videoTrack));
    }

    @Override
    public void onStateChanged(QBRTCSession session, BaseSession.QBRTCSessionState state) {
        Log.d(logTag, "session state " + state);
    }

    @Override
    public void onConnectedToUser(QBRTCSession session, Integer userId) {
        Log.d(logTag, "connected to user " + userId);
        // The status text is hidden on connect and shown again on disconnect.
        statusText.setVisibility(View.GONE);
    }

    @Override
    public void onDisconnectedFromUser(QBRTCSession session, Integer userId) {
        statusText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnectionClosedForUser(QBRTCSession session, Integer userId) {
        Log.d(logTag, "connection closed for user " + userId);
    }
}
