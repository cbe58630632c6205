/*
 * Fixed-point percentage that keeps its value as a long in hundredths of a percent, so 21.5% is
 * held as 2150. The factories convert from a percent number or from a fraction, and the overrides
 * display it with up to three digits before and two after the comma, followed by a % sign.
 */
package com.briverex.core.persistency.types;

public class Percentage extends NumberNCN {

	public Percentage() {
	}

	/**
	 * param e.g. 21 for 21%
	 */
	public static Percentage of(double percent) {
		Percentage result = new Percentage();
		// Stored in hundredths of a percent, so of(21) stores 2100, rounded to the nearest
		// hundredth.
		result.setDatabaseLongValue(Math.round(percent * 100));
		return result;
	}

	/**
	 * Param e.g. 0.21 for 21%
	 */
	public static Percentage ofFraction(double fraction) {
		Percentage result = new Percentage();
		// Fractions are scaled by 10000 so they land on the same hundredths-of-a-percent scale:
		// ofFraction(0.215) stores 2150, the same as of(21.5).
		result.setDatabaseLongValue(Math.round(fraction * 10000));
		return result;
	}

	public NumberNCN calulatePercentageOf(NumberNCN value) {
		NumberNCN product = value.multiplyBy(this);
		return product.divideBy(new NaturalNumber(100L));
	}

	public double doubleValue() {
		return getDatabaseLongValue() / 100.0;
	}

	public double getFraction() {
		return doubleValue() / 100.0;
	}

	public Percentage(String value) {
		super(value);
	}

	@Override
	public boolean alwaysShowDigitsAfterComma() {
		return false;
	}

	@Override
	public int getNumberOfDigitsAfterComma() {
		return 2;
	}

	@Override
	public int getNumberOfDigitsBeforeComma() {
		return 3;
	}

	@Override
	public String postfix() {
		return "%";
	}

	@Override
	public String prefix() {
		return null;
	}

}
