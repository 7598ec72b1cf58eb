/*
 * Runs after the search ad dialog closes. If an interstitial is loaded, it shows the ad and leaves
 * the search to SearchInterstitialListener; if not, it starts the search at once.
 */
package app.listeners;

import android.content.DialogInterface;

public class SearchDialogDismissListener implements DialogInterface.OnDismissListener {

    public final SearchClickListener owner;

    public SearchDialogDismissListener(SearchClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.activity.interstitialAd.isAdLoaded()){
            owner.activity.interstitialAd.show();
            owner.activity.interstitialAd.setAdListener(new SearchInterstitialListener(this));
        }
        else {
            owner.activity.startSearchIfIdle();

        }
    }
}
