/*
 * Waits for a global layout pass of the fragment's video layout, then builds the video grid with
 * the given column count and unregisters itself.
 */
package app.call.ui;

import android.view.ViewTreeObserver;

public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CallFragment fragment;
    public final int columns;

    public LayoutReadyListener(CallFragment fragment, int columns) {
        this.fragment = fragment;
        this.columns = columns;
    }

    @Override
    public void onGlobalLayout() {
        fragment.initVideoLayout(columns);
        // Removing the listener stops initVideoLayout from running again on later layout passes.
        fragment.videoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
