/*
 * onSuccess logs the ids of the push's recipients and onError logs the exception message, both
 * under one tag; neither retries nor rethrows.
 */
package app.listeners;

import android.os.Bundle;
import android.util.Log;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.messages.model.QBEvent;

/**
 * Only logs whether the call push was sent.
 */
public class PushEventCallback implements QBEntityCallback<QBEvent> {

    @Override
    public void onSuccess(QBEvent event, Bundle bundle) {
        Log.d("PushNotificationSender", "Call push sent to " + event.getUserIds());
    }

    @Override
    public void onError(QBResponseException e) {
        Log.e("PushNotificationSender", "Call push not sent " + e.getMessage());
    }
}
