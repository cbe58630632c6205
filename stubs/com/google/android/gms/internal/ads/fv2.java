// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the readiness check of the secondary signals.
// Plain: never ready.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class fv2 {
    public fv2(Context context, lu2 logger, mu2 callback, boolean enabled) {
    }

    public boolean d(int mode) {
        return false;
    }
}
