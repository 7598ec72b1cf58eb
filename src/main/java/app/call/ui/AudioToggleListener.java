/*
 * Copies a compound button's checked state into CallControls.audioEnabled and then passes the same
 * value to the call callbacks' setAudioEnabled.
 */
package app.call.ui;

import android.widget.CompoundButton;

public class AudioToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CallControls controls;

    public AudioToggleListener(CallControls controls) {
        this.controls = controls;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.controls.audioEnabled = isChecked;
        this.controls.callCallbacks.setAudioEnabled(isChecked);
    }
}
