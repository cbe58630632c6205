/*
 * Builds a typed Sender for an endpoint, using the transformer to turn payloads into bytes.
 */
package app.transport;

public interface TransportFactory {
    <T> Sender<T> create(String endpoint, Class<T> payloadClass, Encoding encoding, Transformer<T, byte[]> transformer);
}
