/*
 * Checks that Continue on the Splash screen starts Intro, and that a ticked box stores SHOW_SPLASH
 * as false without touching other settings. The test then checks that the next Splash goes
 * straight on to Intro.
 */
package acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.solvinix.analytix.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SplashTest {

	@Test
	public void continueOpensIntroAndATickedBoxSkipsTheNextSplashKeepingTheOtherSettings() {
		// An unrelated setting is stored first, so the test can prove that saving the splash
		// choice keeps it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("use_tab_browser", false).commit();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		((CheckBox) splash.findViewById(R.id.cbShowSplash)).setChecked(true);
		splash.BtnContinue_Click(null);

		assertEquals(Intro.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("SHOW_SPLASH", true));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("use_tab_browser", true));

		// This second Splash is never clicked, yet it must have started Intro already during
		// setup.
		Splash next = Robolectric.buildActivity(Splash.class).setup().get();
		Intent skipped = shadowOf(next).getNextStartedActivity();
		assertEquals(Intro.class.getName(), skipped.getComponent().getClassName());
	}
}
