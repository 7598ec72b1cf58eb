/*
 * Shows a menu screen with the action bar hidden, where the close button and two entries each get
 * a click listener. Each entry listener is given the screen class it is for, the privacy policy or
 * the settings.
 */
package com.ixlefen.randomvideochatappwithstrangers.myactivities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.MoreCloseListener;
import app.listeners.MoreEntryListener;

import com.ixlefen.randomvideochatappwithstrangers.R;

/**
 * Lists the screens that no other screen opens: the privacy policy and the settings.
 */
public class MoreActivity extends AppCompatActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_activity_more);
    // A theme without an action bar gives null here, so hiding is skipped.
    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }
    findViewById(R.id.ivClose).setOnClickListener(new MoreCloseListener(this));
    findViewById(R.id.tvMorePrivacy).setOnClickListener(new MoreEntryListener(this, mypripol.class));
    findViewById(R.id.tvMoreSettings)
        .setOnClickListener(new MoreEntryListener(this, SettingsActivity.class));
  }
}
