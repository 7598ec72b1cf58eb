/*
 * Retrofit callback for a MainLogin request made on behalf of NetworkReceiver. Both handlers are
 * empty, so the result is discarded and the held receiver is not used.
 */
package app.net.callback;

import com.ixlefen.randomvideochatappwithstrangers.mylogin.MainLogin;
import com.ixlefen.randomvideochatappwithstrangers.receivers.NetworkReceiver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiverCallback implements Callback<MainLogin> {
    public final NetworkReceiver receiver;

    public ReceiverCallback(NetworkReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onResponse(Call<MainLogin> call, Response<MainLogin> response) {
    }

    @Override
    public void onFailure(Call<MainLogin> call, Throwable t) {

    }
}
