package app.net.callback;

import com.ixlefen.randomvideochatappwithstrangers.mylogin.MainLogin;
import com.ixlefen.randomvideochatappwithstrangers.receivers.NetworkReceiver;

import k.b_2;
import k.d_2;
import k.u;

/**
 * Callback whose success and failure handlers both do nothing with the result.
 */
public class ReceiverCallback implements d_2<MainLogin> {
    public final NetworkReceiver receiver;

    public ReceiverCallback(NetworkReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void a(b_2<MainLogin> call, u<MainLogin> response) {
    }

    @Override
    public void a(b_2<MainLogin> call, Throwable t) {

    }
}
