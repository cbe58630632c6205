// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the flag-registry initialisation. Plain: nothing to set up.
package com.google.android.gms.internal.ads;

public class bt {
    public static void a() {
    }
}
