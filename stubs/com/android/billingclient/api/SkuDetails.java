package com.android.billingclient.api;

/** Stand-in for Play Billing's SkuDetails (the library is not served here). */
public class SkuDetails {
    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
