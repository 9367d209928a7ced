package classes;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A date chosen with a DatePicker, stored as "year-month-day" with the picker's month as is, so
 * January is 0, as DateHelper reads it. The picker opens on the stored date, or today.
 */
public class DatePreference extends DialogPreference {

	private DatePicker picker;

	public DatePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		picker = new DatePicker(getContext());
		Calendar today = Calendar.getInstance();
		String[] date = getPersistedString(today.get(Calendar.YEAR) + "-" + today.get(Calendar.MONTH) + "-"
				+ today.get(Calendar.DAY_OF_MONTH)).split("-");
		picker.updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
		return picker;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			persistString(picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());
		}
	}
}
