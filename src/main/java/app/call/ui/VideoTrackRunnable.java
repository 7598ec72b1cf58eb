/*
 * Captures a user id and a video track, and when run passes them to the owning CallFragment's
 * showVideoTrack.
 */
package app.call.ui;

import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;

public class VideoTrackRunnable implements Runnable {
    public final CallFragment owner;
    public final Integer userId;
    public final QBRTCVideoTrack videoTrack;

    public VideoTrackRunnable(CallFragment owner, Integer userId, QBRTCVideoTrack videoTrack) {
        this.owner = owner;
        this.userId = userId;
        this.videoTrack = videoTrack;
    }

    @Override
    public void run() {
        owner.showVideoTrack(userId, videoTrack);
    }
}
