// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the error log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class rj0 {
    public static void g(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
