/*
 * Starts the activity class it was built with from the More screen whenever its view is clicked.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.MoreActivity;

public class MoreEntryListener implements View.OnClickListener {

    public final MoreActivity activity;
    public final Class<?> screen;

    /**
     * Opens the given screen from More; More stays open beneath it.
     */
    public MoreEntryListener(MoreActivity activity, Class<?> screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // screen must be an Activity class declared in the manifest.
        activity.startActivity(new Intent(activity, screen));
    }
}
