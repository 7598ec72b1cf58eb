/*
 * Shows the coin count from a MainLogin response in the fragment's coins text when the response
 * reports success; failed requests leave the text unchanged.
 */
package app.call.ui;

import com.ixlefen.randomvideochatappwithstrangers.mylogin.MainLogin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoinBalanceCallback implements Callback<MainLogin> {
    public final CallFragment fragment;

    public CoinBalanceCallback(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<MainLogin> call, Response<MainLogin> response) {
        try {
            // On an error response body() is null and this call throws; the catch prints the trace
            // and leaves the text as it was.
            if (response.body().isSuccess()) {
                fragment.coinsText.setText("" + response.body().getData().getCoin());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<MainLogin> call, Throwable t) {

    }
}
