// Stand-in for the QuickBlox video-call SDK (in memory): a video track and the view it is shown in (no video is rendered).
package com.quickblox.videochat.webrtc.view;

public class QBRTCVideoTrack {
    private boolean enabled = true;
    private QBRTCSurfaceView renderer;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean enabled() { return enabled; }

    public void addRenderer(QBRTCSurfaceView view) { renderer = view; }

    public void removeRenderer(QBRTCSurfaceView view) {
        if (renderer == view) renderer = null;
    }

    public QBRTCSurfaceView getRenderer() { return renderer; }
}
