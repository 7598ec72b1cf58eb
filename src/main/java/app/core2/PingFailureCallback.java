package app.core2;

import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public class PingFailureCallback implements QBEntityCallback<Void> {

    public final PingSession listener;

    public PingFailureCallback(PingSession listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Void v, Bundle b) {
    }

    @Override
    public void onError(QBResponseException e) {
        // The listener is read from PingManager when the error arrives, not from the PingSession
        // held here, and is null after release.
        if (PingManager.getListener() != null) {
            PingManager.getListener().pingFailed();
        }
    }
}
