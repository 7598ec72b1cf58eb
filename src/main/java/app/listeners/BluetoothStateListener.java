/*
 * Copies Bluetooth audio availability into the call activity's externalAudioConnected flag
 * whenever the audio manager reports a change.
 */
package app.listeners;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.CallActivity;
import com.quickblox.videochat.webrtc.AppRTCAudioManager;

public class BluetoothStateListener implements AppRTCAudioManager.BluetoothAudioDeviceStateListener {

    public final CallActivity activity;

    public BluetoothStateListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(boolean bluetoothAvailable){
        // WiredHeadsetListener writes the same flag, so whichever of the two reports last sets its
        // value.
        this.activity.externalAudioConnected = bluetoothAvailable;
    }
}
