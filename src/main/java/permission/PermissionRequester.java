package permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;

/**
 * Asks for runtime permissions. Before Android 6 they are granted at install, so the activity's
 * callback gets the grant at once.
 */
public class PermissionRequester {
    public interface PermissionCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static void request(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        } else if (activity instanceof PermissionCallback) {
            int[] granted = new int[permissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            ((PermissionCallback) activity).onRequestPermissionsResult(requestCode, permissions, granted);
        }
    }
}
