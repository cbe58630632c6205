package com.android.billingclient.api;

/** Stand-in for Play Billing's SkuDetails (the library is not served here; the stand-in makes none). */
public abstract class SkuDetails {
    public abstract String getPrice();
}
