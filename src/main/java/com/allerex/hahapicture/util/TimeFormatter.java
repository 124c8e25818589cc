/*
 * Formats a millisecond time as text relative to now: just now, minutes ago, today, yesterday, the
 * day before yesterday, a date, or a date with year, using strings and patterns from the app
 * resources. One static Calendar and three lazily created SimpleDateFormat objects are shared by
 * all calls, so each call reuses and overwrites them. formatTimeTravel formats a time after a
 * fixed prefix and shares the same Calendar.
 */
package com.allerex.hahapicture.util;

import android.content.Context;

import com.allerex.hahapicture.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeFormatter {
	private static int MILLIS_PER_MINUTE = 60 * 1000;
	private static int MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
	private static int MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
	private static Calendar targetCalendar = null;
	private static SimpleDateFormat hourMinuteFormat = null;
	/**
	 * The pattern is read from resources when the formatter is first created and kept afterwards,
	 * even if the resources later change.
	 */
	private static SimpleDateFormat dateFormat = null;
	private static SimpleDateFormat yearFormat = null;

	private TimeFormatter() {
	}

	public static String format(Context context, long date) {
		return format2(context, date);
	}

	public static String format2(Context context, long date) {
		long now = System.currentTimeMillis();

		Calendar nowCalendar = Calendar.getInstance();
		if (targetCalendar == null) {
			targetCalendar = Calendar.getInstance();
		}

		targetCalendar.setTimeInMillis(date);

		// Each condition divides diff in place, so it steps from seconds to minutes, hours, days
		// and 31-day months; the division runs even when the && check after it fails. Example: 90
		// minutes ago is 5400 s, then 90 min, then 1 h, which gives today's HH:mm if the day of
		// year matches.
		long diff = (now - date) / 1000;
		String text = "";
		// A date later than now gives a negative diff and so the just-now text.
		if (diff < 60) {
			text = context.getString(R.string.justnow);
		} else if ((diff /= 60) < 60) {
			text = diff + context.getString(R.string.min);
		} else if ((diff /= 60) < 24 && isSameDay(nowCalendar, targetCalendar)) {
			if (hourMinuteFormat == null) {
				hourMinuteFormat = new SimpleDateFormat("HH:mm");
			}
			String time = hourMinuteFormat.format(targetCalendar.getTime());
			text = context.getString(R.string.today) + " " + time;
		} else if ((diff /= 24) < 31) {
			if (isYesterday(nowCalendar, targetCalendar)) {
				if (hourMinuteFormat == null) {
					hourMinuteFormat = new SimpleDateFormat("HH:mm");
				}
				String time = hourMinuteFormat.format(targetCalendar.getTime());
				text = new StringBuilder(context
						.getString(R.string.yesterday)).append(" ").append(time).toString();
			} else if (isDayBeforeYesterday(nowCalendar, targetCalendar)) {
				if (hourMinuteFormat == null) {
					hourMinuteFormat = new SimpleDateFormat("HH:mm");
				}
				String time = hourMinuteFormat.format(targetCalendar.getTime());
				text = new StringBuilder(context
						.getString(R.string.the_day_before_yesterday)).append(" ")
						.append(time).toString();
			} else {
				if (dateFormat == null) {
					dateFormat = new SimpleDateFormat(
							context.getString(R.string.date_format));
				}
				String time = dateFormat.format(targetCalendar.getTime());
				text = new StringBuilder(time).toString();
			}
		} else if (((diff /= 31) < 12) && isSameYear(nowCalendar, targetCalendar)) {
			if (dateFormat == null) {
				dateFormat = new SimpleDateFormat(context.getString(R.string.date_format));
			}
			text = "" + dateFormat.format(targetCalendar.getTime());
		} else {
			if (yearFormat == null) {
				yearFormat = new SimpleDateFormat(context.getString(R.string.year_format));
			}
			text = "" + yearFormat.format(targetCalendar.getTime());
		}
		return text;
	}

	private static boolean isSameAmPm(Calendar now, Calendar designated) {
		return ((now.get(Calendar.HOUR_OF_DAY) <= 12) & (designated.get(Calendar.HOUR_OF_DAY) <= 12))
				|| ((now.get(Calendar.HOUR_OF_DAY) >= 12) & (designated.get(Calendar.HOUR_OF_DAY) >= 12));
	}
	
	public static String formatTimeTravel(Context context,long date){
		if(targetCalendar == null){
			targetCalendar = Calendar.getInstance();
		}
		targetCalendar.setTimeInMillis(date);
		// Builds a new formatter on each call, unlike the cached ones used by format2.
		String time = new SimpleDateFormat(context.getString(R.string.chuanyue_format)).format(targetCalendar.getTime());
		String text = "您已穿越到" + time;
		return "" + text;
	}

	/**
	 * Compares only the day of year; the calendar year is not checked.
	 */
	private static boolean isSameDay(Calendar now, Calendar designated) {
		return now.get(Calendar.DAY_OF_YEAR) == designated
				.get(Calendar.DAY_OF_YEAR);
	}

	private static boolean isYesterday(Calendar now, Calendar designated) {
		return now.get(Calendar.DAY_OF_YEAR)
				- designated.get(Calendar.DAY_OF_YEAR) == 1;
	}

	private static boolean isDayBeforeYesterday(Calendar now, Calendar designated) {
		return now.get(Calendar.DAY_OF_YEAR)
				- designated.get(Calendar.DAY_OF_YEAR) == 2;
	}

	private static boolean isSameYear(Calendar now, Calendar designated) {
		return now.get(Calendar.YEAR) == designated.get(Calendar.YEAR);
	}
}
