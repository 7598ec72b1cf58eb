package app.signal.registry;

import app.signal.contract.SignalingListener;

/**
 * Holds the active signaling listener.
 */
public class SignalingRegistry {

    public static SignalingListener listener;

    /**
     * Registers the active SignalingListener instance; null is ignored.
     *
     * @param newListener Implementation of SignalingListener.
     */
    public static void setListener(SignalingListener newListener) {
        // Because null is skipped, the listener can be replaced through this method but never
        // cleared.
        if (newListener != null) {
            listener = newListener;
        }
    }
}
