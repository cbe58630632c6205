/*
 * Unit conversions to milliseconds that chain down to secondsToMillis; e.g. daysToMillis(1) =
 * 24·60·60·1000 = 86400000.
 */
package app.util;

public class TimeConverter {
	public static long daysToMillis(long days) {
		return hoursToMillis(days * 24);
	}
	
	public static long hoursToMillis(long hours) {
		return minutesToMillis(hours * 60);
	}
	
	public static long minutesToMillis(long minutes) {
		return secondsToMillis(minutes * 60);
	}

	/**
	 * A month is taken as 31 days and a year as 366 days; these two methods return a boxed Long.
	 */
	public static Long monthsToMillis(long months) {
		return daysToMillis(months * 31);
	}

	public static Long yearsToMillis(long years) {
		return daysToMillis(years * 366);
	}

	public static long secondsToMillis(long seconds) {
		return seconds * 1000;
	}
}
