/*
 * WebView client for the start activity that loads every clicked link in the same WebView;
 * returning true tells the WebView the URL was handled here.
 */
package app.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.start;

public class StartWebViewClient extends WebViewClient {

    public final start activity;

    public StartWebViewClient(start activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        view.loadUrl(url);

        return true;
    }
}
