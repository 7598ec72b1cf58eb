/*
 * Retrofit callback for the user search in SearchActivity. A body whose success flag is true may
 * start a call to the returned user. Any other body hands control back to the activity to search
 * again. A network failure, or an exception while handling the response, restores the idle views.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import app.core2.PreferenceStore;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.SearchActivity;
import com.ixlefen.randomvideochatappwithstrangers.mylogin.MainLogin;
import com.ixlefen.randomvideochatappwithstrangers.utils.Consts;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchUserCallback implements Callback<MainLogin> {

    public final SearchActivity activity;

    public SearchUserCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<MainLogin> call, Response<MainLogin> response) {

        try {
            // getSuccess yields a Boolean; the null check stops unboxing from throwing, so a null
            // flag takes the else branch just like false.
            if (response.body().getSuccess() != null && response.body().getSuccess()) {
                // A call can start only while the chat session is logged in.
                if (activity.checkChatLoggedIn()) {

                    // A missing KEY_BUSY counts as busy (default true), so a call starts only when
                    // the stored flag is false. The flag is set true before startCall.
                    if (!PreferenceStore.getBoolean(PreferenceStore.KEY_BUSY, true, activity)) {
                        Log.d("search", "finduser");
                        PreferenceStore.putBoolean(PreferenceStore.KEY_BUSY, true, activity);
                        // Marking busy before startCall means a second response finds the flag
                        // true and starts no further call.
                        activity.startCall(true, response.body().getUser().getUserId());
                    }
                }

                // Runs whether or not a call was started, as long as every permission in
                // Consts.PERMISSIONS is granted.
                if (activity.permissionsChecker.checkPermissions(Consts.PERMISSIONS)) {
                    activity.onCallStateChanged(false);
                }


            } else {
                Log.d("searchfail", "falsecondoi   else");
                // Passes the miss back to the activity: invokeStartCallForUser runs first, then
                // startSearchIfIdle.
                SearchActivity.invokeStartCallForUser(activity);

                activity.startSearchIfIdle();

            }


        }catch (Exception e) {
            // An error answer has no body: the idle views come back as after a failure.
            e.printStackTrace();
            Log.d("searchfail", "falsecondoi   else" + e);
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<MainLogin> call, Throwable t) {
        Log.d("searchfail", "finduser");
        // The search-in-progress text is hidden, and the prompt and terms text are shown again.
        activity.searchText.setVisibility(View.INVISIBLE);
        activity.findStrangerText.setVisibility(View.VISIBLE);
        activity.termsText.setVisibility(View.VISIBLE);
    }
}
