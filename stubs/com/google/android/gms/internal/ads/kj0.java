// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the "on the main thread?" check.
package com.google.android.gms.internal.ads;

import android.os.Looper;

public class kj0 {
    public static boolean n() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
