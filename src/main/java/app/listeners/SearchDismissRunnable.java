/*
 * Closes the search ad-loading dialog when the 2000 ms delay ends. Closing it fires the dialog's
 * dismiss listener, which carries the search on.
 */
package app.listeners;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.SearchActivity;

public class SearchDismissRunnable implements Runnable {

    public final SearchClickListener owner;

    public SearchDismissRunnable(SearchClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (SearchActivity.getAdLoadingDialog(owner.activity) != null)
            SearchActivity.getAdLoadingDialog(owner.activity).dismiss();
    }

}
