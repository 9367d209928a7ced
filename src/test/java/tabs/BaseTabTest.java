package tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solvinix.analytix.trial.R;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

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
		for (Intent intent : Reports.tabIntents(Reports.startResults())) {
			if (intent.getSerializableExtra("ITEMTYPE") == type) {
				BaseTab tab = Device.start(BaseTab.class, intent);
				Device.idleUntil(() -> tab.getListAdapter().getCount() == rows);
				return tab;
			}
		}
		throw new AssertionError("no tab " + type);
	}

	static String row(BaseTab tab, int position) {
		ListAdapter adapter = tab.getListAdapter();
		return Device.text(adapter.getView(position, null, tab.getListView())).replaceAll("\n+", "\n");
	}

	static int bar(BaseTab tab, int position) {
		View row = tab.getListAdapter().getView(position, null, tab.getListView());
		return ((ImageView) row.findViewById(R.id.iv_pageview_bar)).getDrawable().getIntrinsicWidth();
	}

	static String day(int daysAgo) {
		LocalDate d = LocalDate.now().minusDays(daysAgo);
		return String.format("%02d %s %d", d.getDayOfMonth(), d.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH).toLowerCase(), d.getYear());
	}

	@Test
	public void visitsTabShowsOneRowPerDayNewestFirst() {
		BaseTab tab = startTab(ListItemEnum.VISITS, 6);
		assertEquals(day(0) + " - visitors: 14\n15\n40 pageviews, visit bouncerate: 20.00%\n", row(tab, 0));
		assertEquals(day(1) + " - visitors: 7\n8\n16 pageviews, visit bouncerate: 50.00%\n", row(tab, 1));
		assertEquals(day(6) + " - visitors: 2\n2\n4 pageviews, visit bouncerate: 50.00%\n", row(tab, 5));
		assertEquals("Number of visits per day", ((TextView) tab.findViewById(R.id.tv_keywords_summary)).getText().toString());
		LocalDate today = LocalDate.now();
		assertEquals(today.getYear() + "\n" + day(0).substring(0, day(0).lastIndexOf(' ')),
				((TextView) tab.findViewById(R.id.tvEndDate)).getText().toString());
		assertTrue(bar(tab, 1) < bar(tab, 0));
	}

	@Test
	public void keywordsTabShowsOneRowPerKeywordMostVisitsFirst() {
		BaseTab tab = startTab(ListItemEnum.KEYWORDS, 3);
		assertEquals("shoes\n27\nNumber of visits: 27\n", row(tab, 0));
		assertEquals("boots\n8\nNumber of visits: 8\n", row(tab, 1));
		assertEquals("socks\n6\nNumber of visits: 6\n", row(tab, 2));
	}
}
