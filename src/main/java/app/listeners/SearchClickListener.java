/*
 * Spends a coin and starts a stranger search on each click, putting an ad dialog and interstitial
 * before every second search. The coin count lives in PreferenceStore and defaults to 10. The
 * click counter lives in myApp, is shared across clicks and resets to 0 on the second.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import com.ixlefen.randomvideochatappwithstrangers.myApp;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.SearchActivity;

import app.core2.PreferenceStore;

public class SearchClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // At 5 the count drops to 4 without changing any views. At 0 it refills to 10, also
        // leaving the views alone. Any other value, such as 10 dropping to 9, shows the searching
        // views.
        if (PreferenceStore.getInt(PreferenceStore.KEY_COIN,10,activity) == 5){
            PreferenceStore.putInt(PreferenceStore.KEY_COIN, PreferenceStore.getInt(PreferenceStore.KEY_COIN,10,activity)-1,activity);
        }else if (PreferenceStore.getInt(PreferenceStore.KEY_COIN,10,activity) == 0){
            PreferenceStore.putInt(PreferenceStore.KEY_COIN,10,activity);
        }else {
            PreferenceStore.putInt(PreferenceStore.KEY_COIN, PreferenceStore.getInt(PreferenceStore.KEY_COIN,10,activity)-1,activity);
            activity.searchText.setVisibility(View.VISIBLE);
            activity.animationFrame.setVisibility(View.VISIBLE);
            activity.findStrangerText.setVisibility(View.INVISIBLE);
            activity.termsText.setVisibility(View.INVISIBLE);
        }
        // every second click shows the ad dialog before searching
        myApp.searchClickCount += 1;
        // The counter is read through the myApp class itself, so clicks from different
        // SearchActivity instances count together.
        if(myApp.searchClickCount == 2){
            myApp.searchClickCount = 0;
            if(SearchActivity.getAdLoadingDialog(activity) != null)
                SearchActivity.getAdLoadingDialog(activity).show();

            SearchActivity.setHandler(activity, new Handler());
            // The dialog closes after 2000 ms. Its dismiss listener then starts the search; with no
            // dialog to close, it runs at once.
            SearchActivity.getHandler(activity).postDelayed(new SearchDismissRunnable(this), 2000);

            if (SearchActivity.getAdLoadingDialog(activity) != null)
                SearchActivity.getAdLoadingDialog(activity).setOnDismissListener(new SearchDialogDismissListener(this));
            else
                new SearchDialogDismissListener(this).onDismiss(null);

        }
        else {
            // On odd clicks the search starts at once, whichever coin branch ran above.
            activity.startSearchIfIdle();

        }
    }
}
