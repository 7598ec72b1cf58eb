/*
 * Forwards every click on the view it is attached to onActionClick of the held CallFragment.
 */
package app.call.ui;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final CallFragment fragment;

    public ActionClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onActionClick();
    }
}
