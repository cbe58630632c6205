package app.callback;

/**
 * Turns a ResultOrFailureCallback into a blocking call: get() waits for onSuccess and returns its
 * result, or rethrows the failure given to onFailure.
 */
public class ResultOrFailureBox<T> implements ResultOrFailureCallback<T> {

    private final ResultBox<Object> box = new ResultBox<>();
    private Throwable failure;

    @Override
    public void onSuccess(T result) {
        box.onResult(result);
    }

    @Override
    public void onFailure(Throwable t) {
        failure = t;
        box.onResult(null);
    }

    /**
     * @throws Throwable the failure, or TimeOutException when nothing arrived in time.
     */
    @SuppressWarnings("unchecked")
    public T get() throws Throwable {
        Object result = box.get();
        if (failure != null) throw failure;
        return (T) result;
    }
}
