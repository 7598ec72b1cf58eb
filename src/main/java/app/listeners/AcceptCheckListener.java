package app.listeners;

import android.widget.CompoundButton;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.start;

public class AcceptCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final start activity;

    public AcceptCheckListener(start activity) {
        this.activity = activity;
    }

    /**
     * Keeps accepted in step with the box: true while it is checked, false once unchecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.accepted = isChecked;
    }
}
