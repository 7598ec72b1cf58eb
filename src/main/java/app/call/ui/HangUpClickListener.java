/*
 * On click, disables the call controls and the hang-up button, clears the button's activated
 * state, and only then asks the call callbacks to hang up.
 */
package app.call.ui;

import android.view.View;

public class HangUpClickListener implements View.OnClickListener {
    public final CallControls controls;

    public HangUpClickListener(CallControls controls) {
        this.controls = controls;
    }

    @Override
    public void onClick(View view) {
        this.controls.setControlsEnabled(false);
        this.controls.hangUpButton.setEnabled(false);
        this.controls.hangUpButton.setActivated(false);
        this.controls.callCallbacks.hangUp();
    }
}
