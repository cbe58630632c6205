// Stand-in for Play services (play-services-base is an AAR that no registry here serves as a
// jar): its TaskCompletionSource, under the name the project's copy (app.telemetry) imports.
// Plain: the result goes nowhere.
package app.async;

public class AsyncResultSource<T> {
    public void setResult(T result) {
    }
}
