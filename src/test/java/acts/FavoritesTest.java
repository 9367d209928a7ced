/*
 * Robolectric tests of the Favorites screen and of Intro's favorites paths. storeFavorite writes
 * rows straight through DBAdapter, and AccountsTest uses it too. The tests show that a long press
 * opens a quick action whose first entry unmarks the row and greys its label. A later tap still
 * opens Results with the profile's stored values. With no favorites, both screens show a dialog.
 * The start_screen preference decides whether Intro jumps to Favorites, unless the launch carries
 * ROUTE INDIRECT. Home returns to Intro indirectly.
 */
package acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import classes.Profile;

import com.solvinix.analytix.trial.R;

import helpers.DBAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.AppTestRunner;
import testsupport.Device;

@RunWith(AppTestRunner.class)
public class FavoritesTest {

	/**
	 * The profile is inserted if new and then marked; the same id stored twice keeps one row,
	 * still marked.
	 */
	static void storeFavorite(String id, String name) {
		Profile profile = new Profile();
		profile.setProfileID(id);
		profile.setProfileName(name);
		profile.setAccountID("2001");
		profile.setAccountRowID("GA Account");
		profile.setCurrency("EUR");
		profile.setTimeZone("Europe/Amsterdam");
		profile.setAccountToken("token-1");
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		// The row id returned by insertProfileIfNew is autoboxed to the Long that
		// updateProfileAddFavorite takes.
		db.updateProfileAddFavorite(db.insertProfileIfNew(profile));
		db.close();
	}

	private static Favorites startFavorites(int rows) {
		Favorites favorites = Robolectric.buildActivity(Favorites.class).setup().get();
		// The list is filled in the background, so the wait ends only when the adapter holds the
		// expected number of rows.
		Device.idleUntil(() -> favorites.getListAdapter().getCount() == rows);
		return favorites;
	}

	private static Drawable.ConstantState label(ListView list, int position) {
		// Drawables loaded from one resource share a ConstantState while being distinct objects,
		// so labels are compared by that state.
		return list.getChildAt(position).findViewById(R.id.iv_icon).getBackground().getConstantState();
	}

	/** A finger held on that row past the long-press time, then lifted. */
	private static void longPress(ListView list, int position) {
		// A frame lays out the rows that the last load changed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View row = list.getChildAt(position);
		float x = row.getWidth() / 2f;
		// The row's centre in list coordinates: half its width across, and its top plus half its
		// height down.
		float y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// The tap is seen first; only then does the long-press wait begin.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		// The lift reuses the press's down time so the list reads both events as one gesture.
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theLongPressActionRemovesTheFavoriteAndATapOpensItsResults() {
		storeFavorite("ga:7001", "a.example.com");
		storeFavorite("ga:7002", "b.example.com");
		Favorites favorites = startFavorites(2);
		ListView list = favorites.getListView();
		Drawable.ConstantState yellow = favorites.getResources().getDrawable(R.drawable.label_yellow).getConstantState();
		Drawable.ConstantState gray = favorites.getResources().getDrawable(R.drawable.label_gray).getConstantState();
		// Row 1 is "b.example.com", and its yellow label marks it as a favorite before the long
		// press.
		assertEquals(yellow, label(list, 1));

		longPress(list, 1);
		// The long press opens the quick action only, not the profile's results.
		assertNull(shadowOf(favorites).getNextStartedActivity());
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) popup.getContentView()).getChildAt(0).performClick();
		Device.idleUntil(() -> false == popup.isShowing());
		// The row stays in the list with a gray label, while the database keeps only
		// "a.example.com" as a favorite.
		assertEquals(gray, label(list, 1));
		DBAdapter db = new DBAdapter(favorites);
		assertEquals(1, db.allFavoritesCount());
		assertEquals("a.example.com", db.getAllFavoritesFromDB().get(0).getProfileName());
		db.close();

		// The tap opens Results for "b.example.com" even though it is no longer a favorite, with
		// extras taken from the stored profile.
		shadowOf(list).performItemClick(1);
		Intent results = shadowOf(favorites).getNextStartedActivity();
		assertEquals(Results.class.getName(), results.getComponent().getClassName());
		assertEquals("ga:7002", results.getStringExtra("PROFILEID"));
		assertEquals("b.example.com", results.getStringExtra("PROFILENAME"));
		assertEquals("EUR", results.getStringExtra("PROFILECURRENCY"));
		assertEquals("token-1", results.getStringExtra("ACCOUNTTOKEN"));
		assertEquals("2001", results.getStringExtra("ACCOUNTID"));
	}

	@Test
	public void closingTheScreenWhileTheFavoritesLoadDismissesItsDialog() {
		storeFavorite("ga:7001", "a.example.com");
		Device.destroyWhileLoading(Favorites.class, new Intent(), favorites -> favorites.getListAdapter().getCount() > 0);
	}

	@Test
	public void withNoFavoriteMyFavoritesAndFavoritesShowTheirDialogs() {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		intro.MyFavorites_Click(null);
		assertEquals("No favorites found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		Favorites favorites = Robolectric.buildActivity(Favorites.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No favorites found", shadowOf(dialog).getTitle());
		// Confirming the dialog leads back to Intro.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.idleUntil(() -> shadowOf(favorites).peekNextStartedActivity() != null);
		Device.startNext(favorites, Intro.class);
	}

	@Test
	@SuppressWarnings("deprecation")
	public void withTheStartScreenOnFavoritesALaunchWithoutRouteOpensFavorites() {
		storeFavorite("ga:7001", "a.example.com");
		// Under the default start screen, Intro opens nothing even when favorites exist.
		assertNull(shadowOf(Robolectric.buildActivity(Intro.class).setup().get()).getNextStartedActivity());

		Preferences prefs = Robolectric.buildActivity(Preferences.class).setup().get();
		((ListPreference) prefs.findPreference("start_screen")).setValue("Favorites");
		Device.startNext(Robolectric.buildActivity(Intro.class).setup().get(), Favorites.class);
		// A launch with ROUTE set to "INDIRECT" stays on Intro even with Favorites as the start
		// screen, which is the route home uses below.
		Intro indirect = Device.start(Intro.class, new Intent().putExtra("ROUTE", "INDIRECT"));
		assertNull(shadowOf(indirect).getNextStartedActivity());
	}

	@Test
	public void homeOpensIntroIndirectly() {
		storeFavorite("ga:7001", "a.example.com");
		Favorites favorites = startFavorites(1);
		shadowOf(favorites).clickMenuItem(R.id.item_home);
		assertEquals("INDIRECT", Device.startNext(favorites, Intro.class).getIntent().getStringExtra("ROUTE"));
	}
}
