/*
 * Operations a call screen can request from its host. They cover adding and removing listeners for
 * call state, camera switching, and WebRTC session events and states, plus hanging up and turning
 * local video or audio on or off.
 */
package app.call.ui;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.CallActivity;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionEventsCallback;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionStateCallback;

import org.webrtc.CameraVideoCapturer;

public interface CallCallbacks {
    void addCallActivityListener(CallActivity.CallStateListener callActivityListener);
    void removeCallActivityListener(CallActivity.CallStateListener callActivityListener);
    void addCameraSwitchHandler(CameraVideoCapturer.CameraSwitchHandler cameraSwitchHandler);
    void addSessionEventsCallback(QBRTCSessionEventsCallback hangUpCurrentSessionCallback);
    void removeSessionEventsCallback(QBRTCSessionEventsCallback eventsCallback);
    void addSessionStateCallback(QBRTCSessionStateCallback stateCallback);
    void removeSessionStateCallback(QBRTCSessionStateCallback stateCallback);
    /**
     * HangUpClickListener calls this only after it has disabled the call controls and the hang-up
     * button.
     */
    void hangUp();
    void setVideoEnabled(boolean isVideoEnabled);
    /**
     * AudioToggleListener calls this with the switch's checked state.
     */
    void setAudioEnabled(boolean isAudioEnabled);
}
