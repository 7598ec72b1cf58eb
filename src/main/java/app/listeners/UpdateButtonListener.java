/*
 * Callback of type b_2 whose method a logs the click under the tag e_2.a and then calls a on the
 * c_2 dialog it receives.
 */
package app.listeners;

import android.util.Log;

import c.g.a.c_2;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.start;

import f.a.a.a.b_2;
import f.a.a.e_2;

public class UpdateButtonListener implements b_2 {

    public final start activity;

    public UpdateButtonListener(start activity) {
        this.activity = activity;
    }

    @Override
    public void a(c_2 dialog) {
        Log.d(e_2.a, "Update Button Clicked");
        dialog.a();
    }
}
