// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the signal config (j = version passed to the factories, m = enabled).
package com.google.android.gms.internal.ads;

public class wj0 {
    public String j;
    public boolean m;
}
