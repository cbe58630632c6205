// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the one-shot loader behind ads.loader.AdLoader.
// Plain: it loads nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;

public class nd0 {
    public nd0(Context context, AdFormat format, Object config) {
    }

    public void b(Object request) {
    }
}
