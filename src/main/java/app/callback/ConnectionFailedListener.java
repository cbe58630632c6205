package app.callback;

/**
 * Told when a service client could not connect.
 */
public interface ConnectionFailedListener {
}
