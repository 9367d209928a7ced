/*
 * Plain JUnit checks of DateHelper and ViewHelper, with no Android runner. They cover converting
 * stored dates to query dates, rounding under a comma-decimal locale, and how far back each span
 * reaches from today.
 */
package helpers;

import static org.junit.Assert.assertEquals;

import enums.SpanEnum;

import java.time.LocalDate;
import java.util.Locale;

import org.junit.Test;

public class DateHelperTest {

	@Test
	public void storedDatesCountTheMonthFromZeroAndTheQueryFromOne() {
		// Stored dates count the month from 0 and are not padded. Query dates count from 1 and are
		// zero-padded, so month 0, day 5 becomes 01 and 05, and month 11 becomes 12.
		assertEquals("2026-01-05", DateHelper.GetCurrentStartDateString("2026-0-5", true));
		assertEquals("2026-11-09", DateHelper.GetCurrentStartDateString("2026-11-9", false));
		// The first argument is the ignore_today flag. When it is true, the stored end date is
		// converted.
		assertEquals("2026-12-16", DateHelper.GetCurrentEndDateString(true, "2026-11-16", true));
		// Without ignore_today the range ends today, whatever is stored.
		assertEquals(DateHelper.now(), DateHelper.GetCurrentEndDateString(false, "2020-0-1", true));
		assertEquals("december", DateHelper.getMonth(12));
	}

	@Test
	public void roundingKeepsTwoDecimalsWhereTheLocaleWritesAComma() {
		Locale before = Locale.getDefault();
		// The German locale writes decimals with a comma. Rounding must still give 3.14 under it,
		// and the old default is restored in finally so later tests do not inherit it.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(3.14, DateHelper.roundTwoDecimals(3.14159), 0);
			assertEquals(2.5, ViewHelper.roundTwoDecimals(2.5), 0);
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void spansCountBackFromToday() {
		LocalDate today = LocalDate.now();
		// WEEK reaches 8 days back, HALFWEEK 3, DAY 1 and QUARTER three months.
		assertEquals(today.minusYears(1).toString(), DateHelper.getPastDate(SpanEnum.YEAR));
		assertEquals(today.minusMonths(3).toString(), DateHelper.getPastDate(SpanEnum.QUARTER));
		assertEquals(today.minusDays(8).toString(), DateHelper.getPastDate(SpanEnum.WEEK));
		assertEquals(today.minusDays(3).toString(), DateHelper.getPastDate(SpanEnum.HALFWEEK));
		assertEquals(today.minusDays(1).toString(), DateHelper.getPastDate(SpanEnum.DAY));
	}
}
