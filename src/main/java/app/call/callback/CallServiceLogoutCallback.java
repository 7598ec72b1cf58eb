/*
 * Ends a logout by destroying the chat service that CallService.getChatService returns for the
 * held service. This happens whether the logout succeeded or failed; on failure the error message
 * is logged first.
 */
package app.call.callback;

import android.os.Bundle;
import android.util.Log;

import com.ixlefen.randomvideochatappwithstrangers.services.CallService;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public class CallServiceLogoutCallback implements QBEntityCallback<Void> {
    public final CallService service;

    public CallServiceLogoutCallback(CallService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Void result, Bundle b) {
        CallService.getChatService(service).destroy();
    }

    @Override
    public void onError(QBResponseException e) {
        Log.d(CallService.getTag(), "logout onError " + e.getMessage());
        // Destroying here as well means a failed logout still tears the chat service down.
        CallService.getChatService(service).destroy();
    }
}
