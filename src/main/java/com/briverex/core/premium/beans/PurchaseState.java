package com.briverex.core.premium.beans;

/**
 * The state of a purchase. The order is stored (Purchase.purchaseState is saved as its position)
 * and matches the validation codes 0, 1, 2: new constants go at the end.
 */
public enum PurchaseState {
    PURCHASED, CANCELED, PENDING
}
