package app.callback;

import java.io.Serializable;

/**
 * Receives one result. Serializable, because a pending callback may be stored with the state.
 */
@FunctionalInterface
public interface ResultCallback<T> extends Serializable {

    void onResult(T result);
}
