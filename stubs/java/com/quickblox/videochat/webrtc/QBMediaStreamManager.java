// Stand-in for the QuickBlox video-call SDK (in memory): a session's local audio and video tracks and camera.
package com.quickblox.videochat.webrtc;

import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;

public class QBMediaStreamManager {
    private final QBRTCAudioTrack audioTrack = new QBRTCAudioTrack();
    private final QBRTCVideoTrack videoTrack;
    private final QBRTCCameraVideoCapturer videoCapturer;

    /** Only a video session has a video track and a camera. */
    QBMediaStreamManager(boolean video) {
        videoTrack = video ? new QBRTCVideoTrack() : null;
        videoCapturer = video ? new QBRTCCameraVideoCapturer() : null;
    }

    public QBRTCAudioTrack getLocalAudioTrack() { return audioTrack; }

    public QBRTCVideoTrack getLocalVideoTrack() { return videoTrack; }

    public QBRTCCameraVideoCapturer getVideoCapturer() { return videoCapturer; }
}
