package app.callback;

/**
 * Told when a service client could not connect (no members are called).
 */
public interface ConnectionFailedListener {
}
