/*
 * Converts between millisecond timestamps and date strings in the device's default locale and time
 * zone, and classifies a timestamp as today, tomorrow or the day after. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between threads. getCurrentTimeMillis relies on
 * getCurrentDateAndTime producing exactly the pattern that stringToLong parses.
 */
package net.dalrinia.wcdb.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTranslatorUtil {

	/**
	 * 时间转时间戳 将yyyy-MM-dd HH:mm格式的时间转换为long型毫秒数
	 * 
	 * @param DateString
	 * @return
	 */
	public static long stringToLong(String DateString) {
		// Stays 0 when the string does not match the pattern, so callers receive 0 rather than an
		// exception.
		long second = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		Date date;
		try {
			date = sdf.parse(DateString);
			second = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return second;
	}

	/**
	 * 将long型毫秒转换成yyyy.MM.dd HH:mm格式的时间
	 * 
	 * @param second
	 * @return
	 */
	public static String longToString(long second) {
		String DateString;
		// Uses dots between date fields, while stringToLong expects dashes, so this output cannot
		// be parsed back by stringToLong.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
		Date date = new Date(second);
		DateString = formatter.format(date);
		return DateString;
	}

	/**
	 * 将long型毫秒按指定格式转换成时间字符串
	 * 
	 * @param second
	 * @param dateFormat
	 * @return
	 */
	public static String longToString(long second, String dateFormat) {
		String dateString;
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
		Date date = new Date(second);
		dateString = formatter.format(date);
		return dateString;
	}

	/**
	 * 获取当前日期，格式为MM/dd
	 * 
	 * @return
	 */
	public static String getCurrentDate() {
		String currentDate;
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd", Locale.getDefault());
		currentDate = formatter.format(new Date(System.currentTimeMillis()));
		return currentDate;
	}

	public static String getCurrentDate(String dateFormat) {
		String currentDate;
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
		currentDate = formatter.format(new Date(System.currentTimeMillis()));
		return currentDate;
	}

	/**
	 * 获取当前时间 例如15:12
	 * 
	 * @return
	 */
	public static String getCurrentTime() {
		String currentTime;
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
		currentTime = formatter.format(new Date(System.currentTimeMillis()));
		return currentTime;
	}

	/**
	 * 获取当前日期时间
	 * 
	 * @return
	 */
	public static String getCurrentDateAndTime() {
		String currentTime;
		SimpleDateFormat formatter;
		formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		// The result matches stringToLong's pattern, yyyy-MM-dd HH:mm.
		currentTime = formatter.format(new Date(System.currentTimeMillis())) + " " + getCurrentTime();

		return currentTime;
	}

	/**
	 * 获取当前日期时间
	 * 
	 * @return
	 */
	public static String getCurDateAndTime() {
		String currentDate;
		currentDate = getCurrentDate() + "  " + getCurrentTime();
		return currentDate;
	}

	/**
	 * 获取long型的当前日期时间毫秒数
	 * 
	 * @return
	 */
	public static long getCurrentTimeMillis() {
		// The round trip through a minute-precision string drops seconds and milliseconds:
		// 15:12:47.300 becomes 15:12:00.000.
		long second = stringToLong(getCurrentDateAndTime());
		return second;
	}

	/**
	 * 获取目标日期
	 * 
	 * @param date
	 *            0今天,1明天,2后天
	 * @return
	 */
	public static String getTargetDay(int date, boolean IsOnlyMMdd) {
		String result;
		SimpleDateFormat formatter;
		if (IsOnlyMMdd) {
			formatter = new SimpleDateFormat("MM/dd", Locale.getDefault());
		} else {
			formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		}
		Date mdate = null;
		// Offsets are fixed 24-hour blocks; 1000 * 60 * 60 * 24 * 2 is 172,800,000, which still
		// fits in an int. Only 0, 1 and 2 assign mdate.
		switch (date) {
		case 0:
			mdate = new Date(System.currentTimeMillis());

			break;
		case 1:// 明天
			mdate = new Date(System.currentTimeMillis() + 1000 * 60 * 60 * 24);

			break;
		case 2:
			mdate = new Date(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 2);
			break;
		default:
			break;
		}
		result = formatter.format(mdate);

		return result;
	}

	/**
	 * 判断选中时间是否是今日明日还是后日
	 * 
	 * @param second
	 * @return 0是今天 1是明天 2是后日
	 */
	public static int getDateDays(long second) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		Calendar cal = Calendar.getInstance();
		Calendar targetCal = Calendar.getInstance();
		Date date = new Date(second);
		try {
			// Formatting to yyyy-MM-dd and parsing back truncates the timestamp to local midnight
			// of its day.
			date = dateFormat.parse(dateFormat.format(date.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		targetCal.setTime(date);
		int days = 0;
		// compareTo returns 1 when cal, the current time, is after the target midnight. Example:
		// it is now 15:00 and second is tomorrow at 09:00. The target becomes tomorrow 00:00; now
		// is earlier, so this check fails. Now plus one day is tomorrow 15:00, which is after the
		// target, so the method returns 1. Any day up to and including today returns 0.
		if (1 == cal.compareTo(targetCal)) {
			return 0;
		}
		cal.add(Calendar.DATE, 1);
		if (1 == cal.compareTo(targetCal)) {
			return 1;
		}
		cal.add(Calendar.DATE, -1);
		cal.add(Calendar.DATE, 2);
		if (1 == cal.compareTo(targetCal)) {
			days = 2;
		}
		// Targets three or more days ahead leave days at its initial 0.
		return days;
	}

	/**
	 * 根据时间戳获取星期几
	 *
	 * @param timeStamp
	 *            时间戳
	 * @return 星期几
	 */
	public static String getWeek(long timeStamp) {
		String week = null;
		Calendar cd = Calendar.getInstance();
		cd.setTime(new Date(timeStamp));
		// Calendar numbers Sunday as 1 through Saturday as 7, so the seven branches cover every
		// value.
		int mydate = cd.get(Calendar.DAY_OF_WEEK);
		if (mydate == 1) {
			week = "周日";
		} else if (mydate == 2) {
			week = "周一";
		} else if (mydate == 3) {
			week = "周二";
		} else if (mydate == 4) {
			week = "周三";
		} else if (mydate == 5) {
			week = "周四";
		} else if (mydate == 6) {
			week = "周五";
		} else if (mydate == 7) {
			week = "周六";
		}
		return week;
	}

}
