// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: an async function from a value to a future.
package com.google.android.gms.internal.ads;

public interface z23 {
    b43 a(Object obj) throws Exception;
}
