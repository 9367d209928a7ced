package acts;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.solvinix.analytix.trial.R;

/**
 * The settings screen. Its keys are read by Splash, Results, the report tabs, Charts and
 * Pagespeed.
 */
public class Preferences extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
