/*
 * Click listener on the start screen that opens TermsAndConditionActivity on top of it;
 * TermsCloseListener finishes that screen again.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.TermsAndConditionActivity;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.start;

public class TermsOpenListener implements View.OnClickListener {

    public final start activity;

    public TermsOpenListener(start activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, TermsAndConditionActivity.class));

    }
}
