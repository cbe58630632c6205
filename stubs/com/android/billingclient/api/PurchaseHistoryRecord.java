package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's PurchaseHistoryRecord (the library is not served here; the stand-in
 * makes none).
 */
public abstract class PurchaseHistoryRecord {
    public abstract List<String> getSkus();

    public abstract long getPurchaseTime();

    public abstract String getPurchaseToken();
}
