/*
 * Sends each message or error both to the Android log under the WIKIT tag and to the Firebase
 * Crashlytics log, so the text shows up with later crash reports.
 */
package app.support;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;

import app.core.PlatformBackend;

public class AppLog {
    public static void info(final String text) {
        Log.i("WIKIT", text);
        FirebaseCrashlytics.getInstance().log(text);
    }

    public static void error(final Throwable t) {
        Log.e("WIKIT", "error", t);
        String stackTrace = PlatformBackend.stackTraceToString(t);
        FirebaseCrashlytics.getInstance().log(stackTrace);
    }

    /**
     * Logs like error, then attaches the current time and the full stack trace as custom keys and
     * records the throwable as a non-fatal Crashlytics report.
     */
    public static void recordException(final Throwable t) {
        error(t);

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("time", new Date().toString());
        crashlytics.setCustomKey("stackTrace", PlatformBackend.stackTraceToString(t));
        crashlytics.recordException(t);
    }
}
