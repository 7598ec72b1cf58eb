/*
 * Dialog button listener that closes the dialog through cancel, so any cancel listener set on the
 * dialog runs as well.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.start;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public final start activity;

    public CancelDialogListener(start activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
