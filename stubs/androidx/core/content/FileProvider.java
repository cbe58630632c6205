package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for androidx.core's FileProvider (an AAR on Google Maven only): builds the content URI
 * of a file under the given authority from its path relative to the app's files directory.
 */
public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = context.getFilesDir().toURI().relativize(file.toURI()).getPath();
        return new Uri.Builder().scheme("content").authority(authority).path(path).build();
    }
}
