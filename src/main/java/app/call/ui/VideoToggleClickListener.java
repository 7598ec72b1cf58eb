/*
 * Video button click handler: it clicks the fragment's camera toggle, then picks the button icon
 * from isVideoEnabled.
 */
package app.call.ui;

import android.view.View;

import com.ixlefen.randomvideochatappwithstrangers.R;

public class VideoToggleClickListener implements View.OnClickListener {
    public final CallFragment fragment;

    public VideoToggleClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // performClick runs the toggle's listeners right away, so a checked-change listener such
        // as VideoCheckedListener has already updated isVideoEnabled when the icon is chosen.
        fragment.cameraToggle.performClick();
        if (fragment.isVideoEnabled)
            fragment.videoButton.setImageResource(R.drawable.ic_videocam_white_24dp);
        else
            fragment.videoButton.setImageResource(R.drawable.ic_videocam_off_white_24dp);

    }
}
