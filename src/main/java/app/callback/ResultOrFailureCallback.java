package app.callback;

/**
 * Receives either a result or the failure that stopped it.
 */
public interface ResultOrFailureCallback<T> {

    void onSuccess(T result);

    void onFailure(Throwable t);
}
