package androidx.core.content;

import android.content.Context;

/**
 * Stand-in for androidx.core's ContextCompat (androidx.core comes only as an AAR). On API 23 and
 * later Context does the work itself.
 */
public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
