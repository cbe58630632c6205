// Stand-in for Firebase internals (the Firebase artifacts are AARs that no registry here serves as
// jars): its component Provider, under the name the project's copies (crash, app.analytics) import.
package dependency;

public interface Provider<T> {
    T get();
}
