package app.core2;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Watches network connectivity for the app and passes changes to registered listeners. The
 * constructor registers a receiver for connectivity broadcasts on the application. Each broadcast
 * re-reads the active network and gives the same boolean to every listener, and a newly added
 * listener gets the current state at once. The receiver is not kept in a field and no code here
 * unregisters it, so it stays registered for as long as the application keeps it.
 */
public class ConnectivityMonitor {

    public final ConnectivityManager connectivityManager;
    /**
     * A copy-on-write set lets listeners be added or removed while a broadcast is iterating over
     * it, and it ignores duplicate adds.
     */
    public Set<ConnectivityListener> listeners = new CopyOnWriteArraySet<>();

    public ConnectivityMonitor(Application application) {
        connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        ConnectivityReceiver receiver = new ConnectivityReceiver();
        application.registerReceiver(receiver, filter);
    }

    public void addListener(ConnectivityListener listener) {
        listeners.add(listener);
        // The new listener is told the current state immediately, so it does not have to wait for
        // the next broadcast.
        listener.connectivityChanged(isConnected());
    }

    public void removeListener(ConnectivityListener connectivityListener) {
        listeners.remove(connectivityListener);
    }

    public boolean isConnected() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null network info, meaning no active network, counts as disconnected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public interface ConnectivityListener {
        void connectivityChanged(boolean connected);
    }

    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The state is read once per broadcast, so all listeners see the same value.
            boolean isConnected = isConnected();
            for (ConnectivityListener listener : listeners) {
                listener.connectivityChanged(isConnected);
            }
        }
    }
}
