package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads AdapterStatus (the SDK is not served here).
 */
public interface AdapterStatus {
    enum State {}

    State getInitializationState();

    String getDescription();
}
