// Stand-in for Google Play services tasks: the result of an operation that is already complete when handed out.
package com.google.android.gms.tasks;

public class Task<TResult> {
    public final boolean successful;
    public final TResult result;
    public final Exception exception;

    public Task(boolean successful, TResult result, Exception exception) {
        this.successful = successful;
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /** The task is already complete, so the listener is called at once, on the caller's (main) thread. */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
