package example;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import googleapis.GoogleApisStub;

import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;

/**
 * Starts the app the way its host does, on Robolectric as the device: the Google APIs stand-in
 * with its sample data, one Google account with an "analytics" token, then the launcher activity.
 * It prints each screen it passes: Splash, Intro and the accounts of the stand-in.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		GoogleApisStub stub = GoogleApisStub.start(Path.of("stubs/googleapis/data"), 0);
		System.setProperty("googleapis.url", stub.url());
		Application app = RuntimeEnvironment.getApplication();
		Account google = new Account("user@example.com", "com.google");
		shadowOf(AccountManager.get(app)).addAccount(google);
		AccountManager.get(app).setAuthToken(google, "analytics", "sample-token");

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = start(launch);
		((acts.Splash) splash).BtnContinue_Click(null);
		Activity intro = start(shadowOf(splash).getNextStartedActivity());
		ListView accounts = intro.findViewById(com.solvinix.analytix.trial.R.id.lvAccounts);
		accounts.performItemClick(accounts.getChildAt(0), 0, 0);
		idle(500);
		start(shadowOf(intro).getNextStartedActivity());
		stub.stop();
	}

	private static Activity start(Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		idle(1000);
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		print(activity.getWindow().getDecorView());
		return activity;
	}

	/** Lets the main looper run while the app's background work ends. */
	private static void idle(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
