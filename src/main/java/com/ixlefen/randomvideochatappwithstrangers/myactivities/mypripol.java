/*
 * Shows the privacy policy web page in a WebView under a toolbar that has an up arrow. A progress
 * bar is exposed through a static accessor for outside code. The up arrow runs the normal back
 * behaviour.
 */
package com.ixlefen.randomvideochatappwithstrangers.myactivities;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listeners.PrivacyWebViewClient;

import com.ixlefen.randomvideochatappwithstrangers.R;

public class mypripol extends AppCompatActivity {
  public String policyUrl =
      "https://policy.example/privacy-policy";
  public WebView webView;
  public ProgressBar progressBar;

  /**
   * Takes the activity as an argument, so code holding only a mypripol reference can reach its
   * progress bar.
   */
  public static ProgressBar getProgressBar(mypripol activity) {
    return activity.progressBar;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_activity_privacy_policy);

    // Set up the toolbar
    Toolbar toolbar = findViewById(R.id.toolbar_call);
    setSupportActionBar(toolbar);
    // getSupportActionBar() is not null here because setSupportActionBar was just called.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle("Privacy Policy");

    // Initialize WebView and ProgressBar
    webView = findViewById(R.id.webViewPrivacy);
    progressBar = findViewById(R.id.progressBarPrivacy);

    // Load the privacy policy URL in the WebView
    loadPage(policyUrl);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // This will handle the back arrow press in the toolbar
      onBackPressed();
    }
    // The call still falls through to super after onBackPressed for the home item.
    return super.onOptionsItemSelected(item);
  }

  public final void loadPage(String url) {
    // The client is set before loadUrl so that it receives events for the first load too.
    // JavaScript is enabled for each page loaded here.
    webView.setWebViewClient(new PrivacyWebViewClient(this));
    webView.getSettings().setJavaScriptEnabled(true);
    webView.loadUrl(url);
  }
}
