package app.transport;

/**
 * The name of the format payloads are encoded in.
 */
public final class Encoding {
}
