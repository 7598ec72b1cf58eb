package app.listeners;

import app.core2.ConnectivityMonitor;

import com.ixlefen.randomvideochatappwithstrangers.R;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.CallActivity;

/**
 * Shows the call screen's notification while the connection is gone and hides it when it is back.
 */
public class CallConnectivityListener implements ConnectivityMonitor.ConnectivityListener {

    public final CallActivity activity;

    public CallConnectivityListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void connectivityChanged(boolean connected) {
        // Posted to the activity's handler rather than shown here; the notification shows when
        // connected is false.
        activity.handler.post(new NotificationRunnable(activity, !connected, R.string.call_connection_lost));
    }
}
