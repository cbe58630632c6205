/*
 * Clock time without a date, packed into one long as hour times 100 plus minute, which is also the
 * value written to and read from the database. The getters and setters split and rebuild that
 * packing, and getTimeTodayDate places it on the current day.
 */
package com.briverex.core.persistency.types;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

/**
 * Time as in 5:48pm. There is no representation of dates / days.
 */
public class TimeOfDay implements Serializable, DatabaseLongValue {

	private static final long HOUR_MULTIPLIER = 100;

	/**
	 * Internal represetation of the time: 1748 stands for five PM and 48 minutes.
	 */
	private long value = 0;

	public TimeOfDay() {
	}

	@Override
	public long getDatabaseLongValue() {
		return value;
	}

	public long getHour() {
		return value / HOUR_MULTIPLIER;
	}

	public long getMinute() {
		return value % HOUR_MULTIPLIER;
	}

	public Date getTimeTodayDate() {
		GregorianCalendar cal = new GregorianCalendar();
		// Starts from now in the default time zone, then overwrites hour and minute and zeroes
		// seconds and milliseconds so only the stored time remains.
		cal.setTime(new Date());
		cal.set(Calendar.HOUR_OF_DAY, (int) getHour());
		cal.set(Calendar.MINUTE, (int) getMinute());
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	@Override
	public void setDatabaseLongValue(long databaseLongValue) {
		this.value = databaseLongValue;
	}

	public void setHour(long hour) {
		// rest keeps only the minutes, so setHour(9) on 1748 gives 48 + 900 = 948.
		long rest = value - (getHour() * HOUR_MULTIPLIER);
		value = rest + hour * HOUR_MULTIPLIER;
	}

	public void setMinute(long minute) {
		// rest keeps only the hour part, so setMinute(5) on 1748 gives 1700 + 5 = 1705.
		long rest = value - getMinute();
		value = rest + minute;
	}

	@Override
	public int hashCode() {
		return Objects.hash(value);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TimeOfDay other = (TimeOfDay) obj;
		if (value != other.value)
			return false;
		return true;
	}
}
