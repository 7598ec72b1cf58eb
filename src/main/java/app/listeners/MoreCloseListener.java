package app.listeners;

import android.view.View;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.MoreActivity;

public class MoreCloseListener implements View.OnClickListener {

    public final MoreActivity activity;

    /**
     * Closes the More screen on any click of the view it is attached to.
     */
    public MoreCloseListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // finish returns to whichever screen lies beneath More.
        activity.finish();
    }
}
