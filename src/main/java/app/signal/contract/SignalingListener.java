package app.signal.contract;

/**
 * Marker interface with no methods; SignalingRegistry holds one instance of it.
 */
public interface SignalingListener {
}
