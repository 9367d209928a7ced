/*
 * Drives the Intro start screen under Robolectric with the TestApi rule in place. The tests cover
 * listing the device accounts, handing a tapped account's token and list position to Accounts,
 * refusing a start without a token, a notice dialog shown once, the trouble and market buttons,
 * and the add-account flow. Each test builds its own Intro with setup(), which runs the lifecycle
 * up to resumed. It then acts through the list or by calling the public click handlers directly,
 * and reads the outcome from Robolectric shadows.
 */
package acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.solvinix.analytix.trial.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestRunner;
import testsupport.Device;
import testsupport.TestApi;

@RunWith(AppTestRunner.class)
public class IntroTest {
	@Rule
	public TestApi api = new TestApi();

	@Test
	public void listsTheDeviceAccountsAndATapOpensAccountsWithThatToken() {
		// Accounts must exist before the activity is built; the adapter is then expected to hold
		// both names in the order they were added.
		Device.addGoogleAccount("first@example.com", "token-1");
		Device.addGoogleAccount("second@example.com", "token-2");
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		ListView list = intro.findViewById(R.id.lvAccounts);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("first@example.com", list.getAdapter().getItem(0));
		assertEquals("second@example.com", list.getAdapter().getItem(1));

		// Position 1 must carry the second account's token and the position itself. The start may
		// follow background work, so the test idles until an intent is queued instead of reading
		// it at once.
		shadowOf(list).performItemClick(1);
		Device.idleUntil(() -> shadowOf(intro).peekNextStartedActivity() != null);
		Intent accounts = shadowOf(intro).getNextStartedActivity();
		assertEquals(Accounts.class.getName(), accounts.getComponent().getClassName());
		assertEquals("token-2", accounts.getStringExtra("ACCOUNTTOKEN"));
		assertEquals(1, accounts.getIntExtra("ACCOUNT_POSITION", -1));
	}

	@Test
	public void startWithoutATokenIsRefusedAndShowsNoData() {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		// No account was added, so there is no token to pass. Accounts still starts, and it is
		// expected to show the No data toast and never set an adapter.
		intro.BtnStart_Click(null);
		Accounts accounts = Device.startNext(intro, Accounts.class);
		Device.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("No data available", ShadowToast.getTextOfLatestToast());
		assertNull(accounts.getListAdapter());
	}

	@Test
	public void widgetNoticeShowsOnceTroubleHelpsAndGetProOpensTheMarket() {
		Intro first = Robolectric.buildActivity(Intro.class).setup().get();
		// The notice belongs to the first Intro. The second build below must add no dialog, so the
		// count of shown dialogs stays at one.
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		assertEquals("Widgets are back!!!", shadowOf(notice).getTitle());

		Robolectric.buildActivity(Intro.class).setup();
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// Both handlers run on the first instance, and each is given a null View.
		first.btnInvalidate_click(null);
		assertEquals("Having trouble receiving data?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		first.btnGetPro_Click(null);
		Intent market = shadowOf(first).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market", market.getData().getScheme());
	}

	@Test
	public void addAccountStartsTheGoogleAddAccountFlow() {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		intro.BtnAdd_Click(null);
		// A pending add-account request on the shadow AccountManager shows that the Google
		// add-account flow was asked for.
		assertNotNull(shadowOf(AccountManager.get(intro)).peekNextAddAccountOptions());
	}
}
