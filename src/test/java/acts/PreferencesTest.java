package acts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class PreferencesTest {

	@Test
	@SuppressWarnings("deprecation")
	public void showsItsPreferencesAndUntickingVisitsStoresIt() {
		Preferences prefs = Robolectric.buildActivity(Preferences.class).setup().get();
		for (String key : new String[] { "SHOW_SPLASH", "use_tab_referring", "ignore_today", "date_start",
				"date_end", "number_of_results", "pagespeed_api_key" }) {
			assertNotNull(key, prefs.findPreference(key));
		}
		CheckBoxPreference visits = (CheckBoxPreference) prefs.findPreference("use_tab_visits");
		assertTrue(visits.isChecked());

		ListView list = prefs.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == visits) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
			}
		}
		assertFalse(PreferenceManager.getDefaultSharedPreferences(prefs).getBoolean("use_tab_visits", true));
	}
}
