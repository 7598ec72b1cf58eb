/*
 * Dialog button listener that finishes the start activity, whichever button (which) was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.start;

public class FinishDialogListener implements DialogInterface.OnClickListener {

    public final start activity;

    public FinishDialogListener(start activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
