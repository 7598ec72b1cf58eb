/*
 * Lets the user edit the app's settings through a SettingsFragment placed in R.id.container, and
 * checks the start bitrate value as it is saved. The activity listens to the fragment's
 * SharedPreferences only between onResume and onPause. When the start bitrate key changes, a value
 * of 0 or above 2000 is replaced with the default from resources, and the matching preference's
 * shown text is refreshed. The close icon is handled by a SettingsCloseListener.
 */
package com.ixlefen.randomvideochatappwithstrangers.myactivities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;

import app.util.ToastUtils;
import com.chat.app.ui.SettingsFragment;
import app.listeners.BaseActivity;
import app.listeners.SettingsCloseListener;

import com.ixlefen.randomvideochatappwithstrangers.R;
import com.ixlefen.randomvideochatappwithstrangers.view.SeekBarPreference;

public class SettingsActivity extends BaseActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Created in onCreate; onResume, onPause and updatePreferenceSummary all reach the preferences
   * through it.
   */
  public SettingsFragment preferenceFragment;
  /**
   * Resolved once from resources so that each change event can be matched with a plain string
   * compare.
   */
  public String startBitrateKey;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_activity_settings);

    preferenceFragment = new SettingsFragment();
    // replace rather than add, so the container holds only this fragment's view.
    getFragmentManager()
        .beginTransaction()
        .replace(R.id.container, preferenceFragment)
        .commit();

    startBitrateKey = getString(R.string.pref_startbitratevalue_key);

    findViewById(R.id.ivClose)
        .setOnClickListener(
            new SettingsCloseListener(this)
        );
  }

  @Override
  public void onPause() {
    // Unregistering here pairs with the register in onResume, so changes made while the screen is
    // hidden are not checked.
    super.onPause();
    preferenceFragment.getPreferenceScreen()
        .getSharedPreferences()
        .unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    preferenceFragment.getPreferenceScreen()
        .getSharedPreferences()
        .registerOnSharedPreferenceChangeListener(this);
  }

  // Implements OnSharedPreferenceChangeListener
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    // Any other key passes through with no check.
    if (key.equals(startBitrateKey)) {
      // If the key has no stored int yet, the default string resource is parsed as the fallback.
      int startBitrate = sharedPreferences.getInt(
          startBitrateKey,
          Integer
              .parseInt(
                  getString(R.string.pref_startbitratevalue_default)
              )
      );

      // Cases: 0 is reset with no message, 2500 shows the toast and is reset, and 1500 is kept.
      // The reset writes the key again, which fires this listener once more with the default
      // value.
      if (startBitrate == 0) {
        resetStartBitrate(sharedPreferences);
      } else if (startBitrate > 2000) {
        ToastUtils.showShortToast("Max value is:2000");
        resetStartBitrate(sharedPreferences);
      }
    }
  }


  /*
  Util
   */

  public final void resetStartBitrate(SharedPreferences sharedPreferences) {
    // apply() saves the value in the background; the summary refresh below reads the in-memory
    // value, which already holds the new number.
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt(startBitrateKey, Integer
        .parseInt(getString(R.string.pref_startbitratevalue_default)));
    editor.apply();

    updatePreferenceSummary(sharedPreferences, startBitrateKey);
  }

  /**
   * The preference type decides the update: an EditTextPreference gets new text, a
   * SeekBarPreference gets the stored int as its summary, and any other preference gets the stored
   * string as its summary.
   */
  public final void updatePreferenceSummary(SharedPreferences sharedPreferences, String key) {
    Preference updatedPref = preferenceFragment.findPreference(key);
    if (updatedPref instanceof EditTextPreference) {
      EditTextPreference editTextPreference = (EditTextPreference) updatedPref;
      editTextPreference.setText(sharedPreferences.getString(key, ""));
    } else
    if (updatedPref instanceof SeekBarPreference) {
      SeekBarPreference seekBarPreference = (SeekBarPreference) updatedPref;
      // Example: a stored 1000 shows as the summary "1000"; a missing key shows "0".
      seekBarPreference.setSummary(String.valueOf(sharedPreferences.getInt(key, 0)));
    } else {
      updatedPref.setSummary(sharedPreferences.getString(key, ""));
    }
  }
}
