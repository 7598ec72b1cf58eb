/*
 * Shows the privacy policy HTML bundled in the app's assets in a WebView, and wires the close icon
 * to a TermsCloseListener.
 */
package com.ixlefen.randomvideochatappwithstrangers.myactivities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.listeners.TermsCloseListener;

import com.ixlefen.randomvideochatappwithstrangers.R;

public class TermsAndConditionActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity_terms_and_condition);
		WebView webview = findViewById(R.id.webview);
		// The android_asset path reads the page from the app package, so no network is needed.
		webview.loadUrl("file:///android_asset/pripolicy.html");

		findViewById(R.id.ivClose).setOnClickListener(new TermsCloseListener(this));
	}
}
