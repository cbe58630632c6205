package androidx.core.app;

import android.app.Activity;

/**
 * Stand-in for androidx.core's ActivityCompat (androidx.core comes only as an AAR). On API 23 and
 * later Activity does the work itself; the answer arrives in the activity's
 * onRequestPermissionsResult.
 */
public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
