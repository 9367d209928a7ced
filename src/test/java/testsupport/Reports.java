package testsupport;

import static org.robolectric.Shadows.shadowOf;

import acts.Results;

import android.content.Intent;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Results for the test data's profile, and the tab intents its TabHost recorded. */
public final class Reports {

	private Reports() {
	}

	public static Results startResults() {
		return Robolectric.buildActivity(Results.class, new Intent().putExtra("PROFILEID", "ga:7001")
				.putExtra("PROFILENAME", "shop.example.com").putExtra("PROFILECURRENCY", "EUR")
				.putExtra("ACCOUNTTOKEN", TestApi.TOKEN)).setup().get();
	}

	/** The intent of the test data's Results tab that runs that activity. */
	public static Intent tabIntent(Class<?> activity) {
		for (Intent intent : tabIntents(startResults())) {
			if (intent.getComponent().getClassName().equals(activity.getName())) {
				return intent;
			}
		}
		throw new AssertionError("no tab " + activity.getName());
	}

	public static List<Intent> tabIntents(Results results) {
		TabHost host = results.getTabHost();
		List<Intent> intents = new ArrayList<Intent>();
		for (int i = 0;; i++) {
			host.setCurrentTab(i);
			try {
				intents.add(shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent());
			} catch (IndexOutOfBoundsException noMoreTabs) {
				return intents;
			}
		}
	}
}
