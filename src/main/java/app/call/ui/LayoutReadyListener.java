package app.call.ui;

import android.view.ViewTreeObserver;

public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CallFragment fragment;
    public final int index;

    public LayoutReadyListener(CallFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onGlobalLayout() {
        fragment.initVideoLayout(index);
        // Removed after the first layout pass, so the video layout is initialised only once per
        // registration.
        fragment.videoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
