/*
 * Integer variant of NumberNCN with no digits after the comma, up to sixteen before and no prefix
 * or postfix, so the stored long is the number itself.
 */
package com.briverex.core.persistency.types;

public class NaturalNumber extends NumberNCN {

	public NaturalNumber() {

	}

	public NaturalNumber(long value) {
		this.setDatabaseLongValue(value);
	}

	public NaturalNumber(String string) {
		super(string);
	}

	@Override
	public boolean alwaysShowDigitsAfterComma() {
		return false;
	}

	@Override
	public int getNumberOfDigitsAfterComma() {
		return 0;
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
