package dependency;

/**
 * A dependency that may become available later.
 */
public interface Deferred<T> {

    /**
     * The handler is called once the dependency is available (at once if it already is).
     */
    void whenAvailable(DeferredHandler<T> handler);

    interface DeferredHandler<T> {

        void handle(Provider<T> provider);
    }
}
