package app.listeners;

import android.widget.CompoundButton;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.start;

public class AcceptCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final start activity;

    public AcceptCheckListener(start activity) {
        this.activity = activity;
    }

    /**
     * Sets accepted to true on any change, even unchecking; this listener never sets it to false.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        activity.accepted = true;
    }
}
