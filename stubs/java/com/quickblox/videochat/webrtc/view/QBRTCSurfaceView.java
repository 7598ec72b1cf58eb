// Stand-in for the QuickBlox video-call SDK (in memory): the video view, a plain view (no video is rendered).
package com.quickblox.videochat.webrtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class QBRTCSurfaceView extends View {
    public QBRTCSurfaceView(Context context) {
        super(context);
    }

    public QBRTCSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
