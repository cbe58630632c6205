// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the primary signal source. Plain: its factory builds none.
package com.google.android.gms.internal.ads;

import android.content.Context;

public abstract class t_2 implements q_2 {
    public static t_2 w(String version, Context context, boolean enabled, int mode) {
        return null;
    }
}
