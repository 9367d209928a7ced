/*
 * Lists the analytics accounts that an auth token handed in by the launching screen can reach, and
 * opens the profiles screen for the account that is tapped. onCreate reads the token and account
 * position from the intent, builds an adapter over accountProfiles, and starts DownloadAccounts.
 * Its background step runs performApiCall, which fetches the account JSON and fills
 * accountProfiles. onPostExecute then attaches the adapter only when at least one entry was added.
 * The options menu can drop the local tables and invalidate the token before restarting at Splash,
 * or return to Intro.
 */
package acts;

import adapters.AccountAdapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.AccountProfile;

import com.solvinix.analytix.trial.R;

import helpers.DBAdapter;
import helpers.QueryHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Accounts extends ListActivity {

	final String TAG = getClass().getName();

	/**
	 * Reset by performApiCall, but the accepted entries are added only to accountProfiles.
	 */
	private ArrayList<classes.Account> accounts = null;
	/**
	 * Filled on the background thread and read by the adapter and by onListItemClick, so a row
	 * position is also an index into this list.
	 */
	private ArrayList<AccountProfile> accountProfiles = null;

	private AccountAdapter m_adapter;
	private Runnable viewOrders;

	private Dialog m_ProgressDialog = null;
	/**
	 * Shown in onPreExecute and dismissed both in onPostExecute and in onDestroy.
	 */
	public Dialog progressDialog;

	private AccountManager _accountMgr = null;

	private Account[] phoneAccounts;
	private String accountToken;
	/**
	 * Index into the device's "com.google" accounts, taken from the ACCOUNT_POSITION extra and
	 * defaulting to 0.
	 */
	private int accountPosition;
	private long newAccountID;

	private AlertDialog.Builder builder;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.accounts_submenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = true;
    	switch(item.getItemId()){
    		case R.id.item_invalidate:
    			 builder = new AlertDialog.Builder(this);
    	           builder.setMessage("(This action will also remove the stored accounts and profiles, so widgets might not work, try to refresh the token first) In some cases, the access token to make valid requests to the Google Data Api is not valid. This might be the case when you don't use the app for some time. Trying to make requests with an invalid token will give you a \"No data\" notification. If this is happening you can invalidate the token. In the next request you will get a new token.\n\n" +
			               "(No stress, this will just give you a new access code, that's all, nothing special) \n\nDo you want to invalidate your token?")
			           .setCancelable(false)
			           .setTitle("Invalidate access token")
			           .setIcon(R.drawable.icon)
			           .setPositiveButton("Yes, invalidate", new DialogInterface.OnClickListener() {
			               public void onClick(DialogInterface dialog, int id) {
			            	   // Drops the stored tables before the token is invalidated, so the
			            	   // stored accounts and profiles are gone whatever happens next.
			            	   DBAdapter dba = new DBAdapter(getBaseContext());
			            	   dba.DropTables();
			            	   
			            	   String token = getIntent().getStringExtra("ACCOUNTTOKEN");
			            	   final AccountManager manager = AccountManager.get(getApplicationContext());
			         
			        	       	// Removes the token from the AccountManager cache, so the next
			        	       	// getAuthToken for "analytics" has to obtain a new one.
			        	       	manager.invalidateAuthToken("com.google", token);
			        	       	
				        	    // This activity is not finished here, so it stays on the back
				        	    // stack under Splash.
				        	    Intent currentIntent = new Intent(Accounts.this, Splash.class);
				        	    startActivity(currentIntent);
			        	         
			               }
			           })
			           .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			               public void onClick(DialogInterface dialog, int id) {
			                    dialog.cancel();
			               }
			           });
			    AlertDialog alert = builder.create();
			    alert.show();
			      
				break;
    			
    		case R.id.item_home:
    			Intent intent = new Intent(getBaseContext(), Intro.class);
    			// Intro forwards to Favorites only when ROUTE is null, so any non-null value keeps
    			// the user on Intro.
    			intent.putExtra("ROUTE", "INDIRECT");
    			startActivity(intent);
    			break;

    		default:
    			b = super.onOptionsItemSelected(item);
    			break;
    	}
    	return b;
	}
	
	/**
	 * Asks again for an "analytics" token for the account at accountPosition; accountPosition must
	 * be below the number of accounts, or the array lookup throws.
	 */
	private void RefreshToken()
	{


        _accountMgr = AccountManager.get(this);
        phoneAccounts = _accountMgr.getAccountsByType("com.google");
        
        Account account = phoneAccounts[accountPosition];
        
        GetAuthTokenCallback mAuthCallback = new GetAuthTokenCallback();
        // notifyAuthFailure is false, so no system notification is raised; the outcome arrives in
        // GetAuthTokenCallback.
        _accountMgr.getAuthToken(account, "analytics", false, mAuthCallback, null);
	}
	
	 private class GetAuthTokenCallback implements AccountManagerCallback<Bundle> {
		   public void run(AccountManagerFuture<Bundle> result) {
		      Bundle bundle;
		      try {
		         // getResult throws when the request failed or was canceled, and that case goes to
		         // the catch branch.
		         bundle = result.getResult();
		         Toast.makeText(getBaseContext(), "Token is updated", Toast.LENGTH_SHORT);
		       }
		      catch (Exception e) {
		    	 Toast.makeText(getBaseContext(), "Not able to refresh the token", Toast.LENGTH_SHORT);
		         return;
		      }
		   }
		}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accounts);
		
		accountToken = getIntent().getStringExtra("ACCOUNTTOKEN");
		accountPosition = getIntent().getIntExtra("ACCOUNT_POSITION", 0);
		
		TextView tvTitle = (TextView) findViewById(R.id.tv_topbar_title);
		tvTitle.setText("My accounts");
		
		accountProfiles = new ArrayList<AccountProfile>();

		// The adapter wraps the same accountProfiles instance that performApiCall appends to, so
		// the rows appear once onPostExecute sets it.
		m_adapter = new AccountAdapter(Accounts.this, R.layout.list_item, accountProfiles);
		// Started only after the adapter exists, because onPostExecute may attach it.
		new DownloadAccounts().execute();
		

	}

	/** The loading dialog goes with the activity; a download that ends later finds it dismissed. */
	@Override
	protected void onDestroy() {
		progressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Runs on the worker thread. Each JSON object with an id and a non-empty name becomes a
	 * classes.Account wrapped in an AccountProfile. Any exception, such as a network error or a
	 * missing key, posts the "No data" toast through toastHandler. Entries added before the
	 * failure stay in the list.
	 */
	private void performApiCall() {
		try {
			
			accounts = new ArrayList<classes.Account>();
			String accountUrl = QueryHelper.GetApiRoot() + "/analytics/v3/management/accounts";
			JSONArray jsonAccounts = QueryHelper.GetJsonArrayForAccounts(accountUrl, accountToken);
			
			// Cycles from 1 to 5 to pick the label color; only accepted entries advance it.
			int accountRowID = 1;

			for (int i=0; i < jsonAccounts.length(); i++) {
				
				AccountProfile ap = new AccountProfile();
				
				JSONObject e = jsonAccounts.getJSONObject(i);

				// getString throws when the key is absent, which abandons the remaining entries
				// through the outer catch.
				String accountId = e.getString("id");
				String accountName = e.getString("name");

				if (accountId != null && accountName.length() > 0) {

					classes.Account acc = new classes.Account();
					acc.setAccountID(accountId);
					acc.setAccountName(accountName);
					acc.setAccountToken(accountToken);
					// A fixed label stored as the ID; it is later passed on as the ROWID extra.
					acc.setID("GA Account");
					
					switch (accountRowID) {
					case 1:
						acc.setLabelColor(Color.parseColor("#336799"));
						break;
					case 2:
						acc.setLabelColor(Color.parseColor("#cc3300"));
						break;
					case 3:
						acc.setLabelColor(Color.parseColor("#006600"));
						break;
					case 4:
						acc.setLabelColor(Color.parseColor("#cc6600"));
						break;
					case 5:
						acc.setLabelColor(Color.parseColor("#8b008b"));
						break;
					}

					ap.setAccount(acc);
					// With seven accounts the counter runs 1 to 5, resets to 1 for the sixth
					// account and reaches 2 for the seventh, so those two repeat the first two
					// colors.
					accountRowID ++;
					
					if (accountRowID > 5) {
						accountRowID = 1;
					}
					accountProfiles.add(ap);
				}
			}
		} catch (Exception e) {
			toastHandler.post(toastRunnableForEmptyData);
		}

	}
	
	/**
	 * Created during activity construction on the main thread, so posted runnables run there,
	 * where a Toast may be shown.
	 */
	Handler toastHandler = new Handler(); 
	Runnable toastRunnableForEmptyData = new Runnable() {
	    public void run(){
	    	Toast.makeText(Accounts.this,"No data available", Toast.LENGTH_SHORT).show();      	
		    }
		};

		@Override
		protected void onListItemClick(ListView l, View v, int position, long id) {
			// Safe to index this way because the adapter shows this same list in the same order.
			AccountProfile accountProfile = accountProfiles.get(position);

			Intent intent = new Intent(this, Profiles.class);
			intent.putExtra("ROWID", accountProfile.getAccount().getID());
			intent.putExtra("LABELCOLOR", accountProfile.getAccount().getLabelColor());
			// Strips only the first "ga:" prefix, so "ga:1234" becomes "1234"; an id without that
			// prefix is passed on unchanged.
			intent.putExtra("ACCOUNTID", accountProfile.getAccount().getAccountID().replaceFirst("ga:", ""));
			intent.putExtra("ACCOUNTNAME", accountProfile.getAccount().getAccountName());
			intent.putExtra("ACCOUNTTOKEN", accountToken);
			startActivity(intent);
		}

		/**
		 * Takes no parameters and returns null; the results travel through the accountProfiles
		 * field instead.
		 */
		class DownloadAccounts extends AsyncTask<String, String, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				// An indeterminate dialog that blocks the list until onPostExecute dismisses it.
				progressDialog = ProgressDialog.show(Accounts.this, "", "Loading...",
                        true);
			}

			@Override
			protected String doInBackground(String... params) {

				performApiCall();

				return null;
			}


			protected void onPostExecute(String unused) {

				progressDialog.dismiss();

				// With an empty result no adapter is set, so the list stays blank apart from the
				// toast posted on failure.
				if (accountProfiles != null && accountProfiles.size() > 0) {
					setListAdapter(m_adapter);
				}

			}

		}


	}
