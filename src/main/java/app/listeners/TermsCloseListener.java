/*
 * Click listener that finishes TermsAndConditionActivity, returning to whichever screen opened it.
 */
package app.listeners;

import android.view.View;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.TermsAndConditionActivity;

public class TermsCloseListener implements View.OnClickListener {

    public final TermsAndConditionActivity activity;

    public TermsCloseListener(TermsAndConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
