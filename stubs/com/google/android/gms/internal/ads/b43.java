// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: a future.
package com.google.android.gms.internal.ads;

public interface b43 {
}
