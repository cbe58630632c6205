// Stand-in for Firebase internals (the Firebase artifacts are AARs that no registry here serves as
// jars): its Deferred component, under the name crash.nativebridge imports: the handler gets the
// provider once the component is available.
package dependency;

public interface Deferred<T> {
    void whenAvailable(DeferredHandler<T> handler);

    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
