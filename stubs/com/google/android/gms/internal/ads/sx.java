// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the feature-flag keys read by app.ads.SignalCollector.
package com.google.android.gms.internal.ads;

public class sx {
    public static final sx y1 = new sx(), u1 = new sx(), z1 = new sx(), x1 = new sx(), v1 = new sx(),
            T1 = new sx(), V6 = new sx(), U6 = new sx(), H0 = new sx();
}
