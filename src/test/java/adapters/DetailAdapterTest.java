/*
 * Checks DetailAdapter on one row while switching its list type. It covers which rows are enabled
 * for each type and how a "(not set)" keyword is labelled.
 */
package adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import classes.AnalyticsResultBase;

import com.solvinix.analytix.trial.R;

import enums.ListItemEnum;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DetailAdapterTest {

	@Test
	public void onlyKeywordAndVisitRowsAreClickableAndAnUnsetKeywordReadsAsDirectTraffic() {
		AnalyticsResultBase direct = new AnalyticsResultBase();
		direct.setKeyword("(not set)");
		direct.setVisits(4);
		ArrayList<AnalyticsResultBase> rows = new ArrayList<AnalyticsResultBase>();
		rows.add(direct);
		DetailAdapter adapter = new DetailAdapter(RuntimeEnvironment.getApplication(), rows, 300, "EUR", 66);
		// maxValue is a public field. The test sets it to the row's own visits, 4, before any view
		// is built.
		adapter.maxValue = 4;

		// The same adapter is switched between types. Keywords and visits rows are expected to be
		// clickable, and browser rows are not.
		adapter.setListItemContent(ListItemEnum.KEYWORDS);
		assertTrue(adapter.isEnabled(0));
		assertEquals("(not set) (direct traffic?)",
				((TextView) adapter.getView(0, null, null).findViewById(R.id.tv_description)).getText().toString());
		adapter.setListItemContent(ListItemEnum.VISITS);
		assertTrue(adapter.areAllItemsEnabled());
		adapter.setListItemContent(ListItemEnum.BROWSER);
		assertFalse(adapter.isEnabled(0));
	}
}
