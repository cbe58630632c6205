// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the signals object of an ad request.
package com.google.android.gms.internal.ads;

public class e00 {
}
