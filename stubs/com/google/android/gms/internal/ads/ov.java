// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the video-controller handle of an ad.
package com.google.android.gms.internal.ads;

public class ov {
}
