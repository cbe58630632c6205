// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the feature-flag registry. Plain: every flag is off.
package com.google.android.gms.internal.ads;

public class dt {
    private static final dt INSTANCE = new dt();

    public static dt c() {
        return INSTANCE;
    }

    public boolean c(sx flag) {
        return false;
    }
}
