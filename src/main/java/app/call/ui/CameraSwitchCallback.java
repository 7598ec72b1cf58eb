package app.call.ui;

import android.util.Log;

import org.webrtc.CameraVideoCapturer;

public class CameraSwitchCallback implements CameraVideoCapturer.CameraSwitchHandler {
    public final CallFragment fragment;

    public CameraSwitchCallback(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraSwitchDone(final boolean bool) {
        Log.d(fragment.TAG, "camera switched, bool = " + bool);
        // bool says whether the front camera is now active; the view is updated before
        // onCameraSwitched runs.
        fragment.isFrontCamera = bool;
        fragment.updateCameraView();
        fragment.onCameraSwitched();
    }

    @Override
    public void onCameraSwitchError(String errorDescription) {
        Log.d(fragment.TAG, "camera switch error " + errorDescription);
        // On error the toggle is enabled again so another switch can be tried.
        fragment.cameraToggle.setEnabled(true);
    }
}
