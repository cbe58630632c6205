package app.callback;

/**
 * Told when a service client has connected (no members are called).
 */
public interface ConnectedListener {
}
