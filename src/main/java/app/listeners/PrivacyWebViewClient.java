/*
 * WebView client for the mypripol screen that keeps every link inside the same WebView and hides
 * that screen's progress bar when a page finishes loading.
 */
package app.listeners;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.mypripol;

public class PrivacyWebViewClient extends WebViewClient {

    public final mypripol policyActivity;

    public PrivacyWebViewClient(mypripol policyActivity) {
        this.policyActivity = policyActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true marks the URL as handled, so the system doesn't pass it to another app.
        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs for every finished page, so once the first page loads the bar stays hidden.
        mypripol.getProgressBar(policyActivity).setVisibility(View.GONE);

    }
}
