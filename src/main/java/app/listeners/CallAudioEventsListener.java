/*
 * Forwards each audio device change from the audio manager to CallActivity's static handler. It
 * passes the activity it was built with, the selected device and the full set of available
 * devices.
 */
package app.listeners;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.CallActivity;
import com.quickblox.videochat.webrtc.AppRTCAudioManager;

import java.util.Set;

public class CallAudioEventsListener implements AppRTCAudioManager.AudioManagerEvents {

    public final CallActivity activity;

    public CallAudioEventsListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAudioDeviceChanged(AppRTCAudioManager.AudioDevice selectedAudioDevice,
                                                     Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
        CallActivity.handleAudioDeviceChanged(activity, selectedAudioDevice, availableAudioDevices);
    }
}
