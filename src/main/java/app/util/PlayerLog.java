/*
 * Writes an error message and its throwable to the Android log under a fixed tag.
 */
package app.util;

import android.util.Log;

public final class PlayerLog {
    public static void logError(final String message, final Throwable throwable) {
        Log.e("YouTubeAndroidPlayerAPI", message, throwable);
    }
}
