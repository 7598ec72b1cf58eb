/*
 * Records the video check state in the fragment and turns the camera on or off to match, unless
 * videoState says the user disabled video.
 */
package app.call.ui;

import android.widget.CompoundButton;

public class VideoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CallFragment fragment;

    public VideoCheckedListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.isVideoEnabled = isChecked;
        // isVideoEnabled is stored even when the toggle is skipped, so while videoState is
        // DISABLED_FROM_USER it can differ from the camera's actual state.
        if (fragment.videoState != CallFragment.VideoState.DISABLED_FROM_USER) {
            fragment.toggleCamera(isChecked);
        }
    }
}
