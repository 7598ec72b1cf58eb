package app.core2;

import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public class PingFailureCallback implements QBEntityCallback<Void> {

    public final PingReceiver receiver;

    public PingFailureCallback(PingReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(Void v, Bundle b) {
    }

    @Override
    public void onError(QBResponseException e) {
        // The listener is read from PingManager when the error arrives, not from the PingReceiver
        // held here, and is null after release.
        if (PingManager.getListener() != null) {
            PingManager.getListener().pingFailed();
        }
    }
}
