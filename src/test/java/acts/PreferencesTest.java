/*
 * Exercises the Preferences screen the way a user does. Rows are tapped through its ListView, and
 * a date is set in the picker dialog that a DialogPreference opens. Results are then read back
 * from the default SharedPreferences. One test follows a picked start date from storage into the
 * start-date bar of a BaseTab, which shows that stored dates count the month from zero.
 */
package acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvinix.analytix.trial.R;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import tabs.BaseTab;
import testsupport.AppTestRunner;
import testsupport.Device;
import testsupport.Reports;
import testsupport.TestApi;

@RunWith(AppTestRunner.class)
@SuppressWarnings("deprecation")
public class PreferencesTest {
	@Rule
	public TestApi api = new TestApi();

	/** Taps the preference in the screen's list, as a user does. */
	private static void tap(Preferences prefs, Preference preference) {
		// Rows are matched by identity with the adapter items, and the row view is passed to
		// performItemClick so the list runs its normal item-click path. Every matching row is
		// clicked, and a preference that is not in the list is silently left alone.
		ListView list = prefs.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == preference) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
			}
		}
	}

	/** Taps the date preference and returns the picker of the dialog it opens. */
	private static DatePicker openPicker(Preferences prefs, String key) {
		DialogPreference date = (DialogPreference) prefs.findPreference(key);
		tap(prefs, date);
		// The picker is taken as the first child of the dialog's android.R.id.custom container, so
		// it depends on that layout.
		return (DatePicker) ((ViewGroup) date.getDialog().findViewById(android.R.id.custom)).getChildAt(0);
	}

	@Test
	public void showsItsPreferencesAndUntickingVisitsStoresIt() {
		Preferences prefs = Robolectric.buildActivity(Preferences.class).setup().get();
		for (String key : new String[] { "SHOW_SPLASH", "use_tab_referring", "ignore_today", "date_start",
				"date_end", "number_of_results", "pagespeed_api_key" }) {
			assertNotNull(key, prefs.findPreference(key));
		}
		CheckBoxPreference visits = (CheckBoxPreference) prefs.findPreference("use_tab_visits");
		// The box starts ticked. After one tap the stored value must be false, and the true
		// default passed to getBoolean makes the assertion fail if nothing was written.
		assertTrue(visits.isChecked());
		tap(prefs, visits);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(prefs).getBoolean("use_tab_visits", true));
	}

	@Test
	public void aStartDatePickedInThePickerIsStoredMonthFromZeroAndTheReportsStartThere() {
		Preferences prefs = Robolectric.buildActivity(Preferences.class).setup().get();
		DatePicker picker = openPicker(prefs, "date_start");
		Calendar today = Calendar.getInstance();
		// With nothing stored the picker opens on today. Calendar.MONTH and DatePicker both count
		// months from 0, so the two strings compare directly.
		assertEquals(today.get(Calendar.YEAR) + "-" + today.get(Calendar.MONTH) + "-" + today.get(Calendar.DAY_OF_MONTH),
				picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());

		// Calendar.FEBRUARY is 1, so the value stored after OK reads month 1. The main looper is
		// idled so the write from the positive button lands before it is read.
		picker.updateDate(2024, Calendar.FEBRUARY, 15);
		((AlertDialog) ((DialogPreference) prefs.findPreference("date_start")).getDialog())
				.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2024-1-15", PreferenceManager.getDefaultSharedPreferences(prefs).getString("date_start", null));
		// Reopening the picker must read the stored string back into the same year, month and day.
		picker = openPicker(prefs, "date_start");
		assertEquals("2024-1-15", picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());

		// A tab started afterwards shows the stored start as the year, then the day and lowercase
		// English month name.
		BaseTab tab = Device.start(BaseTab.class, Reports.tabIntent(BaseTab.class));
		assertEquals("2024\n15 february", ((TextView) tab.findViewById(R.id.tvStartDate)).getText().toString());
	}
}
