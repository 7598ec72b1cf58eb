package app.call.ui;

import android.widget.CompoundButton;

/**
 * The microphone toggle of the conversation: AudioToggleListener's work, and isMicEnabled, which
 * picks micButton's icon, follows the switch too.
 */
public class MicCheckedListener extends AudioToggleListener {
    public final CallFragment fragment;

    public MicCheckedListener(CallFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Set first, so isMicEnabled already matches the switch when the call hears of the change.
        fragment.isMicEnabled = isChecked;
        super.onCheckedChanged(compoundButton, isChecked);
    }
}
