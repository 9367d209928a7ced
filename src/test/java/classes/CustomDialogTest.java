/*
 * Shows a CustomDialog on a plain Activity, checks its header and body text, and checks that the
 * OK button dismisses it.
 */
package classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.solvinix.analytix.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CustomDialogTest {

	@Test
	public void showsHeaderAndBodyAndOkDismisses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomDialog dialog = new CustomDialog(activity, "New dates", "The dates were changed.", 0);
		dialog.show();
		assertEquals("New dates", ((TextView) dialog.findViewById(R.id.dlgTvHeader)).getText().toString());
		assertEquals("The dates were changed.", ((TextView) dialog.findViewById(R.id.dlgTvBody)).getText().toString());
		assertTrue(dialog.isShowing());

		// OK is clicked through its view, and that alone must close the dialog.
		dialog.findViewById(R.id.OkButton).performClick();
		assertFalse(dialog.isShowing());
	}
}
