/*
 * Runnable that closes the start activity's ad progress dialog when it runs.
 */
package app.listeners;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.start;

public class DismissDialogTask implements Runnable {

    public final start activity;

    public DismissDialogTask(start activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The null check means a run before the dialog exists, or after it is cleared, does
        // nothing.
        if (start.getAdProgressDialog(activity) != null) {
            start.getAdProgressDialog(activity).dismiss();
        }
    }
}
