/*
 * Shows a borderless dialog with a header, a body text and an OK button that closes it, using the
 * translucent dialog theme and the custom_dialog layout.
 */
package classes;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solvinix.analytix.trial.R;

public class CustomDialog extends Dialog implements
android.view.View.OnClickListener {

	private Button okButton;
	private TextView tvHeader, tvBody;
	private String HeaderText, BodyText;

	public CustomDialog (Context context, String headerText, String bodyText, int visualID) {
		super(context, R.style.Theme_Dialog_Translucent);

		// This must run before setContentView, because Android rejects window features requested
		// after the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.custom_dialog);
		okButton = (Button) findViewById(R.id.OkButton);
		okButton.setOnClickListener(this);

		// The header & body
		HeaderText = headerText;
		BodyText = bodyText;
		tvHeader = (TextView) findViewById(R.id.dlgTvHeader);
		tvHeader.setText(headerText);

		tvBody = (TextView) findViewById(R.id.dlgTvBody);
		tvBody.setText(bodyText);
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			this.dismiss();
		}
	}

	/**
	 * Only the stored field changes; the TextView filled in the constructor keeps its old text.
	 */
	public void setHeaderText(String headerText) {
		HeaderText = headerText;
	}

	public String getHeaderText() {
		return HeaderText;
	}

	public void setBodyText(String bodyText) {
		BodyText = bodyText;
	}

	public String getBodyText() {
		return BodyText;
	}
}
