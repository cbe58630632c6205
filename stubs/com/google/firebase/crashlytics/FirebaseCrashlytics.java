package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics (Google Maven only, not served here): nothing is reported.
 * c(String) is the app's name for log(String).
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void c(String message) {
    }

    public void setCustomKey(String key, String value) {
    }

    public void recordException(Throwable t) {
    }
}
