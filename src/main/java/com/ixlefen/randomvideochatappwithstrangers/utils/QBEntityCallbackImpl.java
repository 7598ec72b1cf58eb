package com.ixlefen.randomvideochatappwithstrangers.utils;

import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

/**
 * Callback base that does nothing; subclasses override what they need.
 */
public class QBEntityCallbackImpl<T> implements QBEntityCallback<T> {

    /**
     * Both methods ignore their input, so an error is lost unless a subclass overrides onError.
     */
    @Override
    public void onSuccess(T result, Bundle params) {
    }

    @Override
    public void onError(QBResponseException e) {
    }
}
