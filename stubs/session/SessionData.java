// Stand-in for Firebase internals (the Firebase artifacts are AARs that no registry here serves as
// jars): Crashlytics' session data, under the name crash.nativebridge imports. Only used as a type.
package session;

public class SessionData {
}
