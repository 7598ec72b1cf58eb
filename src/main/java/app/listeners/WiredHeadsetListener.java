/*
 * Sets the call activity's externalAudioConnected flag to whether a wired headset is plugged in,
 * whatever its microphone state.
 */
package app.listeners;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.CallActivity;
import com.quickblox.videochat.webrtc.AppRTCAudioManager;

public class WiredHeadsetListener implements AppRTCAudioManager.OnWiredHeadsetStateListener {

    public final CallActivity activity;

    public WiredHeadsetListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWiredHeadsetStateChanged(boolean plugged, boolean hasMicrophone) {
        // BluetoothStateListener writes the same flag, so the latest report of either kind decides
        // its value.
        activity.externalAudioConnected = plugged;
    }
}
