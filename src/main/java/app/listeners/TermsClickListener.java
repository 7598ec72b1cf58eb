/*
 * Opens the terms and conditions screen from the search activity on click, with no extras and the
 * default transition.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.SearchActivity;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.TermsAndConditionActivity;

public class TermsClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public TermsClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, TermsAndConditionActivity.class));
    }
}
