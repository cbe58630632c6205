package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads AdapterStatus, with the shrunk member names the app calls
 * (the SDK is not served here).
 */
public interface AdapterStatus {
    enum State {}

    /** getInitializationState */
    State b();

    /** getDescription */
    String a();
}
