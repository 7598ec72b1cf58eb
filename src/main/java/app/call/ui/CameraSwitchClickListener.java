package app.call.ui;

import android.view.View;

/**
 * The video toggle stays disabled until onCameraSwitched or setControlsEnabled(true) enables it
 * again.
 */
public class CameraSwitchClickListener implements View.OnClickListener {
    public final CallFragment fragment;

    public CameraSwitchClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The camera is left alone while the user keeps it off; the video toggle waits for the
        // switch to finish.
        if (fragment.videoState == CallFragment.VideoState.DISABLED_FROM_USER) {
            return;
        }
        fragment.cameraToggle.setEnabled(false);
        fragment.callCallbacks.addCameraSwitchHandler(new CameraSwitchCallback(fragment));
    }
}
