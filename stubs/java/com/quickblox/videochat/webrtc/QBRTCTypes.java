// Stand-in for the QuickBlox video-call SDK (in memory): call types.
package com.quickblox.videochat.webrtc;

public class QBRTCTypes {
    public enum QBConferenceType { QB_CONFERENCE_TYPE_VIDEO, QB_CONFERENCE_TYPE_AUDIO }
}
