/*
 * Applies the outcome of a camera switch to CallFragment. On success it stores the new facing,
 * refreshes the camera view and calls onCameraSwitched. On error it logs the description and
 * re-enables the camera toggle.
 */
package app.call.ui;

import android.util.Log;

import org.webrtc.CameraVideoCapturer;

public class CameraSwitchCallback implements CameraVideoCapturer.CameraSwitchHandler {
    public final CallFragment fragment;

    public CameraSwitchCallback(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        Log.d(CallFragment.TAG, "camera switched, isFrontCamera = " + isFrontCamera);
        // The view is updated before onCameraSwitched runs.
        fragment.isFrontCamera = isFrontCamera;
        fragment.updateCameraView();
        fragment.onCameraSwitched();
    }

    @Override
    public void onCameraSwitchError(String errorDescription) {
        Log.d(CallFragment.TAG, "camera switch error " + errorDescription);
        // Only the toggle is re-enabled; isFrontCamera and the view keep their previous values.
        fragment.cameraToggle.setEnabled(true);
    }
}
