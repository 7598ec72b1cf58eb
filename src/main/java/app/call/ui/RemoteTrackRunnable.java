/*
 * Runnable that applies one remote video track to the fragment. It first reports a connection to
 * the user id in the entry's key, then delivers the entry's track, both for the fragment's current
 * session.
 */
package app.call.ui;

import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;

import java.util.Map;

public class RemoteTrackRunnable implements Runnable {
    public final CallFragment fragment;
    public final Map.Entry<Integer, QBRTCVideoTrack> entry;

    public RemoteTrackRunnable(CallFragment fragment, Map.Entry<Integer, QBRTCVideoTrack> entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void run() {
        // currentSession is read when run executes, not when the runnable is built, and the
        // connection is reported before the track is delivered.
        fragment.onConnectedToUser(fragment.currentSession, entry.getKey());
        fragment.onRemoteVideoTrackReceive(fragment.currentSession, entry.getValue(), entry.getKey());
    }
}
