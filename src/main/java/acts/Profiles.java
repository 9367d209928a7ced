/*
 * Lists the profiles of one account and lets the user open a profile or mark it as a favorite.
 * onCreate reads the account extras and starts DownloadProfiles. That task shows a dialog, calls
 * performApiCall on a worker thread to fill the shared profiles list, and then attaches the
 * adapter on the UI thread. The adapter is built over that same list, so the click handlers use
 * list positions directly as indexes into profiles. A tap opens Results with the account and
 * profile extras.
 */
package acts;

import adapters.ProfileAdapter;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Profile;

import com.solvinix.analytix.trial.R;

import helpers.DBAdapter;
import helpers.QueryHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Profiles extends ListActivity{
	private Runnable viewProfiles;
	private ProfileAdapter p_adapter;
	private ArrayList<Profile> profiles = null;
	private ProgressDialog m_ProgressDialog = null;
	private String accountToken;
	private String accountName;
	private String accountID;
	private String accountRowID;
	private int labelColor;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profiles);

        accountToken = this.getIntent().getStringExtra("ACCOUNTTOKEN");
        accountName = this.getIntent().getStringExtra("ACCOUNTNAME");
		accountID = this.getIntent().getStringExtra("ACCOUNTID");
		accountRowID = this.getIntent().getStringExtra("ROWID");
		// Falls back to a fixed blue when the caller passes no colour; every loaded profile
		// carries this colour.
		labelColor = this.getIntent().getIntExtra("LABELCOLOR", Color.parseColor("#336799"));
        
        profiles = new ArrayList<Profile>();
        // The adapter is built now but is attached to the list only after loading, in
        // onPostExecute.
        p_adapter = new ProfileAdapter(this, R.layout.list_item, profiles);

        TextView tvTop = (TextView)findViewById(R.id.tv_topbar_title);
        tvTop.setText("Account: " + accountName);

        // A long-press stores the profile, unless it is stored already, as a favorite.
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
        	public boolean onItemLongClick(AdapterView<?> av, View v, int position, long id) {
        		Profile profile = profiles.get(position);
        		DBAdapter db = new DBAdapter(Profiles.this);
        		db.updateProfileAddFavorite(db.insertProfileIfNew(profile));
        		db.close();
        		Toast.makeText(Profiles.this, profile.getProfileName() + " added to favorites.", Toast.LENGTH_SHORT).show();
        		// Returning true consumes the long press, so it is not also handled as a click.
        		return true;
        	}
        });
        
    	(new DownloadProfiles()).execute();
    }
	
	class DownloadProfiles extends AsyncTask<String, String, String> {
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		m_ProgressDialog = ProgressDialog.show(Profiles.this, "", "Loading...", true);
    	}
    	
		/**
		 * Runs on a worker thread; the parameters and the return value are not used.
		 */
		protected String doInBackground(String... strs) {
			performApiCall();
			
	        return null;
	    }
		
	    protected void onPostExecute(String unused) {
	    	m_ProgressDialog.dismiss();
	    	
	        // If no profiles were loaded, no adapter is set and the list stays empty.
	        if(profiles != null && profiles.size() > 0){
	        	setListAdapter(p_adapter);
	        }
	    }	  
    }    
	
    /**
     * Appends one Profile per JSON element, copying the account token and row id from the intent
     * onto each one.
     */
    private void performApiCall() {
    	try {
    		String apiUrl = QueryHelper.GetApiRoot() + "/analytics/v3/management/accounts/%s/webproperties/~all/profiles";
    		apiUrl = String.format(apiUrl, accountID);
    		
    		// Any exception ends the loop. Profiles added before the failure are kept and shown, and
    		// the user is told that no data is available.
    		JSONArray jsonArray = QueryHelper.GetJsonArrayForProperties(apiUrl, accountToken);

    		for (int i = 0; i < jsonArray.length(); i++) {
    			Profile profile = new Profile();
    			JSONObject oneObject = jsonArray.getJSONObject(i);
    			
    			profile.setAccountID(oneObject.getString("accountId"));
    			profile.setAccountToken(accountToken);
    			profile.setAccountRowID(accountRowID);
    			// The id gets a "ga:" prefix, so "12345" is stored as "ga:12345".
    			profile.setProfileID("ga:" + oneObject.getString("id"));
    			profile.setProfileName(oneObject.getString("name"));

    			profile.setCurrency(oneObject.getString("currency"));
    			profile.setTimeZone(oneObject.getString("timezone"));
    			
    			profile.setLabelColor(labelColor);
    			
    			profiles.add(profile);
    		}
    	} catch (Exception e) {
    		// This runs on the worker thread, so the toast is moved to the UI thread.
    		runOnUiThread(new Runnable() {
    			public void run() {
    				Toast.makeText(Profiles.this, "No data available", Toast.LENGTH_SHORT).show();
    			}
    		});
    	}
    }
    
    /** The loading dialog goes with the activity; a download that ends later finds it dismissed. */
    @Override
    protected void onDestroy() {
    	m_ProgressDialog.dismiss();
    	super.onDestroy();
    }
    
    /**
     * position is used directly as an index into profiles, which works because the adapter was
     * built over that same list.
     */
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	Profile profile = profiles.get(position);

    	Intent intent = new Intent(Profiles.this, Results.class);
		intent.putExtra("PROFILEID", profile.getProfileID());
		intent.putExtra("ACCOUNTTOKEN", accountToken);
		intent.putExtra("ACCOUNTID", accountID);
		intent.putExtra("ROWID", accountRowID);
		intent.putExtra("ACCOUNTNAME", accountName);
		intent.putExtra("PROFILENAME", profile.getProfileName());
		intent.putExtra("PROFILECURRENCY", profile.getCurrency());
		
		this.startActivity(intent);
    }
}
