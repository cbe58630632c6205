/*
 * Represents a calendar date as the long yyyyMMdd, e.g. 20200229, which is what the database
 * stores and what compareTo, equals and hashCode use. Conversion to an instant parses those digits
 * as midnight in the app time zone, and date arithmetic goes through a GregorianCalendar and back
 * through fromDate, returning a new instance. The setters instead rewrite digit groups of the same
 * instance without range checks, and isValid can detect the impossible dates that result. Display
 * methods use a localized form only when the app is ready with a session, and fall back to fixed
 * forms otherwise.
 */
package com.briverex.core.persistency.types;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import app.core.WebBridge;
import app.core.AppFacade;

public class GregorianDate implements Serializable, DatabaseLongValue, Comparable {

	private static final long MONTH_MULTIPLIER = 100;

	// year x 10000 + month x 100 + day
	// 20200229 => February 29, 2020
	private static final long YEAR_MULTIPLIER = 10000;

	/**
	 * Returns the first date minus the second in days, so passing 20200101 then 20200105 gives -4
	 * and swapping them gives 4.
	 */
	public static int differenceInDays(GregorianDate earlier, GregorianDate later) {
		return differenceInDays(earlier.toGregorianCalendar(), later.toGregorianCalendar());
	}

	public static GregorianDate fromDate(Date date) {
		GregorianDate d = new GregorianDate();
		d.value = fromDateToLong(date);
		return d;
	}

	private static long fromDateToLong(Date date) {
		// Formats the instant as yyyyMMdd digits in the app time zone and reads them as a number,
		// so the result is the date local to that zone.
		return Long.parseLong(getSimpleDateFormat().format(date));
	}

	private static SimpleDateFormat getSimpleDateFormat() {
		// A new formatter per call keeps a SimpleDateFormat, which holds mutable state, from being
		// shared between threads.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		simpleDateFormat.setTimeZone(AppFacade.getTimeZone());
		return simpleDateFormat;
	}

	public static GregorianDate today() {
		return fromDate(new Date());
	}

	public static GregorianDate yesterday() {
		// Goes through calendar arithmetic, so month and year boundaries roll over, e.g. 20200301
		// gives 20200229.
		return today().addDays(-1);
	}

	private long value;

	public GregorianDate() {
		this.value = 0;
	}

	public GregorianDate(long value) {
		this.value = value;
	}

	public GregorianDate addDays(int days) {
		GregorianCalendar gregorianCalendar = this.toGregorianCalendar();
		// Calendar.add carries into month and year, and a negative count steps backwards.
		gregorianCalendar.add(Calendar.DAY_OF_YEAR, days);
		return GregorianDate.fromDate(gregorianCalendar.getTime());
	}

	public GregorianDate addMonths(int months) {
		GregorianCalendar gregorianCalendar = this.toGregorianCalendar();
		// Calendar.add clamps to the last day of a shorter month, e.g. 20200131 plus one month
		// gives 20200229.
		gregorianCalendar.add(Calendar.MONTH, months);
		return GregorianDate.fromDate(gregorianCalendar.getTime());
	}

	public GregorianDate addWeeks(int weeks) {
		return addDays(7 * weeks);
	}

	public GregorianDate addYears(int years) {
		GregorianCalendar gregorianCalendar = this.toGregorianCalendar();
		gregorianCalendar.add(Calendar.YEAR, years);
		return GregorianDate.fromDate(gregorianCalendar.getTime());
	}

	@Override
	public int compareTo(Object obj) {
		// Comparing the raw digits orders chronologically because year, month and day sit in
		// decreasing significance; a non-GregorianDate argument fails the cast.
		return Long.compare(this.value, ((GregorianDate) obj).value);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		GregorianDate other = (GregorianDate) obj;
		return value == other.value;
	}

	@Override
	public long getDatabaseLongValue() {
		return value;
	}

	public long getDay() {
		// The last two digits, e.g. 20200229 % 100 = 29.
		return value % MONTH_MULTIPLIER;
	}

	public String getDayName() {
		// Localized, capitalized names are used only when the app is ready with a session;
		// otherwise the English name is computed with date and formatter both in UTC so the
		// weekday matches the stored digits.
		if (AppFacade.isReady() && AppFacade.isFirstRun() && AppFacade.hasSession()) {
			SimpleDateFormat sdf = new SimpleDateFormat("EEEE", AppFacade.getLocale());
			sdf.setTimeZone(AppFacade.getTimeZone());
			String day = sdf.format(this.toDate());
			return day.substring(0, 1).toUpperCase(AppFacade.getLocale()) + day.substring(1);
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
			sdf.setTimeZone(TimeZone.getTimeZone("Zulu"));
			return sdf.format(this.toDateUTC());
		}
	}

	public DayOfWeek getDayOfWeek() {
		GregorianCalendar gregorianCalendar = this.toGregorianCalendar();
		int dayNumber = gregorianCalendar.get(Calendar.DAY_OF_WEEK);
		// Maps Calendar constants, read in the app time zone, onto DayOfWeek; the default branch
		// only covers values outside the seven constants.
		switch (dayNumber) {
		case Calendar.SUNDAY:
			return DayOfWeek.SUNDAY;
		case Calendar.MONDAY:
			return DayOfWeek.MONDAY;
		case Calendar.TUESDAY:
			return DayOfWeek.TUESDAY;
		case Calendar.WEDNESDAY:
			return DayOfWeek.WEDNESDAY;
		case Calendar.THURSDAY:
			return DayOfWeek.THURSDAY;
		case Calendar.FRIDAY:
			return DayOfWeek.FRIDAY;
		case Calendar.SATURDAY:
			return DayOfWeek.SATURDAY;
		default:
			throw new RuntimeException("not supported");
		}
	}

	public int getDaysFromToday() {
		GregorianCalendar now = new GregorianCalendar();
		now.setTime(new Date());
		// Setting the zone after the time keeps the current instant but reads its fields in the
		// app zone; the result is this date minus today, so tomorrow gives 1 and yesterday -1.
		now.setTimeZone(AppFacade.getTimeZone());
		return differenceInDays(this.toGregorianCalendar(), now);
	}

	/**
	 * Eg. today is returned as "Today" and the next day as "Tomorrow". However, if we
	 * are a week or more removed, it is returned in a normal format
	 */
	public String getInformalName() {
		// Dates within six days either side, other than -1, 0 and 1, get a weekday name; anything
		// further away gets the full toString form.
		int daysFromToday = getDaysFromToday();
		if (daysFromToday == -1) {
			return WebBridge.translate("entity.days.yesterday");
		} else if (daysFromToday == 0) {
			return WebBridge.translate("entity.days.today");
		} else if (daysFromToday == 1) {
			return WebBridge.translate("entity.days.tomorrow");
		} else if (Math.abs(daysFromToday) < 7) {
			return this.getDayName();
		} else {
			return this.toString();
		}
	}

	public long getMonth() {
		// Strips the year and then drops the day, e.g. (20200229 - 2020 * 10000) / 100 = 229 / 100
		// = 2.
		return (this.value - (this.getYear() * YEAR_MULTIPLIER)) / MONTH_MULTIPLIER;
	}

	/**
	 * Returns year and week number (US week numbering).
	 * 
	 * @return Week identifier, two leading digits are the year two trailing digits
	 *         the week number.
	 */
	public String getWeekIdentifier() {
		// Pattern w with Locale.US gives the week of year with weeks starting on Sunday and week 1
		// containing January 1.
		SimpleDateFormat sdf = new SimpleDateFormat("w", Locale.US);
		sdf.setTimeZone(AppFacade.getTimeZone());
		String weekNumberString = sdf.format(this.toDate());
		int weekNumber = Integer.parseInt(weekNumberString);
		int year = (int) getYear();
		// A December date in week 1 or 2 belongs to the next year's first weeks, so the year moves
		// on, e.g. 20191230 is in week 1 and gives 2001.
		if (weekNumber < 3 && this.toGregorianCalendar().get(Calendar.MONTH) == Calendar.DECEMBER) {
			year++;
		}
		DecimalFormat formatYear = new DecimalFormat("00");
		// Only the last two year digits are kept, zero-padded, e.g. 2005 gives 05.
		String yearDigits = formatYear.format(year % 100);
		DecimalFormat formatWeek = new DecimalFormat("00");
		String weekDigits = formatWeek.format(weekNumber);
		return yearDigits + weekDigits;
	}

	public long getYear() {
		return this.value / YEAR_MULTIPLIER;
	}

	@Override
	public int hashCode() {
		return Objects.hash(value);
	}

	public boolean isToday() {
		return this.equals(GregorianDate.today());
	}

	public boolean isValid() {

		// SimpleDateFormat parses leniently by default and rolls impossible dates over, e.g.
		// 20200230 becomes March 1, so the read-back fields differ from the stored digits and the
		// date is reported invalid.
		GregorianCalendar gregorianCalendar = toGregorianCalendar();

		long providedDay = this.getDay();
		long providedYear = this.getYear();

		long actualDay = gregorianCalendar.get(Calendar.DATE);
		int actualMonth = gregorianCalendar.get(Calendar.MONTH);
		long actualYear = gregorianCalendar.get(Calendar.YEAR);

		// Calendar.MONTH counts from 0, hence the + 1.
		return (actualDay == providedDay) && (actualMonth + 1 == this.getMonth()) && (actualYear == providedYear);

	}

	@Override
	public void setDatabaseLongValue(long value) {
		this.value = value;
	}

	public void setDay(long day) {
		// Replaces the last two digits without range checks, e.g. 20200229 with day 1 gives
		// 20200201.
		this.value = this.value - this.getDay() + day;
	}

	public void setMonth(long month) {
		// Swaps the month digits, e.g. 20200229 with month 3 gives 20200329; out-of-range months
		// are not rejected.
		this.value = this.value - this.getMonth() * MONTH_MULTIPLIER + month * MONTH_MULTIPLIER;
	}

	public void setYear(long year) {
		// Replaces everything above the last four digits, so 20200229 with year 2021 gives
		// 20210229, which isValid would reject.
		this.value = this.value - this.getYear() * YEAR_MULTIPLIER + year * YEAR_MULTIPLIER;
	}

	public Date toDate() {
		try {
			// Parses the digits as midnight in the app time zone; a parse failure surfaces as an
			// unchecked exception.
			return getSimpleDateFormat().parse(String.valueOf(this.value));
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	public Date toDateUTC() {
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			// Midnight UTC here pairs with the UTC formatter in getDayName, so the named weekday
			// does not shift with the app time zone.
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
			return simpleDateFormat.parse(String.valueOf(this.value));
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	public String toShortString() {
		DateFormat sdf = DateFormat.getDateInstance(DateFormat.SHORT, AppFacade.getLocale());
		sdf.setTimeZone(AppFacade.getTimeZone());
		return sdf.format(this.toDate());
	}

	@Override
	public String toString() {
		if (AppFacade.isReady() && AppFacade.isFirstRun() && AppFacade.hasSession()) {
			DateFormat sdf = DateFormat.getDateInstance(DateFormat.LONG, AppFacade.getLocale());
			sdf.setTimeZone(AppFacade.getTimeZone());
			return sdf.format(this.toDate());
		} else {
			// The fallback needs no AppFacade formatting and does not pad, e.g. 20200229 gives
			// 2020-2-29.
			return getYear() + "-" + getMonth() + "-" + getDay();
		}
	}

	private static int differenceInDays(Calendar earlierDate, Calendar laterDate) {
		// takes two GregorianCalendars (containing Date data), and calculates the elapsed
		// time in days, between the two objects.
		Calendar startTime = (Calendar) earlierDate.clone();
		// The loop below steps startTime, so working on clones leaves the callers' calendars
		// unchanged.
		Calendar endTime = (Calendar) laterDate.clone();
		int daysBetween = 0;
		if (startTime.get(Calendar.YEAR) == endTime.get(Calendar.YEAR)) {
			// Same year: the day-of-year difference, e.g. day 5 minus day 1 gives 4.
			daysBetween = (startTime.get(Calendar.DAY_OF_YEAR) - endTime.get(Calendar.DAY_OF_YEAR));
		} else {
			if (endTime.get(Calendar.YEAR) > startTime.get(Calendar.YEAR)) {
				// When the second date is in a later year, the arguments are swapped and the sign
				// flipped, so only the branch below handles crossing years.
				daysBetween = -differenceInDays(laterDate, earlierDate);
			} else {
				// step startTime back year by year, adding the length of each year passed
				daysBetween = startTime.get(Calendar.DAY_OF_YEAR);
				while (startTime.get(Calendar.YEAR) > endTime.get(Calendar.YEAR)) {
					startTime.add(Calendar.YEAR, -1);
					daysBetween += startTime.getActualMaximum(Calendar.DAY_OF_YEAR);
				}
				// E.g. 20210102 minus 20201230: start at 2, add the 366 days of 2020 to get 368,
				// then subtract 365, the day of year of December 30, giving 3.
				daysBetween -= endTime.get(Calendar.DAY_OF_YEAR);
			}
		}
		return daysBetween;
	}

	private GregorianCalendar toGregorianCalendar() {

		GregorianCalendar gregorianCalendar = new GregorianCalendar();

		// The instant is midnight in the app zone; setting that zone afterwards makes the fields
		// read back as the stored date instead of in the JVM default zone.
		gregorianCalendar.setTime(this.toDate());
		gregorianCalendar.setTimeZone(AppFacade.getTimeZone());

		return gregorianCalendar;
	}

}
