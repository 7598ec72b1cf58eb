/*
 * Relays the result of an asynchronous user sign-in to CallService. On success it calls
 * CallService.handleLoginSuccess with the held service. On failure it logs the error and passes
 * false and an error text to CallService.sendLoginResult.
 */
package app.call.callback;

import android.os.Bundle;
import android.util.Log;

import com.ixlefen.randomvideochatappwithstrangers.services.CallService;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

public class CallServiceLoginCallback implements QBEntityCallback<QBUser> {
    public final CallService service;

    public CallServiceLoginCallback(CallService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(QBUser user, Bundle args) {
        Log.d(CallService.getTag(), "login onSuccess");
        CallService.handleLoginSuccess(service);
    }

    @Override
    public void onError(QBResponseException e) {
        Log.d(CallService.getTag(), "login onError " + e.getMessage());
        // When the exception has no message, the fixed text "Login error" is sent instead, so the
        // reported text is never null.
        CallService.sendLoginResult(service, false, (e.getMessage() != null)
                ? e.getMessage() : "Login error");
    }
}
