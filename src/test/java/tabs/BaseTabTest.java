/*
 * Drives the BaseTab report tabs started from the intents Results builds, with the TestApi rule.
 * The tests cover row text per list type, span buttons that reload a shorter range and mark
 * themselves selected, and the start and end date bars. They also cover a span picked while
 * another is still loading, a visits row that offers its date as the preferred range, and how a
 * stored end date works with ignore_today. The helpers start a tab by its type and wait for a row
 * count, flatten a row to text, measure a row's bar, and build the expected date strings from
 * today.
 */
package tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.solvinix.analytix.trial.R;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import acts.Intro;
import enums.ListItemEnum;
import testsupport.AppTestRunner;
import testsupport.Device;
import testsupport.Reports;
import testsupport.TestApi;

@RunWith(AppTestRunner.class)
public class BaseTabTest {
	@Rule
	public TestApi api = new TestApi();

	/** Starts the tab of that type from the intent that Results gave its TabHost. */
	static BaseTab startTab(ListItemEnum type, int rows) {
		// Each call starts a new Results. The first intent whose ITEMTYPE is the same enum
		// constant wins.
		for (Intent intent : Reports.tabIntents(Reports.startResults())) {
			if (intent.getSerializableExtra("ITEMTYPE") == type) {
				BaseTab tab = Device.start(BaseTab.class, intent);
				// The wait ends only when the count equals rows exactly, so a wrong expected count
				// never satisfies it.
				Device.idleUntil(() -> tab.getListAdapter().getCount() == rows);
				return tab;
			}
		}
		// Reached when the type is not among the enabled tabs.
		throw new AssertionError("no tab " + type);
	}

	static String row(BaseTab tab, int position) {
		ListAdapter adapter = tab.getListAdapter();
		// Runs of newlines collapse to one, so the expected strings do not depend on how many line
		// breaks sit between the texts.
		return Device.text(adapter.getView(position, null, tab.getListView())).replaceAll("\n+", "\n");
	}

	static int bar(BaseTab tab, int position) {
		View row = tab.getListAdapter().getView(position, null, tab.getListView());
		// The bar is compared by the intrinsic width of its drawable, and only relative to other
		// rows.
		return ((ImageView) row.findViewById(R.id.iv_pageview_bar)).getDrawable().getIntrinsicWidth();
	}

	static String day(int daysAgo) {
		LocalDate d = LocalDate.now().minusDays(daysAgo);
		// The day is zero-padded and the English month name is lowercased, so day 3 prints as "03"
		// before the month and year.
		return String.format("%02d %s %d", d.getDayOfMonth(), d.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH).toLowerCase(), d.getYear());
	}

	/** A date as the bottom bar shows it: the year, then day and month. */
	static String barDate(int daysAgo) {
		// The text is cut at the last space, which drops the trailing year from day(); the year
		// goes on its own line in front.
		return LocalDate.now().minusDays(daysAgo).getYear() + "\n" + day(daysAgo).substring(0, day(daysAgo).lastIndexOf(' '));
	}

	@Test
	public void visitsTabShowsOneRowPerDayNewestFirst() {
		BaseTab tab = startTab(ListItemEnum.VISITS, 6);
		// Rows are newest first. Each holds the date and visitors, then visits, then pageviews
		// with a bounce rate to two decimals.
		assertEquals(day(0) + " - visitors: 14\n15\n40 pageviews, visit bouncerate: 20.00%\n", row(tab, 0));
		assertEquals(day(1) + " - visitors: 7\n8\n16 pageviews, visit bouncerate: 50.00%\n", row(tab, 1));
		assertEquals(day(6) + " - visitors: 2\n2\n4 pageviews, visit bouncerate: 50.00%\n", row(tab, 5));
		assertEquals("Number of visits per day", ((TextView) tab.findViewById(R.id.tv_keywords_summary)).getText().toString());
		assertEquals(barDate(0), ((TextView) tab.findViewById(R.id.tvEndDate)).getText().toString());
		// Yesterday had fewer visits than today, so its bar must be narrower.
		assertTrue(bar(tab, 1) < bar(tab, 0));

		// The one-day span reloads just yesterday and today, and the start bar moves back one day.
		spanButton(tab, "1 day").performClick();
		Device.idleUntil(() -> tab.getListAdapter().getCount() == 2);
		assertEquals(2, tab.getListAdapter().getCount());
		assertEquals(day(1) + " - visitors: 7\n8\n16 pageviews, visit bouncerate: 50.00%\n", row(tab, 1));
		assertEquals(barDate(1), ((TextView) tab.findViewById(R.id.tvStartDate)).getText().toString());
		assertEquals(barDate(0), ((TextView) tab.findViewById(R.id.tvEndDate)).getText().toString());
	}

	@Test
	public void topReferringKeepsItsSortKeyAfterASpan() {
		// Zero rows are expected here. After the Month span reloads, the sort key label must still
		// read Pageviews.
		BaseTab tab = startTab(ListItemEnum.TOP_REFERRING, 0);
		spanButton(tab, "Month").performClick();
		assertEquals("Pageviews", ((TextView) tab.findViewById(R.id.tvSortKey)).getText().toString());
	}

	@Test
	public void keywordsTabShowsOneRowPerKeywordMostVisitsFirst() {
		BaseTab tab = startTab(ListItemEnum.KEYWORDS, 3);
		assertEquals("shoes\n27\nNumber of visits: 27\n", row(tab, 0));
		assertEquals("boots\n8\nNumber of visits: 8\n", row(tab, 1));
		assertEquals("socks\n6\nNumber of visits: 6\n", row(tab, 2));

		// A keywords row holds no date: a click offers nothing.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(tab.getListView()).performItemClick(0);
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	static Button spanButton(BaseTab tab, String label) {
		TableLayout table = tab.findViewById(R.id.tblDimensions);
		// Every child of every row is cast to Button, so any other kind of view in the table would
		// throw.
		for (int r = 0; r < table.getChildCount(); r++) {
			TableRow row = (TableRow) table.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				if (((Button) row.getChildAt(c)).getText().toString().equals(label)) {
					return (Button) row.getChildAt(c);
				}
			}
		}
		throw new AssertionError("no span button " + label);
	}

	@Test
	public void aSpanPickedWhileAnotherLoadsShowsOnlyItsOwnRows() {
		BaseTab tab = startTab(ListItemEnum.KEYWORDS, 3);
		spanButton(tab, "1 day").performClick();
		// The day's rows are read and wait to be shown when the user cancels and picks a week.
		Device.awaitLoaded();
		ShadowDialog.getLatestDialog().cancel();
		spanButton(tab, "Week").performClick();
		Dialog loading = ShadowDialog.getLatestDialog();

		shadowOf(Looper.getMainLooper()).idle();
		// After one idle either the week's dialog still shows, or the week's 4 rows are in. The
		// day's 2 rows must never be shown.
		assertTrue(loading.isShowing() || tab.getListAdapter().getCount() == 4);
		Device.idleUntil(() -> !loading.isShowing());
		assertEquals(4, tab.getListAdapter().getCount());
		assertEquals("sandals\n9\nNumber of visits: 9\n", row(tab, 1));
	}

	@Test
	public void closingTheTabWhileItLoadsDismissesItsDialog() {
		// Whichever tab intent comes first is used; any loaded row counts as done.
		Device.destroyWhileLoading(BaseTab.class, Reports.tabIntents(Reports.startResults()).get(0),
				tab -> tab.getListAdapter().getCount() > 0);
	}

	@Test
	public void weekSpanReloadsTheLastEightDaysAndStaysSelected() {
		BaseTab tab = startTab(ListItemEnum.KEYWORDS, 3);
		Button week = spanButton(tab, "Week");
		week.performClick();
		// The week reaches 8 days back, which brings in the sandals row, so the count grows from 3
		// to 4.
		Device.idleUntil(() -> tab.getListAdapter().getCount() == 4);

		// Eight days back reaches the sandals of day 8.
		assertEquals("sandals\n9\nNumber of visits: 9\n", row(tab, 1));
		// The picked span stays selected and cannot be clicked again, while the other spans stay
		// clickable.
		assertTrue(week.isSelected());
		assertFalse(week.isClickable());
		assertTrue(spanButton(tab, "Month").isClickable());
		assertEquals("From last week", ((TextView) tab.findViewById(R.id.tv_keywords_summary)).getText().toString());
		assertEquals(barDate(8), ((TextView) tab.findViewById(R.id.tvStartDate)).getText().toString());
	}

	@Test
	public void aVisitsRowOffersItsDateAsThePreferredDates() {
		BaseTab tab = startTab(ListItemEnum.VISITS, 6);
		// Row 1 is yesterday. The dialog shows its date with the month counted from 1.
		shadowOf(tab.getListView()).performItemClick(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		LocalDate d = LocalDate.now().minusDays(1);
		assertTrue(shadowOf(dialog).getMessage().toString()
				.startsWith("Do you want to use " + d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth() + " "));

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button stores the dates and then starts Intro, so the test waits for the
		// queued intent.
		Device.idleUntil(() -> shadowOf(tab).peekNextStartedActivity() != null);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(tab);
		// Stored dates count the month from 0, so one is taken off the month shown in the dialog.
		String stored = d.getYear() + "-" + (d.getMonthValue() - 1) + "-" + d.getDayOfMonth();
		assertEquals(stored, prefs.getString("date_start", null));
		assertEquals(stored, prefs.getString("date_end", null));
		// The day is stored as both start and end, and ignore_today is set so the range ends on it
		// and not today.
		assertTrue(prefs.getBoolean("ignore_today", false));
		Intro intro = Device.startNext(tab, Intro.class);
		assertEquals("Your preferred start and end date is now " + d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth() + ".",
				((TextView) intro.findViewById(R.id.tvMessage)).getText().toString());
	}

	@Test
	public void aSpanWithIgnoreTodayShowsTheStoredEndDate() {
		// December, the month counted from 0.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("ignore_today", true).putString("date_start", "2026-10-1").putString("date_end", "2026-11-16").commit();
		BaseTab tab = startTab(ListItemEnum.KEYWORDS, 0);
		assertEquals("2026\n16 december", ((TextView) tab.findViewById(R.id.tvEndDate)).getText().toString());

		spanButton(tab, "Week").performClick();
		// With ignore_today set, a span must keep the stored end date on the end bar instead of
		// moving it to today.
		assertEquals("2026\n16 december", ((TextView) tab.findViewById(R.id.tvEndDate)).getText().toString());
	}

	@Test
	public void ignoreTodayWithNoStoredEndDateEndsToday() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("ignore_today", true).commit();
		// With no stored end date, ignore_today still leaves the range ending today, and the three
		// rows load as usual.
		BaseTab tab = startTab(ListItemEnum.KEYWORDS, 3);
		assertEquals(barDate(0), ((TextView) tab.findViewById(R.id.tvEndDate)).getText().toString());
	}
}
