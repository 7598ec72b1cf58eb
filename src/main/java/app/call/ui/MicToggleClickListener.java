/*
 * Mic button click handler: it clicks the fragment's mic toggle, then picks the button icon from
 * isMicEnabled.
 */
package app.call.ui;

import android.view.View;

import com.ixlefen.randomvideochatappwithstrangers.R;

public class MicToggleClickListener implements View.OnClickListener {
    public final CallFragment fragment;

    public MicToggleClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // performClick runs the toggle's click handling synchronously, so isMicEnabled is read
        // after that handling has finished.
        fragment.micToggle.performClick();
        if (fragment.isMicEnabled)
            fragment.micButton.setImageResource(R.drawable.ic_mic_white_24dp);
        else
            fragment.micButton.setImageResource(R.drawable.ic_microphone_off_white_24dp);

    }
}
