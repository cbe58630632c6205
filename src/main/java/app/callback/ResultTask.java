package app.callback;

/**
 * A task that computes a result.
 */
@FunctionalInterface
public interface ResultTask<T> {

    T call();
}
