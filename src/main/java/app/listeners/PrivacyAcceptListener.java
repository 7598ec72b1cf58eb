/*
 * Click listener for the privacy dialog's confirm view. The dialog is dismissed only once the
 * checkbox is ticked; each click while it is unticked shows a short toast and leaves the dialog
 * open.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.start;

public class PrivacyAcceptListener implements View.OnClickListener {

    public final start activity;
    public final CheckBox checkBox;
    public final AlertDialog dialog;

    public PrivacyAcceptListener(start activity, CheckBox checkBox, AlertDialog dialog) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (checkBox.isChecked()) {
            dialog.dismiss();
        } else {
            Toast.makeText(activity, "Accept privacy policy and enjoy video calling", Toast.LENGTH_SHORT).show();
        }
    }
}
