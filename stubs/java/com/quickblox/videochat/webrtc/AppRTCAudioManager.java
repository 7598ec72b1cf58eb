// Stand-in for the QuickBlox video-call SDK's audio manager (no audio here): picks the device from headset broadcasts.
package com.quickblox.videochat.webrtc;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quickblox.core.server.QBServerState;

import java.util.LinkedHashSet;
import java.util.Set;

public class AppRTCAudioManager {
    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selected, Set<AudioDevice> available);
    }

    public interface OnWiredHeadsetStateListener {
        void onWiredHeadsetStateChanged(boolean plugged, boolean hasMicrophone);
    }

    public interface BluetoothAudioDeviceStateListener {
        void onStateChanged(boolean connected);
    }

    private final Context context;
    private AudioManagerEvents events;
    private OnWiredHeadsetStateListener wiredListener;
    private BluetoothAudioDeviceStateListener bluetoothListener;
    private AudioDevice defaultDevice = AudioDevice.SPEAKER_PHONE;
    private boolean wired, bluetooth;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                wired = intent.getIntExtra("state", 0) == 1;
                if (wiredListener != null) wiredListener.onWiredHeadsetStateChanged(wired, intent.getIntExtra("microphone", 0) == 1);
            } else {
                bluetooth = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)
                        == BluetoothProfile.STATE_CONNECTED;
                if (bluetoothListener != null) bluetoothListener.onStateChanged(bluetooth);
            }
            update();
        }
    };

    private AppRTCAudioManager(Context context) {
        this.context = context;
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context.getApplicationContext());
    }

    /**
     * Android's headset-plug broadcast is sticky, so registering the receiver delivers the current
     * wired state at once; the Bluetooth connection broadcast is not sticky, so a headset
     * connected before start is not seen until its state changes.
     */
    public void start(AudioManagerEvents events) {
        if (this.events != null) return;
        this.events = events;
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
        QBServerState.post(this::update);
    }

    public void stop() {
        if (events == null) return;
        events = null;
        context.unregisterReceiver(receiver);
    }

    public void setOnWiredHeadsetStateListener(OnWiredHeadsetStateListener listener) {
        wiredListener = listener;
    }

    public void setBluetoothAudioDeviceStateListener(BluetoothAudioDeviceStateListener listener) {
        bluetoothListener = listener;
    }

    public void setDefaultAudioDevice(AudioDevice device) {
        defaultDevice = device;
        update();
    }

    /** A Bluetooth headset, else a wired one, else the default device. */
    private void update() {
        if (events == null) return;
        Set<AudioDevice> available = new LinkedHashSet<>();
        if (bluetooth) available.add(AudioDevice.BLUETOOTH);
        available.add(wired ? AudioDevice.WIRED_HEADSET : AudioDevice.EARPIECE);
        available.add(AudioDevice.SPEAKER_PHONE);
        events.onAudioDeviceChanged(bluetooth ? AudioDevice.BLUETOOTH : wired ? AudioDevice.WIRED_HEADSET
                : defaultDevice, available);
    }
}
