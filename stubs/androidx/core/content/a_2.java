package androidx.core.content;

import android.content.Context;

/**
 * Stand-in for androidx.core's ContextCompat, under the shrunk name the app calls (androidx.core
 * comes only as an AAR). On API 23 and later Context does the work itself.
 */
public class a_2 {
    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
