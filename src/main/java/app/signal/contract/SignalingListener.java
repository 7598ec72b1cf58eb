package app.signal.contract;

/**
 * Told when a call becomes active or ends; SignalingRegistry holds one instance of it.
 */
public interface SignalingListener {
    void onCallStateChanged(boolean isCallActive);
}
