/*
 * Checks which tabs Results hands its TabHost and in what order, given the tab preferences.
 */
package acts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.Reports;

@RunWith(AppTestRunner.class)
public class ResultsTest {

	@Test
	public void addsOneTabPerEnabledPreferenceInOrderThenChartsAndPagespeed() {
		// Only the browser tab is switched off, and every other tab flag keeps its default. Five
		// BaseTab types are expected in fixed order, then Charts and Pagespeed, which carry no
		// ITEMTYPE and so print null.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("use_tab_browser", false).commit();
		List<String> tabs = new ArrayList<String>();
		for (Intent tab : Reports.tabIntents(Reports.startResults())) {
			// Every tab intent must carry the same profile id.
			assertEquals("ga:7001", tab.getStringExtra("PROFILEID"));
			tabs.add(tab.getComponent().getClassName() + " " + tab.getSerializableExtra("ITEMTYPE"));
		}
		assertEquals(Arrays.asList("tabs.BaseTab VISITS", "tabs.BaseTab TOP_REFERRING", "tabs.BaseTab VISITSBYCOUNTRY",
				"tabs.BaseTab KEYWORDS", "tabs.BaseTab LANDINGPAGES", "acts.Charts null", "acts.Pagespeed null"), tabs);
	}
}
