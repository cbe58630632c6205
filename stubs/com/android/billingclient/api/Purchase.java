package com.android.billingclient.api;

/** Stand-in for Play Billing's Purchase (the library is not served here; the stand-in makes none). */
public abstract class Purchase {
    public abstract int getPurchaseState();

    public abstract String getPurchaseToken();
}
