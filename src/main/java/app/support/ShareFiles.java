/*
 * Keeps files in a shareDirectory folder under the app's internal files directory and turns them
 * into content URIs through FileProvider, using the authority package name plus .fileprovider.
 * Both steps read the activity held in the main application's process data, so one must be set
 * before they are called.
 */
package app.support;

import android.app.Activity;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.briverex.android.MainApplication;

import java.io.File;

public class ShareFiles {
    private static File shareDirectory() {
        final Activity activity = MainApplication.getMainApplication().processData.activity;
        return new File(activity.getFilesDir(), "shareDirectory/");
    }

    public static File shareFile(final String fileName) {
        return new File(shareDirectory(), fileName);
    }

    public static Uri getShareUri(final File file) {
        final Activity activity = MainApplication.getMainApplication().processData.activity;
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }
}
