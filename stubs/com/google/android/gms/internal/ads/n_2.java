// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the fallback signal source (n() = usable, q() = warm up).
// Plain: its factory builds none.
package com.google.android.gms.internal.ads;

import android.content.Context;

public abstract class n_2 implements q_2 {
    public static n_2 m(String version, Context context, boolean enabled, boolean secondary) {
        return null;
    }

    public abstract boolean n();

    public abstract void q();
}
