/*
 * Shows or removes the call activity's notification view inside the fragment container. The
 * message is given as a string resource id.
 */
package app.listeners;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlefen.randomvideochatappwithstrangers.R;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.CallActivity;

public class NotificationRunnable implements Runnable {

    public final CallActivity activity;
    public final boolean visible;
    public final int messageId;

    public NotificationRunnable(CallActivity activity, boolean visible, int messageId) {
        this.activity = activity;
        this.visible = visible;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        if (visible) {
            TextView textView = activity.notificationView.findViewById(R.id.notification);
            textView.setText(messageId);
            // Checking for a parent keeps the same view from being added twice, which Android
            // rejects, so a second show only changes the text.
            if (activity.notificationView.getParent() == null) {
                ViewGroup rootView = activity.findViewById(R.id.fragment_container);
                rootView.addView(activity.notificationView);
            }
        } else {
            ViewGroup rootView = activity.findViewById(R.id.fragment_container);
            // removeView does nothing for a view that is not in the container, so a hide with no
            // earlier show leaves the layout as it was.
            rootView.removeView(activity.notificationView);
        }
    }



}
