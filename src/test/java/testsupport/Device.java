package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The device's part in the tests: accounts, starting activities, letting background work end. */
public final class Device {

	private Device() {
	}

	public static Account addGoogleAccount(String name, String token) {
		Account account = new Account(name, "com.google");
		AccountManager manager = AccountManager.get(RuntimeEnvironment.getApplication());
		shadowOf(manager).addAccount(account);
		manager.setAuthToken(account, "analytics", token);
		return account;
	}

	public static <T extends Activity> T start(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** Starts the activity that `from` asked for last, after checking its class. */
	public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity was started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return start(expected, next);
	}

	/** Runs the main looper, while the app's background threads work, until done holds (5 s at most). */
	public static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 5000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			pause();
		} while (System.currentTimeMillis() < end);
	}

	/**
	 * Creates the activity, which starts loading behind its dialog, and destroys it before the load
	 * ends: the dialog goes with it. Then lets the load end, until loaded holds.
	 */
	public static <T extends Activity> void destroyWhileLoading(Class<T> activity, Intent intent, Predicate<T> loaded) {
		ActivityController<T> controller = Robolectric.buildActivity(activity, intent).create();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		controller.destroy();
		assertFalse(loading.isShowing());
		idleUntil(() -> loaded.test(controller.get()));
	}

	/**
	 * Waits, without running the main looper, until the app's loading threads have ended and
	 * posted what they read (5 s at most).
	 */
	public static void awaitLoaded() {
		long end = System.currentTimeMillis() + 5000;
		while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("MagentoBackground"))
				&& System.currentTimeMillis() < end) {
			pause();
		}
	}

	private static void pause() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts a view shows, in order, one line each. */
	public static String text(View view) {
		StringBuilder text = new StringBuilder();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}
}
