/*
 * Builds "yyyy-MM-dd" strings for query ranges in two ways: by re-padding a stored
 * "year-month-day" preference, or by stepping the current calendar back by a span. It also maps
 * indexes to lowercase month and weekday names and rounds doubles to two places. Every method is
 * static and works on its own arguments and the clock, with no shared state.
 */
package helpers;

import enums.SpanEnum;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateHelper {
	/**
	 * Splits the preference on '-' and reads three parts. Fewer than three parts throws
	 * ArrayIndexOutOfBoundsException, and non-digit parts throw NumberFormatException. With
	 * correctForQuery the month goes up by one, so "2020-0-5" gives "2020-01-05". Padding adds one
	 * leading zero to values below 10.
	 */
	public static String GetCurrentStartDateString(String preferenceDate, boolean correctForQuery){
		int startYear = Integer.parseInt(preferenceDate.split("-")[0]);
		int startMonth = Integer.parseInt(preferenceDate.split("-")[1]);
		int startDay = Integer.parseInt(preferenceDate.split("-")[2]);

		// January is always 0 while selecting
		if(correctForQuery)
			startMonth = startMonth+1;

		String correctedStartDay = String.valueOf(startDay);
		if(startDay<10)correctedStartDay="0"+startDay;

		String correctedMonth = String.valueOf(startMonth);
		if(startMonth<10)correctedMonth="0"+startMonth;

		return startYear+"-"+correctedMonth+"-"+correctedStartDay;
	}

	/**
	 * When ignoreToday is true, the stored date is reformatted the same way as the start date.
	 * Otherwise today's date from now() is returned, and preferenceDate and correctForQuery are
	 * not read. ignoreToday is a boxed Boolean, so null throws NullPointerException when it is
	 * unboxed.
	 */
	public static String GetCurrentEndDateString(Boolean ignoreToday,String preferenceDate,boolean correctForQuery){
		String correctedEndDate;
		if(ignoreToday){
			int endYear = Integer.parseInt(preferenceDate.split("-")[0]);
			int endMonth = Integer.parseInt(preferenceDate.split("-")[1]);
			int endDay = Integer.parseInt(preferenceDate.split("-")[2]);
			// January is always 0 while selecting
			if(correctForQuery && ignoreToday)
				endMonth = endMonth+1;

			String correctedEndDay = String.valueOf(endDay);
			if(endDay<10)correctedEndDay="0"+endDay;

			String correctedMonth = String.valueOf(endMonth);
			if(endMonth<10)correctedMonth="0"+endMonth;

			correctedEndDate = endYear+"-"+correctedMonth+"-"+correctedEndDay;
		} else
			correctedEndDate = now();

		return correctedEndDate;
	}

	/**
	 * Uses the device's default time zone and locale.
	 */
	public static String now() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Steps the calendar back seven days. The month printed is the raw Calendar.MONTH value, 0 for
	 * January, padded to two digits.
	 */
	public static String getLastYear(){
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, -7);
		int currentYear = cal.get(Calendar.YEAR);
		int currentMonth = cal.get(Calendar.MONTH);
		int currentDay = cal.get(Calendar.DAY_OF_MONTH);
		String month = String.valueOf(currentMonth);
		String day;
		// January is always 0 while selecting
		if(currentMonth < 10)month = "0"+String.valueOf(currentMonth);
		if(currentDay < 10)day = "0"+String.valueOf(currentDay);
		else day = String.valueOf(currentDay);

		return currentYear+"-"+month+"-"+day;
	}

	/**
	 * Calendar.add clamps the day to the target month's length. For example, going back one MONTH
	 * from day 31 into a 30-day month gives day 30.
	 */
	public static String getPastDate(SpanEnum dateSpan){
		Calendar cal = Calendar.getInstance();
		switch(dateSpan){

		case YEAR:
			cal.add(Calendar.YEAR, -1);
			break;
		case  QUARTER:
			cal.add(Calendar.MONTH, -3);
			break;
		case  MONTH:
			cal.add(Calendar.MONTH, -1);
			break;
		case  WEEK:
			cal.add(Calendar.DAY_OF_MONTH, -8);
			break;
		case  HALFWEEK:
			cal.add(Calendar.DAY_OF_MONTH, -3);
			break;
		case   DAY:
			cal.add(Calendar.DAY_OF_MONTH, -1);
			break;
		}
		int currentYear = cal.get(Calendar.YEAR);
		int currentMonth = cal.get(Calendar.MONTH)+1;//January index is 0
		int currentDay = cal.get(Calendar.DAY_OF_MONTH);
		String month = String.valueOf(currentMonth);
		String day;
		if(currentMonth < 10)month = "0"+String.valueOf(currentMonth);
		if(currentDay < 10)day = "0"+String.valueOf(currentDay);
		else day = String.valueOf(currentDay);

		return currentYear+"-"+month+"-"+day;
	}

	/**
	 * Index 0 holds a placeholder, so 1 maps to "january" and 12 to "december". Any value outside
	 * 0..12 throws ArrayIndexOutOfBoundsException.
	 */
	public static String getMonth(int month) {
		String[] months = {"zermonth","january", "february", "march", "april",
				"may", "june", "july", "august", "september",
				"october", "november", "december"
		};
		return months[month];
	}

	/**
	 * Returns a double rounded to two decimals.
	 * @param d the double to round
	 * @return the rounded value
	 */
	public static double roundTwoDecimals(double d) {
		// Uses the default HALF_EVEN rounding, so 0.125 gives 0.12. Trailing zeros are dropped. The
		// point is written whatever the locale, so that Double.valueOf reads it back.
		DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		return Double.valueOf(twoDForm.format(d));
	}

	/**
	 * Numbers 0 to 6 map to lowercase names starting with Sunday. Any other number leaves ret
	 * unset and returns null.
	 */
	public static String getDayOfWeek(int dayNumber){
		String ret = null;
		switch(dayNumber){
		case 0:
			ret = "sunday";
			break;
		case 1:
			ret = "monday";
			break;		
		case 2:
			ret = "tuesday";
			break;
		case 3:
			ret = "wednesday";
			break;
		case 4:
			ret = "thursday";
			break;
		case 5:
			ret = "friday";
			break;
		case 6:
			ret = "saterday";
			break;
		}
		return ret;
	}
}
