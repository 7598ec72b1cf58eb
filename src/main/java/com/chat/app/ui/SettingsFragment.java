/*
 * Loads R.xml.preferences into the screen in onCreate; PreferenceFragment then reads and saves the
 * values itself.
 */
package com.chat.app.ui;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.ixlefen.randomvideochatappwithstrangers.R;

/**
 * The preference screen that SettingsActivity hosts.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
