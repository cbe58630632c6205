/*
 * Maps a payload to another type, such as payload to bytes.
 */
package app.transport;

public interface Transformer<T, U> {

    U apply(T payload);
}
