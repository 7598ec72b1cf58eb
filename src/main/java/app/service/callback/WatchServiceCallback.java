package app.service.callback;

import android.widget.Toast;

import com.ixlefen.randomvideochatappwithstrangers.mylogin.MainLogin;
import com.ixlefen.randomvideochatappwithstrangers.service.WatchService;

import k.b_2;
import k.d_2;
import k.u;

public class WatchServiceCallback implements d_2<MainLogin> {
    public final WatchService service;

    public WatchServiceCallback(WatchService service) {
        this.service = service;
    }

    /**
     * Successful responses are not acted on.
     */
    @Override
    public void a(b_2<MainLogin> call, u<MainLogin> response) {
    }

    @Override
    public void a(b_2<MainLogin> call, Throwable t) {
        // Prefixing with "" turns a null message into the text "null" instead of passing null to
        // makeText.
        Toast.makeText(service, "" + t.getMessage(), Toast.LENGTH_SHORT).show();

    }
}
