package acts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;

import enums.ListItemEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import tabs.BaseTab;
import testsupport.AppTestRunner;
import testsupport.Reports;

@RunWith(AppTestRunner.class)
public class ResultsTest {

	@Test
	public void addsOneTabPerEnabledPreferenceInOrder() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("use_tab_browser", false).commit();
		List<ListItemEnum> types = new ArrayList<ListItemEnum>();
		for (Intent tab : Reports.tabIntents(Reports.startResults())) {
			assertEquals(BaseTab.class.getName(), tab.getComponent().getClassName());
			assertEquals("ga:7001", tab.getStringExtra("PROFILEID"));
			types.add((ListItemEnum) tab.getSerializableExtra("ITEMTYPE"));
		}
		assertEquals(Arrays.asList(ListItemEnum.VISITS, ListItemEnum.TOP_REFERRING, ListItemEnum.VISITSBYCOUNTRY,
				ListItemEnum.KEYWORDS, ListItemEnum.LANDINGPAGES), types);
	}
}
