/*
 * Robolectric tests of the Accounts screen, run against the data served by the TestApi rule. They
 * check that the accounts list skips an unnamed account and cycles five label colours. They check
 * that a tap opens Profiles with the account's id, name and token, and that home returns to Intro
 * indirectly. The invalidate menu is checked to clear both the stored favorites and the account's
 * "analytics" token before restarting at Splash.
 */
package acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solvinix.analytix.trial.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.AppTestRunner;
import testsupport.Device;
import testsupport.TestApi;

@RunWith(AppTestRunner.class)
public class AccountsTest {
	@Rule
	public TestApi api = new TestApi();

	/**
	 * The screen needs the ACCOUNTTOKEN extra, and its list is filled in the background, so the
	 * wait ends only once an adapter is set.
	 */
	private static Accounts startAccounts() {
		Accounts accounts = Robolectric.buildActivity(Accounts.class,
				new Intent().putExtra("ACCOUNTTOKEN", TestApi.TOKEN)).setup().get();
		Device.idleUntil(() -> accounts.getListAdapter() != null);
		return accounts;
	}

	@Test
	public void listsTheAccountsWithCyclingLabelColoursAndATapOpensItsProfiles() {
		Accounts accounts = startAccounts();

		// The account with an empty name is left out and takes no colour.
		String[] names = { "Shop", "Blog", "Three", "Four", "Five", "Six" };
		// Five colours repeat in order, so the sixth row, "Six", takes the first colour again.
		String[] colours = { "#336799", "#cc3300", "#006600", "#cc6600", "#8b008b", "#336799" };
		ListAdapter adapter = accounts.getListAdapter();
		assertEquals(names.length, adapter.getCount());
		for (int i = 0; i < names.length; i++) {
			View row = adapter.getView(i, null, accounts.getListView());
			assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
			assertEquals(Color.parseColor(colours[i]), ((ColorDrawable) row.findViewById(R.id.iv_icon).getBackground()).getColor());
		}

		// Position 1 is "Blog", whose account id in the served data is "2002".
		accounts.getListView().performItemClick(null, 1, 1);
		Profiles profiles = Device.startNext(accounts, Profiles.class);
		assertEquals("2002", profiles.getIntent().getStringExtra("ACCOUNTID"));
		assertEquals("Blog", profiles.getIntent().getStringExtra("ACCOUNTNAME"));
		assertEquals(TestApi.TOKEN, profiles.getIntent().getStringExtra("ACCOUNTTOKEN"));

		shadowOf(accounts).clickMenuItem(R.id.item_home);
		assertEquals("INDIRECT", Device.startNext(accounts, Intro.class).getIntent().getStringExtra("ROUTE"));
	}

	@Test
	public void closingTheScreenWhileTheAccountsLoadDismissesItsDialog() {
		Device.destroyWhileLoading(Accounts.class, new Intent().putExtra("ACCOUNTTOKEN", TestApi.TOKEN),
				accounts -> accounts.getListAdapter() != null);
	}

	@Test
	public void invalidateDropsTheFavoritesInvalidatesTheTokenAndRestarts() {
		Account google = Device.addGoogleAccount("user@example.com", TestApi.TOKEN);
		// A stored favorite gives the later "No favorites found" check something to prove was
		// dropped.
		FavoritesTest.storeFavorite("ga:7001", "shop.example.com");
		Accounts accounts = startAccounts();

		shadowOf(accounts).clickMenuItem(R.id.item_invalidate);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The restart is started only after the invalidation finishes, so the token is checked
		// once a started activity appears.
		Device.idleUntil(() -> shadowOf(accounts).peekNextStartedActivity() != null);
		assertNull(AccountManager.get(accounts).peekAuthToken(google, "analytics"));
		Device.startNext(accounts, Splash.class);

		// A fresh Intro finding no favorites shows that the favorites table was emptied.
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		intro.MyFavorites_Click(null);
		assertEquals("No favorites found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
