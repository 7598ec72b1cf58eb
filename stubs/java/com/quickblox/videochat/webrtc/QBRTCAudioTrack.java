// Stand-in for the QuickBlox video-call SDK (in memory): an audio track that can be muted (no sound flows).
package com.quickblox.videochat.webrtc;

public class QBRTCAudioTrack {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean enabled() { return enabled; }
}
