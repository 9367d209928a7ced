/*
 * Binds a list of AccountProfile entries to rows of the list_item layout. Each row is filled from
 * the profile's Account: its name, its account ID and its label color, plus a fixed caption in the
 * timezone field. A row view passed in for reuse is refilled in place rather than inflated again.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import classes.AccountProfile;

import com.solvinix.analytix.trial.R;

import java.util.ArrayList;

public class AccountAdapter extends ArrayAdapter<AccountProfile> {

	/**
	 * This is the same list reference passed to the superclass, and getView reads it directly by
	 * position.
	 */
	private ArrayList<AccountProfile> items;
	
	public AccountAdapter(Context context, int textViewResourceId, ArrayList<AccountProfile> items) {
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
		AccountProfile accountProfile = items.get(position);
		// A null entry leaves the row as inflated or as last filled, so a reused row can keep
		// showing another item's text.
		if (accountProfile != null) {
			TextView tv_id = (TextView) v.findViewById(R.id.tv_ID);
			TextView tv_desc = (TextView) v.findViewById(R.id.tv_description);
			TextView tv_timezone = (TextView) v.findViewById(R.id.tv_TimeZone);
			TextView iv_icon = (TextView) v.findViewById(R.id.iv_icon);
			
			iv_icon.setBackgroundColor(accountProfile.getAccount().getLabelColor());
			
			if (tv_desc != null) {
				tv_desc.setText(accountProfile.getAccount().getAccountName());
				tv_desc.setTextColor(getContext().getResources().getColor(R.color.blue_gray));
			}
			
			if (tv_id != null) {
				tv_id.setText(accountProfile.getAccount().getAccountID());
			}
			
			tv_timezone.setText("GA Account");
		}
		
		return v;
	}
}
