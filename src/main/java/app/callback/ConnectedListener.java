package app.callback;

/**
 * Told when a service client has connected.
 */
public interface ConnectedListener {
}
