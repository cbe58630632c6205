// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the logger wrapper handed to fv2.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class lu2 {
    public static lu2 b(Context context, it2 logger) {
        return new lu2();
    }
}
