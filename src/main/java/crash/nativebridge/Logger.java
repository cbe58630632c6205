/*
 * One shared instance writes debug and info lines to the Android log, all under one fixed tag.
 */
package crash.nativebridge;

import android.util.Log;

/**
 * Logcat lines of the crash bridge.
 */
final class Logger {
    private static final Logger INSTANCE = new Logger();
    private static final String TAG = "FirebaseCrashlytics";

    static Logger getLogger() {
        return INSTANCE;
    }

    void debug(String message) {
        Log.d(TAG, message);
    }

    void info(String message) {
        Log.i(TAG, message);
    }
}
