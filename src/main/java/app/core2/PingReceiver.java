package app.core2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quickblox.chat.QBChatService;

/**
 * Registered by PingManager for its alarm: each alarm pings the chat server while pinging is
 * enabled. A failure reaches PingManager's listener through PingFailureCallback.
 */
public class PingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm can still fire after pinging is disabled; this check skips it.
        if (PingManager.isEnabled()) {
            Log.d(PingManager.getTag(), "Ping chat server");
            // The ping answers later; onReceive does not wait for it.
            QBChatService.getInstance().getPingManager().pingServer(new PingFailureCallback(this));
        }
    }
}
