package com.briverex.core.premium.beans;

/**
 * State of a purchase as the validation service reports it; the name forms the text key
 * premium.purchases.state.NAME.
 */
public enum PurchaseState {
	PURCHASED, CANCELED, PENDING
}
