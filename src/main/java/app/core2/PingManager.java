package app.core2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import org.jivesoftware.smackx.ping.PingFailedListener;

public class PingManager {

    /**
     * 60 seconds, which is 60000 ms between pings.
     */
    public static final long PING_INTERVAL = TimeUnit.SECONDS.toMillis(60);
    public static final String TAG = PingManager.class.getSimpleName();

    public static AlarmManager alarmManager;
    public static PendingIntent pingIntent;
    public static PingFailedListener listener;
    public static PingManager instance;
    public static Context context;
    public static boolean enabled = true;

    /**
     * A single shared receiver, so release unregisters the same object that start registered.
     */
    public static final BroadcastReceiver receiver = new PingReceiver();

    public static String getTag() {
        return TAG;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static PingFailedListener getListener() {
        return listener;
    }

    public static synchronized PingManager getInstance() {
        if (instance == null) {
            instance = new PingManager();
        }

        return instance;
    }

    public static void start(Context appContext) {
        context = appContext;

        // Registers a receiver that is notified when it is time to ping.
        context.registerReceiver(receiver, new IntentFilter("com.quickblox.chat.ping.ACTION"));
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The broadcast uses the same action string as the registered filter, which ties each
        // alarm to the receiver.
        pingIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.quickblox.chat.ping.ACTION"), 0);


        // Repeating alarm on the elapsed-realtime clock, first fired one interval from now
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + PING_INTERVAL, PING_INTERVAL, pingIntent);
    }

    /**
     * Before start, context and alarmManager are null and both steps are skipped; after a release,
     * context is null again, so a second release unregisters nothing. Clearing the listener stops
     * PingFailureCallback from reporting further failures.
     */
    public static void release() {
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
        if (alarmManager != null) {
            alarmManager.cancel(pingIntent);
        }
        listener = null;
        instance = null;
    }

    /**
     * This writes the shared static field, so the last listener set applies to every caller.
     */
    public void setListener(PingFailedListener pingFailedListener) {
        listener = pingFailedListener;
    }
}
