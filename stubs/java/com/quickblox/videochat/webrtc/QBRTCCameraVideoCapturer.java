// Stand-in for the QuickBlox video-call SDK's camera capturer (no camera here): front/back switching and camera events.
package com.quickblox.videochat.webrtc;

import com.quickblox.core.server.QBServerState;

import org.webrtc.CameraVideoCapturer;

public class QBRTCCameraVideoCapturer implements CameraVideoCapturer {
    private boolean front = true;
    private boolean running;

    /** Flips front and back while the camera runs and reports the side now in use, on the main looper. */
    @Override
    public void switchCamera(CameraSwitchHandler handler) {
        QBServerState.post(() -> {
            if (!running) {
                if (handler != null) handler.onCameraSwitchError("switchCamera: camera is not running.");
                return;
            }
            front = !front;
            CameraEventsHandler events = events();
            if (events != null) events.onCameraOpening(name());
            if (handler != null) handler.onCameraSwitchDone(front);
            if (events != null) events.onFirstFrameAvailable();
        });
    }

    void open() {
        running = true;
        CameraEventsHandler events = events();
        if (events != null) events.onCameraOpening(name());
        if (events != null) events.onFirstFrameAvailable();
    }

    void close() {
        if (!running) return;
        running = false;
        CameraEventsHandler events = events();
        if (events != null) events.onCameraClosed();
    }

    private String name() {
        return front ? "Camera 1, Facing front" : "Camera 0, Facing back";
    }

    /** The camera events go to the handler set on the client. */
    private static CameraEventsHandler events() {
        return QBRTCClient.instance == null ? null : QBRTCClient.instance.cameraErrorHandler;
    }
}
