package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads AdRequest and its Builder (the SDK is not served here).
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
