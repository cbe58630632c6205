/*
 * Money amount held as a long count of cents, built from a double, a string or a raw cent value,
 * and displayed with up to sixteen digits before and always two after the comma.
 */
package com.briverex.core.persistency.types;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Price extends NumberNCN {

	public Price() {
	}

	/**
	 * Param e.g. 23.42, stored as 2342
	 */
	public static Price fromDouble(double amountEUR) {
		Price result = new Price();
		BigDecimal amountBigDecimal = BigDecimal.valueOf(amountEUR);
		// BigDecimal.valueOf works from the double's decimal text, so 23.425 becomes 2342.5 cents
		// and HALF_UP rounds that to 2343.
		BigDecimal amountCents = amountBigDecimal.scaleByPowerOfTen(2).setScale(0, RoundingMode.HALF_UP);
		result.setDatabaseLongValue(amountCents.toBigInteger().longValue());
		return result;
	}

	public Price(String value) {
		super(value);
	}

	public Price(long value) {
		setDatabaseLongValue(value);
	}

	@Override
	public boolean alwaysShowDigitsAfterComma() {
		return true;
	}

	@Override
	public int getNumberOfDigitsAfterComma() {
		return 2;
	}

	@Override
	public int getNumberOfDigitsBeforeComma() {
		return 16;
	}

	@Override
	public String postfix() {
		return null;
	}

	@Override
	public String prefix() {
		return null;
	}
}
