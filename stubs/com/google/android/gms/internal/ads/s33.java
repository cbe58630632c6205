// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the immediate-future factory. Plain: gives no future.
package com.google.android.gms.internal.ads;

public class s33 {
    public static b43 a(Object value) {
        return null;
    }
}
