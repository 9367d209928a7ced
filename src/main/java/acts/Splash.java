/*
 * Shows a splash layout at launch and then opens the Intro activity. It goes to Intro at once when
 * the stored SHOW_SPLASH flag is false, or otherwise when the continue handler runs. A missing key
 * counts as true, so the flag turns false only if the user ticks the checkbox before continuing.
 */
package acts;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import com.solvinix.analytix.trial.R;

public class Splash extends Activity {
	private SharedPreferences myPreferences;
	private boolean showSplash;
	
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		myPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		showSplash =  myPreferences.getBoolean("SHOW_SPLASH", true);
		// Skip straight to the intro when the splash screen is disabled
		if(!showSplash){
			Intent i = new Intent(this, Intro.class);
			startActivity(i);
		}
	}
	
	public void BtnContinue_Click(View v){
		// Store preferences
		CheckBox cb = (CheckBox)findViewById(R.id.cbShowSplash);
		// An unticked box writes nothing, so the stored flag stays as it was.
		if(cb.isChecked()){
			SharedPreferences.Editor editor = myPreferences.edit();
			editor.putBoolean("SHOW_SPLASH", false);
			editor.commit();
		}
		
		// Continue to the intro screen
		Intent i = new Intent(this, Intro.class);
		startActivity(i);
	}

	
}
