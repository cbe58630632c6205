package i;

import android.app.Activity;

/**
 * Stand-in for androidx.core's ActivityCompat, under the shrunk name the app calls (androidx.core
 * comes only as an AAR). On API 23 and later Activity does the work itself; the answer arrives in
 * the activity's onRequestPermissionsResult.
 */
public class a_2 {
    /** requestPermissions */
    public static void h(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
