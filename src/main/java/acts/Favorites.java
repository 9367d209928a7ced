/*
 * Shows the profiles flagged as favorites in the local database and lets the user open one in
 * Results or toggle its favorite flag with a long press. onCreate warns with a dialog when the
 * favorites count is zero. When HasFavorites finds rows, it attaches FavoriteAdapter over an empty
 * list and loads the data on a background thread. loadFavorites replaces profiles with the
 * database rows and hands off to returnRes on the UI thread, which copies them into the adapter
 * and dismisses the progress dialog. The db helper is shared by both threads and closed once
 * loading finishes.
 */
package acts;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.ActionItem;
import classes.Profile;
import classes.QuickAction;

import com.solvinix.analytix.trial.R;

import helpers.DBAdapter;
import helpers.MenuListActivity;

import java.util.ArrayList;

public class Favorites extends MenuListActivity {


	/**
	 * Replaced by loadFavorites with the database list. Its indexes match the adapter rows because
	 * returnRes adds the entries in the same order.
	 */
	private ArrayList<Profile> profiles = null;

	private FavoriteAdapter m_adapter;

	private Runnable viewProfiles;

	/**
	 * Created only when favorites exist, otherwise it stays null.
	 */
	private ProgressDialog m_ProgressDialog = null;
	private DBAdapter db = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profiles);


		// check if there are favourites
		db = new DBAdapter(this);

		// The dialog does not stop onCreate; the code below still runs and skips loading when
		// nothing is found.
		if (db.allFavoritesCount() == 0) {
			
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("No favorites found");
			alertDialog.setIcon(R.drawable.icon);
			alertDialog.setMessage("There are no favorites defined yet. You can define favorites by long-pressing a profile in the profile list.");
	
			alertDialog.setButton("Return to intro", new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int which) {
		        	  alertDialog.dismiss();
		        	  Intent intent = new Intent(Favorites.this, Intro.class);
		        	  startActivity(intent);		        	  
		          }
			});
			alertDialog.show();
			
		} 


		// A fresh helper replaces the one created above, and it is the instance the loader later
		// closes.
		db = new DBAdapter(this);

		profiles = new ArrayList<Profile>();
		
		TextView tvTitle = (TextView) findViewById(R.id.tv_topbar_title);
		
		tvTitle.setText("My favorites");

		// HasFavorites loads the whole favorites list just to test whether it is empty.
		if (HasFavorites()) {
			ListView lv = getListView();
			lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public boolean onItemLongClick(AdapterView<?> av, View v, int pos, long id) { 
					onLongListItemClick(v, pos, id);
					return true;
				}
			});	

			this.m_adapter = new FavoriteAdapter(Favorites.this, R.layout.list_item, profiles);
			setListAdapter(this.m_adapter);

			viewProfiles = new Runnable(){
				public void run() {
					loadFavorites();
				}
			};

			// The thread name is only a label; the runnable calls loadFavorites off the UI thread.
			Thread thread = new Thread(null, viewProfiles, "MagentoBackground");
			thread.start();
			// returnRes is posted to the UI thread queue, so it cannot run before onCreate returns
			// and this dialog has been assigned.
			m_ProgressDialog = ProgressDialog.show(this, "Please wait...", "Retrieving data ...", true);
		} else {
			Toast.makeText(this, "no favorites available", Toast.LENGTH_SHORT).show();
		}

	}

	/** The loading dialog goes with the activity; a load that ends later finds it dismissed. */
	@Override
	protected void onDestroy() {
		if (m_ProgressDialog != null)
			m_ProgressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Builds a one-item QuickAction anchored at the pressed row, whose title and effect depend on
	 * the profile's favorite flag as it stood when the menu opened.
	 */
	protected void onLongListItemClick(View v, int pos, long id) {

		final Profile profile = profiles.get(pos);

		// The stored ID must be numeric, or parseLong throws NumberFormatException.
		final Long ID = Long.parseLong(profile.getID());
		final Integer listPosition = pos; 
		final boolean isFavorite = profile.getIsFavorite() == 1 ? true : false;
		final String profileName = profile.getProfileName();

	    final QuickAction qa = new QuickAction(v);
	    
	    String title;

	    if (isFavorite) { 
	    	title = "Remove  from favorites?";
	    }
	    else {
	    	title = "Add  to favorites?";
	    }
	    
	    final ActionItem favoriteAction = new ActionItem();
	    favoriteAction.setTitle(title);
	    favoriteAction.setIcon(getResources().getDrawable(R.drawable.heart));

	    favoriteAction.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            
	        	int favImage;
	        	String toastValue = " added to favorites.";
	        	int isFav;
	        	
	        	if (isFavorite) {
	        		db.updateProfileRemoveFavorite(ID);
	        		 
	        		favImage = R.drawable.label_yellow;
	        		isFav = 0;
	        		toastValue = " removed from favorites";
	        	}
	        	else {
	        		db.updateProfileAddFavorite(ID);
	        		favImage = R.drawable.label_gray;
	        		isFav = 1;
	        		
	        	}
	        	
	            ListView lv = getListView();
	            int firstPosition = lv.getFirstVisiblePosition();
	            // Converts the adapter position to a child index of the visible rows; for example,
	            // position 12 with the first visible row at 10 gives child 2.
	            int wantedChild = listPosition - firstPosition;

	            // Relies on the row still being on screen, since getChildAt returns only visible
	            // children.
	            View listItem = lv.getChildAt(wantedChild);
	            
	        	TextView iv_icon = (TextView)listItem.findViewById(R.id.iv_icon);
	        	iv_icon.setBackgroundResource(favImage);
	        	
	        	// Writing the new flag back to the profile makes getView pick the matching label
	        	// when the list redraws.
	        	profile.setIsFavorite(isFav);

	        	m_adapter.notifyDataSetChanged();
	        	
	        	lv.refreshDrawableState();
	            qa.dismiss();
	            
	            Toast.makeText(Favorites.this, profileName + toastValue, Toast.LENGTH_SHORT).show();
	        }
	    });

	    qa.addActionItem(favoriteAction);
	    qa.setAnimStyle(QuickAction.ANIM_FADE);
	    qa.show();

	}

	/**
	 * Loads the favorite profiles from the database and hands them to the UI thread.
	 */
	private void loadFavorites() {

		// Runs on the worker thread started in onCreate.
		if (HasFavorites()) {
			profiles = db.getAllFavoritesFromDB();
			// The helper is closed after this load, so later database calls on db depend on
			// DBAdapter reopening it.
			db.close();
		} else {
			Toast.makeText(this, "no favorites available", Toast.LENGTH_SHORT);
		}

		// Posted whether or not anything loaded, so the progress dialog is always dismissed.
		runOnUiThread(returnRes);
	}

	private Runnable returnRes = new Runnable() {

		public void run() {
			if (profiles != null && profiles.size() > 0) {
				m_adapter.notifyDataSetChanged();
				// add appends to the adapter's own list, the empty one given in onCreate, not to
				// the profiles field.
				for (int i = 0; i < profiles.size(); i++) {
					m_adapter.add(profiles.get(i));
				}
			}
			m_ProgressDialog.dismiss();
			m_adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Returns true when at least one favorite row is found.
	 */
	private Boolean HasFavorites() {
		if (db.getAllFavoritesFromDB().size() > 0) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The position matches profiles because returnRes copied them into the adapter in list
		// order.
		Profile profile = profiles.get(position);



		Intent intent = new Intent(this, Results.class);
		intent.putExtra("PROFILEID", profile.getProfileID());
		intent.putExtra("ACCOUNTTOKEN", profile.getAccountToken());
		intent.putExtra("ACCOUNTID", profile.getAccountID());
		intent.putExtra("ROWID", profile.getAccountRowID());
		// The profile name is sent under both the account-name and profile-name keys.
		intent.putExtra("ACCOUNTNAME", profile.getProfileName());
		intent.putExtra("PROFILENAME", profile.getProfileName());
		intent.putExtra("PROFILECURRENCY", profile.getCurrency());
		startActivity(intent);
	}

	private class FavoriteAdapter extends ArrayAdapter<Profile> {

		/**
		 * The same list the adapter was built with, so items.get(position) sees what add appended.
		 */
		private ArrayList<Profile> items;

		public FavoriteAdapter(Context context, int textViewResourceId, ArrayList<Profile> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Reuses the recycled row view when given one and inflates list_item only when none is
			// available.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_item, null);
			}
			final Profile profile = items.get(position);
			if (profile != null) {
				TextView tv_id = (TextView) v.findViewById(R.id.tv_ID);
				TextView tv_desc = (TextView) v.findViewById(R.id.tv_description);
				TextView tv_timezone = (TextView)v.findViewById(R.id.tv_TimeZone);
				TextView iv_icon = (TextView)v.findViewById(R.id.iv_icon);

				iv_icon.setText("P");
				
				// A yellow label marks a favorite and gray marks the rest.
				if (profile.getIsFavorite() == 1) {
					iv_icon.setBackgroundResource(R.drawable.label_yellow);
				}
				else {
					iv_icon.setBackgroundResource(R.drawable.label_gray);
				}

				// Each view is null-checked, so a layout lacking one of them still renders the
				// others.
				if (tv_id != null) {
					tv_id.setText(profile.getProfileID());
				}
				if (tv_desc != null) {
					tv_desc.setText(profile.getProfileName());
					tv_desc.setTextColor(getResources().getColor(R.color.blue_gray));
				}
				if (tv_timezone != null) {
					tv_timezone.setText("Timezone: " + profile.getTimeZone() + ", Currency: " + profile.getCurrency());
				}
			}
			return v;
		}
	}
}
