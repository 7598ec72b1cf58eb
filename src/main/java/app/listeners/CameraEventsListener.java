/*
 * Reacts to camera events during a call. Only a freeze has an effect, hanging up the current
 * session; errors, disconnects, opening, first frame and closing are ignored.
 */
package app.listeners;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.CallActivity;

import org.webrtc.CameraVideoCapturer;

public class CameraEventsListener implements CameraVideoCapturer.CameraEventsHandler {

    public final CallActivity activity;

    public CameraEventsListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraError(String errorDescription) {

    }

    @Override
    public void onCameraDisconnected() {

    }

    @Override
    public void onCameraFreezed(String errorDescription) {
        // A frozen camera ends the whole session here rather than leaving the call open with no
        // new frames.
        activity.hangUpCurrentSession();
    }

    @Override
    public void onCameraOpening(String cameraName) {

    }

    @Override
    public void onFirstFrameAvailable() {

    }

    @Override
    public void onCameraClosed() {

    }
}
