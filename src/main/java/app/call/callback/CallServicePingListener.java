/*
 * Receives failed pings to the chat server and only logs them under CallService's tag; the held
 * service is not used.
 */
package app.call.callback;

import android.util.Log;

import com.ixlefen.randomvideochatappwithstrangers.services.CallService;

import org.jivesoftware.smackx.ping.PingFailedListener;

public class CallServicePingListener implements PingFailedListener {
    public final CallService service;

    public CallServicePingListener(CallService service) {
        this.service = service;
    }

    @Override
    public void pingFailed() {
        Log.d(CallService.getTag(), "Ping chat server failed");
    }
}
