// Stand-in for the Google Mobile Ads SDK's internal utilities, under the name the project's copy
// (app.ads) imports; no registry here serves it. Plain: opens no URL, tags no view.
package app.util;

import android.content.Context;
import android.view.View;

public final class AdUtils {
    public static void handleUrl(Context context, String userAgent, String url) {
    }

    public static void tagView(View view, int kind, Object extra) {
    }
}
