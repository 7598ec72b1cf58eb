/*
 * Passes signaling objects created by the remote side to the RTC client of the held CallService,
 * so that client gets incoming call signaling.
 */
package app.call.callback;

import com.ixlefen.randomvideochatappwithstrangers.services.CallService;
import com.quickblox.chat.QBSignaling;
import com.quickblox.chat.QBWebRTCSignaling;
import com.quickblox.chat.listeners.QBVideoChatSignalingManagerListener;

public class CallServiceSignalingListener implements QBVideoChatSignalingManagerListener {
    public final CallService service;

    public CallServiceSignalingListener(CallService service) {
        this.service = service;
    }

    @Override
    public void signalingCreated(QBSignaling qbSignaling, boolean createdLocally) {
        // Locally created signaling is skipped; remote objects are cast to QBWebRTCSignaling, and
        // any other kind would throw ClassCastException.
        if (!createdLocally)
            CallService.getRtcClient(service).addSignaling((QBWebRTCSignaling) qbSignaling);
    }
}
