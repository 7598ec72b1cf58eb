/*
 * Dialog button listener that does nothing on click; any closing of the dialog is left to the
 * dialog itself.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.start;

public class NoOpDialogListener implements DialogInterface.OnClickListener {

    public final start activity;

    public NoOpDialogListener(start activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // No op
    }
}
