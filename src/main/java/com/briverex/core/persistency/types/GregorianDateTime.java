/*
 * Represents a moment to the minute as the long yyyyMMddHHmm in UTC, e.g. 202002291305 for 13:05
 * UTC on February 29, 2020. Conversions between that long and a Date go through a formatter fixed
 * to UTC, and arithmetic runs on a UTC calendar before producing a new instance. The
 * time-zone-aware getters and setter translate between the stored UTC digits and the app time zone
 * by formatting or parsing the same pattern in that zone. Display strings are localized and shown
 * in the app zone, while toString shows UTC.
 */
package com.briverex.core.persistency.types;

import app.util.ServerTimeClient;

import com.briverex.core.util.NetworkException;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;
import java.util.TimeZone;

import app.core.AppFacade;

public class GregorianDateTime implements Serializable, DatabaseLongValue, Comparable {

	public static GregorianDateTime fromDate(Date date) {
		GregorianDateTime dt = new GregorianDateTime();
		dt.value = fromDateToLong(date);
		return dt;
	}

	private static long fromDateToLong(Date date) {
		return Long.parseLong(getSimpleDateFormat().format(date));
	}

	public static GregorianDateTime fromTimestamp(Long timestamp) {
		// Seconds and milliseconds are dropped by the minute-level pattern; a null timestamp fails
		// when it is unboxed.
		return fromDate(new Date(timestamp));
	}

	/**
	 * Do not clone the TimeZone reference, always use the static TimeZone.getTimeZone() method
	 */
	private static SimpleDateFormat getSimpleDateFormat() {
		return getSimpleDateFormat(TimeZone.getTimeZone("Zulu"));
	}

	private static SimpleDateFormat getSimpleDateFormat(TimeZone timeZone) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
		simpleDateFormat.setTimeZone(timeZone);
		return simpleDateFormat;
	}

	public static GregorianDateTime now() {
		return fromDate(new Date());
	}

	public static GregorianDateTime nowFromServer() throws NetworkException {
		// Uses the server's clock instead of the local one; a NetworkException from the fetch
		// propagates to the caller.
		long timeMillis = new ServerTimeClient().fetchServerTimeMillis();
		return fromDate(new Date(timeMillis));
	}

	private long value = 0;

	public GregorianDateTime() {

	}

	private GregorianCalendar getGregorianCalendar() {
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		gregorianCalendar.setTime(this.toDate());
		// A UTC calendar has no daylight-saving shifts, so adding a day adds exactly 24 hours.
		gregorianCalendar.setTimeZone(TimeZone.getTimeZone("Zulu"));
		return gregorianCalendar;
	}

	/**
	 * This methods returns the value that is based on the users time zone and not on Zulu.
	 */
	private String getTimeZoneAwareStringValue() {
		// Re-formats the same instant in the app zone, e.g. 202002291305 in a zone two hours ahead
		// gives 202002291505; the getters below slice this twelve-character string by position.
		return String.valueOf(Long.parseLong(getSimpleDateFormat(AppFacade.getTimeZone()).format(this.toDate())));
	}

	public GregorianDateTime addDays(int days) {
		GregorianCalendar gregorianCalendar = getGregorianCalendar();
		gregorianCalendar.add(Calendar.DATE, days);
		return GregorianDateTime.fromDate(gregorianCalendar.getTime());
	}

	public GregorianDateTime addMinutes(int minutes) {
		GregorianCalendar gregorianCalendar = getGregorianCalendar();
		gregorianCalendar.add(Calendar.MINUTE, minutes);
		return GregorianDateTime.fromDate(gregorianCalendar.getTime());
	}

	public boolean beforeNow() {
		// Compares against the local clock, not the server time.
		return this.toDate().before(new Date());
	}

	@Override
	public int compareTo(Object obj) {
		// Long.compare avoids the overflow that subtracting the values could cause
		return Long.compare(this.value, ((GregorianDateTime) obj).value);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		GregorianDateTime other = (GregorianDateTime) obj;
		return value == other.value;
	}

	@Override
	public long getDatabaseLongValue() {
		return value;
	}

	public String getDateLongDisplayString() {
		DateFormat sdf = DateFormat.getDateInstance(DateFormat.LONG, AppFacade.getLocale());
		sdf.setTimeZone(AppFacade.getTimeZone());
		return sdf.format(this.toDate());
	}

	public String getDateTimeShortDisplayString() {
		DateFormat sdf = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, AppFacade.getLocale());
		sdf.setTimeZone(AppFacade.getTimeZone());
		return sdf.format(this.toDate());
	}

	public GregorianDate getGregorianDate() {
		GregorianDate gregorianDate = new GregorianDate();
		// The fields come from the app zone, so 23:30 UTC can land on the next date in a zone
		// ahead of UTC.
		gregorianDate.setYear(getTimeZoneAwareYear());
		gregorianDate.setMonth(getTimeZoneAwareMonth());
		gregorianDate.setDay(getTimeZoneAwareDay());
		return gregorianDate;
	}

	public String getTimeShortDisplayString() {
		DateFormat sdf = DateFormat.getTimeInstance(DateFormat.SHORT, AppFacade.getLocale());
		sdf.setTimeZone(AppFacade.getTimeZone());
		return sdf.format(this.toDate());
	}

	public long getTimeZoneAwareDay() {
		// Characters 6 and 7 of the yyyyMMddHHmm string hold the day.
		return Long.parseLong(getTimeZoneAwareStringValue().substring(6, 8));
	}

	public long getTimeZoneAwareHour() {
		return Long.parseLong(getTimeZoneAwareStringValue().substring(8, 10));
	}

	public long getTimeZoneAwareLongValue() {
		return Long.parseLong(getTimeZoneAwareStringValue());
	}

	public long getTimeZoneAwareMinute() {
		return Long.parseLong(getTimeZoneAwareStringValue().substring(10, 12));
	}

	public long getTimeZoneAwareMonth() {
		return Long.parseLong(getTimeZoneAwareStringValue().substring(4, 6));
	}

	public long getTimeZoneAwareYear() {
		return Long.parseLong(getTimeZoneAwareStringValue().substring(0, 4));
	}

	@Override
	public int hashCode() {
		return Objects.hash(value);
	}

	public boolean isValid() {
		return true;
	}

	@Override
	public void setDatabaseLongValue(long value) {
		this.value = value;
	}

	public void setTimeZoneAwareDateTime(long year, long month, long day, long hour, long minute) {
		try {

			// Pads each field to build yyyyMMddHHmm, parses it as local time in the app zone, then
			// re-formats it in UTC, e.g. 15:05 on 2020-02-29 in a zone two hours ahead is stored
			// as 202002291305.
			DecimalFormat df = new DecimalFormat("0000");
			String sYear = df.format(year);
			df = new DecimalFormat("00");
			String sMonth = df.format(month);
			df = new DecimalFormat("00");
			String sDay = df.format(day);
			df = new DecimalFormat("00");
			String sHour = df.format(hour);
			df = new DecimalFormat("00");
			String sMinute = df.format(minute);
			String value = sYear + sMonth + sDay + sHour + sMinute;
			this.value = fromDateToLong(getSimpleDateFormat(AppFacade.getTimeZone()).parse(value));
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	public Date toDate() {
		try {
			// Padding to twelve digits keeps each field at the position the fixed-width pattern
			// expects.
			DecimalFormat df = new DecimalFormat("000000000000");
			return getSimpleDateFormat().parse(df.format(this.value));
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public String toString() {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		sdf.setTimeZone(TimeZone.getTimeZone("Zulu"));
		// Shows the stored UTC value, e.g. 2020-02-29 13:05.
		return sdf.format(toDate());
	}
}
