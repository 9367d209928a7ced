/*
 * Binds a list of Profile entries to rows of the same list_item layout. Each row shows the profile
 * ID, the name, one combined timezone and currency line, and a label-colored icon marked with the
 * letter P. A row view passed in for reuse is refilled in place.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import classes.Profile;

import com.solvinix.analytix.trial.R;

import java.util.ArrayList;

public class ProfileAdapter extends ArrayAdapter<Profile> {


	private ArrayList<Profile> items;
	
	public ProfileAdapter(Context context, int textViewResourceId,ArrayList<Profile> items) {
		super(context, textViewResourceId, items);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_item, null);
		}
		// Indexes the list given to the constructor, which is also the list the superclass counts,
		// so the position stays within its size.
		Profile profile = items.get(position);
		if (profile != null) {
			TextView tv_id = (TextView) v.findViewById(R.id.tv_ID);
			TextView tv_desc = (TextView) v.findViewById(R.id.tv_description);
			TextView tv_timezone = (TextView) v.findViewById(R.id.tv_TimeZone);
			TextView iv_icon = (TextView) v.findViewById(R.id.iv_icon);
			
			iv_icon.setBackgroundColor(profile.getLabelColor());
			iv_icon.setText("P");
			
			if (tv_id != null) {
				tv_id.setText(profile.getProfileID());
			}
			if (tv_desc != null) {
				tv_desc.setText(profile.getProfileName());
				tv_desc.setTextColor(getContext().getResources().getColor(R.color.blue_gray));
			}
			if (tv_timezone != null) {
				// Joins both fields into one line. For example, timezone Europe/Amsterdam with
				// currency EUR shows "Timezone: Europe/Amsterdam, Currency: EUR".
				tv_timezone.setText("Timezone: " + profile.getTimeZone() + ", Currency: " + profile.getCurrency());
			}
		}
		return v;
	}

}
