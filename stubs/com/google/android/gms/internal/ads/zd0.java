// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the click fallback config: j = enabled, k = URL templates.
package com.google.android.gms.internal.ads;

import java.util.List;

public class zd0 {
    public final boolean j;
    public final List<String> k;

    public zd0(boolean j, List<String> k) {
        this.j = j;
        this.k = k;
    }
}
