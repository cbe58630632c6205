package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics (Google Maven only, not served here): nothing is reported.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
    }

    public void setCustomKey(String key, String value) {
    }

    public void recordException(Throwable t) {
    }
}
