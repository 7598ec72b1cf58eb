/*
 * Opens MoreActivity from the login screen, with slide-in-up and slide-out-up animations on the
 * transition.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.randomvideochatappwithstrangers.R;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.LoginActivity;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.MoreActivity;

public class MoreClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public MoreClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MoreActivity.class));
        // overridePendingTransition has to follow startActivity to apply to that transition.
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }
}
