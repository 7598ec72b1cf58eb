/*
 * Retrofit callback for a status request from SearchActivity whose result is ignored: the response
 * and failure handlers are both empty, so the request's outcome changes nothing on screen or in
 * state.
 */
package app.listeners;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.SearchActivity;
import com.ixlefen.randomvideochatappwithstrangers.mylogin.MainLogin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusUpdateCallback implements Callback<MainLogin> {

    public final SearchActivity activity;

    public StatusUpdateCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<MainLogin> call, Response<MainLogin> response) {

    }

    @Override
    public void onFailure(Call<MainLogin> call, Throwable t) {

    }
}
