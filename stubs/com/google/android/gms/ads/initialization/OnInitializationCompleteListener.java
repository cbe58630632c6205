package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads OnInitializationCompleteListener (the app passes it as a
 * lambda, so only its shape matters; the SDK is not served here).
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
