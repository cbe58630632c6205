package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads FullScreenContentCallback (the SDK is not served here).
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
