/*
 * Retrofit callback for a MainLogin request from WatchService. Responses are ignored, and a
 * failure shows a short toast with the error message, using the service as the context.
 */
package app.service.callback;

import android.widget.Toast;

import com.ixlefen.randomvideochatappwithstrangers.mylogin.MainLogin;
import com.ixlefen.randomvideochatappwithstrangers.service.WatchService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WatchServiceCallback implements Callback<MainLogin> {
    public final WatchService service;

    public WatchServiceCallback(WatchService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Call<MainLogin> call, Response<MainLogin> response) {
    }

    @Override
    public void onFailure(Call<MainLogin> call, Throwable t) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to the toast.
        Toast.makeText(service, "" + t.getMessage(), Toast.LENGTH_SHORT).show();

    }
}
