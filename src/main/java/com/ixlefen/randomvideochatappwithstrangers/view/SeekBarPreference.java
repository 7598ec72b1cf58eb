package com.ixlefen.randomvideochatappwithstrangers.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ixlefen.randomvideochatappwithstrangers.R;

/**
 * A seek bar under the preference's title that stores its int under the key and shows it as the
 * summary. A drag is stored when the finger lifts; other changes at once.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

    /**
     * Above the 2000 the settings screen accepts, so a too high value can be chosen and refused.
     */
    public static final int MAX = 2500;
    public int value;
    public boolean tracking;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The XML default comes in as a string. A value that isn't a number throws
     * NumberFormatException here.
     */
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return Integer.parseInt(a.getString(index));
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, value is still its initial 0, so 0 is the fallback if nothing is stored
        // yet.
        saveValue(restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue);
    }

    @Override
    public CharSequence getSummary() {
        return String.valueOf(value);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(super.onCreateView(parent));
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setId(R.id.pref_seekbar);
        seekBar.setMax(MAX);
        layout.addView(seekBar);
        return layout;
    }

    @Override
    protected void onBindView(View view) {
        // The settings screen may have reset the stored value since the last bind.
        value = getPersistedInt(value);
        super.onBindView(view);
        SeekBar seekBar = view.findViewById(R.id.pref_seekbar);
        // The listener is detached so the bind itself never saves. A stored value above MAX would
        // otherwise come back clamped to 2500 and be written over.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Reads back what is stored, as a change listener may have replaced the value.
     */
    public void saveValue(int newValue) {
        persistInt(newValue);
        // For example, on the settings screen choosing 2400 stores and shows 500.
        value = getPersistedInt(newValue);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // During a drag only the thumb moves. The single save comes from onStopTrackingTouch.
        if (!tracking && progress != value) {
            saveValue(progress);
            // Re-binds the view so the summary shows what was stored, not the raw progress.
            notifyChanged();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        // Replays the final position with tracking off, so a drag is stored exactly once.
        onProgressChanged(seekBar, seekBar.getProgress(), true);
    }
}
