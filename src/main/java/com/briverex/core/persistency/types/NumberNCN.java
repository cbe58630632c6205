/*
 * Fixed-point decimal number stored as a long scaled by 10 to the power of the subclass's digits
 * after the comma, e.g. 12.50 with two such digits is 1250. Subclasses supply the digit limits, an
 * optional prefix and postfix, and whether trailing zeros are shown. The String constructor parses
 * localized text into that long, and toStringWithoutPrefixAndPostfix formats it back. Arithmetic
 * turns both operands into BigDecimal through that formatted text, rounds half up to this
 * instance's scale and builds a new instance of the same class through its no-argument
 * constructor.
 */
package com.briverex.core.persistency.types;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import app.core.WebBridge;
import app.core.AppFacade;

public abstract class NumberNCN implements Serializable, Comparable<NumberNCN>, DatabaseLongValue {

	private final String decimalSeperator;

	private final String groupingSeperator;

	private long value;

	public NumberNCN() {
		// Separators are fixed per instance at construction: translated when a screen exists,
		// otherwise a period and a comma.
		if (AppFacade.getScreen() != null) {
			this.decimalSeperator = WebBridge.translate("application.decimalSeperator");
			this.groupingSeperator = WebBridge.translate("application.groupingSeperator");
		} else {
			this.decimalSeperator = ".";
			this.groupingSeperator = ",";
		}
	}

	public NumberNCN(String string) {
		this();
		// Null or blank text leaves 0.
		if (string != null) {
			// A grouping separator followed by exactly two trailing digits is read as a
			// decimal separator, e.g. "120,00" becomes 120.00 when the grouping
			// separator is a comma.

			if (string.length() > 2 && string.charAt(string.length() - 3) == this.groupingSeperator.charAt(0)
					&& containsOnly(string.substring(string.length() - 2), "0123456789")) {
				string = string.substring(0, string.length() - 3) + this.decimalSeperator
						+ string.substring(string.length() - 2);
			}

			// Grouping separators, prefix and postfix are removed anywhere in the text before the
			// sign and digits are read.
			string = string.replace(this.groupingSeperator, "");
			if (prefix() != null) {
				string = string.replace(prefix(), "");
			}
			if (postfix() != null) {
				string = string.replace(postfix(), "");
			}
			string = string.trim();
			// Text that held only prefix, postfix, separators or spaces leaves the value at 0.
			if (string.length() == 0) {
				return;
			}
			boolean negativeValue = false;
			if (string.charAt(0) == '-') {
				negativeValue = true;
				string = string.substring(1);
			}
			// Only the first character of the decimal separator is searched for.
			int decimalSeperatorPosition = string.indexOf(this.decimalSeperator.charAt(0));
			String decimals;
			if (decimalSeperatorPosition == -1) {
				decimals = "";
			} else {
				decimals = string.substring(decimalSeperatorPosition + 1);
				string = string.substring(0, decimalSeperatorPosition);
			}
			// Any other character, including a second minus or a second decimal separator left in
			// the decimals, makes the text invalid.
			if (!containsOnly(string, "0123456789")) {
				throw new IllegalArgumentException();
			}
			if (!containsOnly(decimals, "0123456789")) {
				throw new IllegalArgumentException();
			}
			// Leading zeros are dropped so they do not count against the digit limit, e.g. 007 is
			// checked as 7.
			while (string.length() > 0 && string.charAt(0) == '0') {
				string = string.substring(1);
			}
			if (string.equals("")) {
				string = "0";
			}
			// Trailing zeros are dropped so 1.50 still fits a one-digit scale.
			while (decimals.length() > 0 && decimals.charAt(decimals.length() - 1) == '0') {
				decimals = decimals.substring(0, decimals.length() - 1);
			}
			if (string.length() > getNumberOfDigitsBeforeComma()) {
				throw new IllegalArgumentException();
			}
			if (decimals.length() > getNumberOfDigitsAfterComma()) {
				throw new IllegalArgumentException();
			}
			// Pads the fraction to the scale, e.g. with two digits 12.5 becomes 12 and 50, stored
			// as 1250, and -12.5 as -1250.
			while (decimals.length() < getNumberOfDigitsAfterComma()) {
				decimals = decimals + "0";
			}

			this.value = Long.parseLong((negativeValue ? "-" : "") + string + decimals);
		}
	}

	public NumberNCN add(NumberNCN b) {
		BigDecimal x = this.toBigDecimal();
		BigDecimal y = b.toBigDecimal();
		BigDecimal z = x.add(y);
		// The result takes this operand's scale and class even when those of b differ.
		z = z.setScale(getNumberOfDigitsAfterComma(), RoundingMode.HALF_UP);
		return newInstance(z);
	}

	private boolean containsOnly(String value, String validCharacters) {
		for (int i = 0; i < value.length(); i++) {
			if (validCharacters.indexOf(value.charAt(i)) == -1) {
				return false;
			}
		}
		return true;
	}

	public abstract boolean alwaysShowDigitsAfterComma();

	/**
	 * 
	 * @return -1 if less, 0 if equal, 1 if more
	 */
	@Override
	public int compareTo(NumberNCN o) {
		// Raw longs are compared, so the order is numeric only when both sides share a scale.
		return Long.compare(this.value, o.value);
	}

	public NumberNCN divideBy(NumberNCN b) {
		BigDecimal x = this.toBigDecimal();
		BigDecimal y = b.toBigDecimal();
		// This divide keeps the scale of x, already set to this instance's digits, rounding half
		// up; a zero divisor throws ArithmeticException.
		BigDecimal z = x.divide(y, RoundingMode.HALF_UP);
		z = z.setScale(getNumberOfDigitsAfterComma(), RoundingMode.HALF_UP);
		return newInstance(z);
	}

	@Override
	public boolean equals(Object object) {
		// Exact class match, so two subclasses holding the same long are not equal.
		if (object == null || !object.getClass().equals(this.getClass())) {
			return false;
		}
		NumberNCN n = (NumberNCN) object;
		return n.value == this.value;
	}

	@Override
	public long getDatabaseLongValue() {
		return value;
	}

	public abstract int getNumberOfDigitsAfterComma();

	public abstract int getNumberOfDigitsBeforeComma();

	public long getValue() {
		return value;
	}

	@Override
	public int hashCode() {
		return Long.valueOf(value).hashCode();
	}

	public NumberNCN multiplyBy(NumberNCN b) {
		BigDecimal x = this.toBigDecimal();
		BigDecimal y = b.toBigDecimal();
		BigDecimal z = x.multiply(y);
		z = z.setScale(getNumberOfDigitsAfterComma(), RoundingMode.HALF_UP);
		return newInstance(z);
	}

	@Override
	public void setDatabaseLongValue(long value) {
		this.value = value;
	}

	public void setValue(long value) {
		this.value = value;
	}

	public NumberNCN subtract(NumberNCN b) {
		BigDecimal x = this.toBigDecimal();
		BigDecimal y = b.toBigDecimal();
		BigDecimal z = x.subtract(y);
		z = z.setScale(getNumberOfDigitsAfterComma(), RoundingMode.HALF_UP);
		return newInstance(z);
	}

	public BigDecimal toBigDecimal() {
		BigDecimal result = null;

		// Builds from the display text, turning localized separators into plain digits and a
		// period, e.g. 1,234.5 becomes 1234.5.
		result = new BigDecimal(toStringWithoutPrefixAndPostfix()//
				.replace(this.groupingSeperator, //
						"")//
				.replace(this.decimalSeperator, //
						"."));

		// Restores the full scale, since the display text may have dropped trailing zeros.
		result = result.setScale(getNumberOfDigitsAfterComma(), RoundingMode.HALF_UP);

		return result;
	}

	public abstract String postfix();

	public abstract String prefix();

	private NumberNCN newInstance(BigDecimal z) {
		try {
			// The subclass needs an accessible no-argument constructor, or the reflective call
			// fails.
			NumberNCN n = this.getClass().getDeclaredConstructor().newInstance();
			// the stored value is the number shifted by the digits after the comma
			n.setDatabaseLongValue(z.scaleByPowerOfTen(getNumberOfDigitsAfterComma()).longValue());
			return n;
		} catch (InvocationTargetException e) {
			throw (IllegalArgumentException) e.getCause();
		} catch (InstantiationException | IllegalAccessException | NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public String toString() {
		String value = toStringWithoutPrefixAndPostfix();

		if (prefix() != null) {
			value = prefix() + value;
		}
		if (postfix() != null) {
			value = value + postfix();
		}
		return value;

	}

	public String toStringWithoutPrefixAndPostfix() {
		String value;
		boolean negativeValue;
		int digitsAfterComma = getNumberOfDigitsAfterComma();

		value = "" + this.getValue();

		if (value.charAt(0) == '-') {
			value = value.substring(1);
			negativeValue = true;
		} else {
			negativeValue = false;
		}
		// Left-pads so there are at least as many digits as the scale, e.g. 5 at two digits
		// becomes 05 and reads 0.05.
		while (value.length() - digitsAfterComma < 0) {
			value = "0" + value;
		}
		String before = value.substring(0, value.length() - digitsAfterComma);
		if (before.length() == 0) {
			before = "0";
		} else {
			// Groups thousands with the instance's grouping character, e.g. 1234567 becomes
			// 1,234,567.
			DecimalFormat format = new DecimalFormat("###,##0");
			DecimalFormatSymbols dfs = new DecimalFormatSymbols();
			dfs.setGroupingSeparator(this.groupingSeperator.charAt(0));
			format.setDecimalFormatSymbols(dfs);
			before = format.format(Long.parseLong(before));
		}
		String after = value.substring(value.length() - digitsAfterComma);
		value = before + this.decimalSeperator + after;
		if (value.charAt(0) == this.decimalSeperator.charAt(0)) {
			value = "0" + value;
		}
		if (!alwaysShowDigitsAfterComma()) {
			// Trailing zeros go, so 12.50 shows as 12.5 and 12.00 as 12. with a separator the next
			// step removes; at a scale of 0 the text ends in the separator, so integer zeros such
			// as those in 100 stay.
			while (value.charAt(value.length() - 1) == '0') {
				value = value.substring(0, value.length() - 1);
			}
		}
		// in case decimal seperator is last character it needs to be removed
		if (value.charAt(value.length() - 1) == this.decimalSeperator.charAt(0)) {
			value = value.substring(0, value.length() - 1);
		}
		if (negativeValue) {
			value = "-" + value;
		}

		return value;
	}

}
