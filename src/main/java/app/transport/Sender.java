/*
 * Sends one event of payload type T and takes a callback with it.
 */
package app.transport;

public interface Sender<T> {

    void send(Event<T> event, Callback callback); 
}
