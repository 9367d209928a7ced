/*
 * Exercises the Profiles screen of one account with the TestApi rule. Each test starts Profiles
 * from an intent that carries the account token, id, name and row id. The tests check the listed
 * profiles and the Results intent a tap sends, a refused token, closing the screen during loading,
 * and a long press that stores a favorite. That favorite is then found through a fresh Intro,
 * which opens Favorites.
 */
package acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvinix.analytix.trial.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestRunner;
import testsupport.Device;
import testsupport.TestApi;

@RunWith(AppTestRunner.class)
public class ProfilesTest {
	@Rule
	public TestApi api = new TestApi();

	/**
	 * These are the extras Profiles reads. Only the token changes between tests, which lets a
	 * refused token be tried.
	 */
	private static Intent shop(String token) {
		return new Intent().putExtra("ACCOUNTTOKEN", token).putExtra("ACCOUNTID", "2001")
				.putExtra("ACCOUNTNAME", "Shop").putExtra("ROWID", "GA Account");
	}

	/**
	 * The adapter is set only when loading finishes, so callers get a screen that already holds
	 * its rows.
	 */
	static Profiles startShopProfiles() {
		Profiles profiles = Robolectric.buildActivity(Profiles.class, shop(TestApi.TOKEN)).setup().get();
		Device.idleUntil(() -> profiles.getListAdapter() != null);
		return profiles;
	}

	@Test
	public void listsTheProfilesOfTheAccountAndATapOpensItsResults() {
		Profiles profiles = startShopProfiles();
		assertEquals("Account: Shop", ((TextView) profiles.findViewById(R.id.tv_topbar_title)).getText().toString());
		ListAdapter adapter = profiles.getListAdapter();
		assertEquals(2, adapter.getCount());
		// A leading "P" line, if present, is stripped so the row compares on its text alone. The
		// Favorites check below expects that line in the same row.
		assertEquals("shop.example.com\nga:7001\nTimezone: Europe/Amsterdam, Currency: EUR\n",
				Device.text(adapter.getView(0, null, profiles.getListView())).replaceFirst("^P\n", ""));
		assertEquals("m.shop.example.com\nga:7003\nTimezone: Europe/London, Currency: GBP\n",
				Device.text(adapter.getView(1, null, profiles.getListView())).replaceFirst("^P\n", ""));

		// Row 1 must hand its own id, currency and name to Results, together with the unchanged
		// account token.
		shadowOf(profiles.getListView()).performItemClick(1);
		Intent results = shadowOf(profiles).getNextStartedActivity();
		assertEquals(Results.class.getName(), results.getComponent().getClassName());
		assertEquals("ga:7003", results.getStringExtra("PROFILEID"));
		assertEquals("GBP", results.getStringExtra("PROFILECURRENCY"));
		assertEquals("m.shop.example.com", results.getStringExtra("PROFILENAME"));
		assertEquals(TestApi.TOKEN, results.getStringExtra("ACCOUNTTOKEN"));
	}

	@Test
	public void aRefusedTokenIsToldAsNoData() {
		// A token the API refuses is shown as No data, and the list never gets an adapter.
		Profiles profiles = Device.start(Profiles.class, shop("expired-token"));
		Device.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("No data available", ShadowToast.getTextOfLatestToast());
		assertNull(profiles.getListAdapter());
	}

	@Test
	public void closingTheScreenWhileTheProfilesLoadDismissesItsDialog() {
		Device.destroyWhileLoading(Profiles.class, shop(TestApi.TOKEN), profiles -> profiles.getListAdapter() != null);
	}

	@Test
	public void aLongPressStoresTheProfileAsFavoriteAndMyFavoritesListsIt() {
		Profiles profiles = startShopProfiles();
		ListView list = profiles.getListView();
		// The same row is long-pressed twice. Favorites must still list it once, so a repeated add
		// is not stored twice.
		for (int i = 0; i < 2; i++) {
			list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		}
		assertEquals("shop.example.com added to favorites.", ShadowToast.getTextOfLatestToast());

		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		// The handler queues an intent for Favorites. Device.startNext starts the activity that
		// intent names.
		intro.MyFavorites_Click(null);
		Favorites favorites = Device.startNext(intro, Favorites.class);
		// Favorites fills its adapter after it starts, so the test waits for the first row.
		Device.idleUntil(() -> favorites.getListAdapter().getCount() > 0);
		assertEquals(1, favorites.getListAdapter().getCount());
		assertEquals("P\nshop.example.com\nga:7001\nTimezone: Europe/Amsterdam, Currency: EUR\n",
				Device.text(favorites.getListAdapter().getView(0, null, favorites.getListView())));
	}
}
