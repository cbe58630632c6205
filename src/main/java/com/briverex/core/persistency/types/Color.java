/*
 * Holds an RGB color packed as 0xRRGGBB in a long so it can be stored as a single database number.
 * Constructors pack channels, percentages, an int or a hex string into that form, and the getters
 * unpack it by masking the low 24 bits.
 */
package com.briverex.core.persistency.types;

import java.io.Serializable;

public class Color implements Serializable, DatabaseLongValue {

	private long value;

	public Color() {
		this.value = 0;
	}

	public Color(double red, double green, double blue) {
		// Each percentage maps onto 0 to 255 and is truncated, e.g. 50 gives 255 * 50 / 100 = 127.
		this(convertToByte(red), convertToByte(green), convertToByte(blue));
	}

	public Color(int rgb) {
		this.value = rgb;
	}

	public Color(int red, int green, int blue) {
		// Red lands in bits 16 to 23, so (255, 128, 0) packs to 0xFF8000.
		this.value = ((red << 8 | green) << 8) | blue;
	}

	public Color(String hex) {
		this.value = Integer.parseInt(hex, 16);
	}

	private static int convertToByte(double percent) {
		return (int) (255 * percent / 100);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (!o.getClass().equals(Color.class)) {
			return false;
		}
		Color c = (Color) o;
		return c.value == this.value;
	}

	public int getBlue() {
		return ((int) value) & 0x0000ff;
	}

	@Override
	public long getDatabaseLongValue() {
		return value;
	}

	public int getGreen() {
		return (((int) value) & 0x00ff00) >> 8;
	}

	public String getHexString() {
		String h = Integer.toHexString((int) value);
		// Pads to six digits, e.g. pure green 0x00FF00 formats as ff00 and becomes 00ff00.
		while (h.length() < 6) {
			h = "0" + h;
		}
		return h;
	}

	public Integer getInteger() {
		return (int) value;
	}

	public double getPercentageBlue() {
		return getBlue() / 255d * 100;
	}

	public double getPercentageGreen() {
		return getGreen() / 255d * 100;
	}

	public double getPercentageRed() {
		return getRed() / 255d * 100;
	}

	public int getRed() {
		return (((int) value) & 0xff0000) >> 16;
	}

	@Override
	public int hashCode() {
		return Integer.valueOf((int) value).hashCode();
	}

	@Override
	public void setDatabaseLongValue(long value) {
		this.value = (int) value;
	}
}
