/*
 * A click on the attached view asks the fragment to check permissions, passing the fragment's
 * current activity.
 */
package app.call.ui;

import android.view.View;

public class PermissionClickListener implements View.OnClickListener {
    public final CallFragment fragment;

    public PermissionClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.checkPermissions(fragment.getActivity());
    }
}
