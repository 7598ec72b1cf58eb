package app.call.ui;

import android.view.View;

import app.core2.PreferenceStore;

import com.ixlefen.randomvideochatappwithstrangers.myApp;

public class NextClickListener implements View.OnClickListener {
    public final CallFragment fragment;

    public NextClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Ends this call and asks the search screen for the next stranger; busy is cleared first,
        // as the search starts only when this device is free.
        fragment.setControlsEnabled(false);
        // setControlsEnabled does not cover nextButton, so it is disabled here and a double tap
        // cannot hang up twice.
        fragment.nextButton.setEnabled(false);
        fragment.callCallbacks.hangUp();
        PreferenceStore.putBoolean(PreferenceStore.KEY_BUSY, false, v.getContext());
        // Without a search screen, no search starts.
        if (myApp.getInstance().searchActivity != null) {
            myApp.getInstance().searchActivity.startSearchIfIdle();
        }
    }
}
