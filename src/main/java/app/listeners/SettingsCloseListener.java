/*
 * Click listener that closes SettingsActivity by finishing it.
 */
package app.listeners;

import android.view.View;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.SettingsActivity;

public class SettingsCloseListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsCloseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
