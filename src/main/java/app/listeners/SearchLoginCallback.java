package app.listeners;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.SearchActivity;
import com.ixlefen.randomvideochatappwithstrangers.mylogin.MainLogin;

import k.b_2;
import k.d_2;
import k.u;

/**
 * Both callbacks are empty, so this call's responses and failures are discarded.
 */
public class SearchLoginCallback implements d_2<MainLogin> {

    public final SearchActivity activity;

    public SearchLoginCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<MainLogin> call, u<MainLogin> response) {

    }

    @Override
    public void a(b_2<MainLogin> call, Throwable t) {

    }
}
