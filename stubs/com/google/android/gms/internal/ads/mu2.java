// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the logger callback.
package com.google.android.gms.internal.ads;

public interface mu2 {
    void a(int event, long start, String info);

    void b(int event, long start);
}
