/*
 * Lists currencies whose symbols are translations keyed by each constant's name.
 */
package com.briverex.core.persistency.types;

import app.core.WebBridge;

public enum CurrencySymbol {

	DOLLAR, EURO, YEN, POUND, SWISS_FRANC, KRONA, RAND, REAL;

	public String getSymbol() {
		return WebBridge.translate("enum.CurrencySymbol." + name());
	}
}
