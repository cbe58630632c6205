// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the adapter delegate of ads.loader.AdLoader. Plain: no adapter.
package com.google.android.gms.internal.ads;

public class gw {
    public String a() {
        return "";
    }
}
