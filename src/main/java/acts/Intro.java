/*
 * Start screen that lists the device's Google accounts. A tap fetches an "analytics" auth token
 * for the chosen account and opens Accounts with the token and the account's position. A tap
 * passes through mLoginListener, ProceedToAccounts, AccountManager, GetAuthTokenCallback and
 * onGetAuthToken in that order, and setResult writes any error text into the message view.
 * onCreate shows a one-time widgets notice, may jump to Favorites when the start-screen preference
 * asks for it, and fills the list. Buttons open store listings, preferences, favorites or the
 * add-account flow.
 */
package acts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvinix.analytix.trial.R;

import helpers.DBAdapter;

import java.util.ArrayList;

public class Intro extends Activity {

	private ListView lvAccounts;

	/**
	 * Index of the tapped account in accounts, forwarded so Accounts can look up the same account
	 * again.
	 */
	protected int accountPosition;
	private String route;
	private boolean startWithFavs;

	private Account[] accounts;
	/**
	 * Lets the callback reach this activity's setResult(String).
	 */
	private Intro _this;
	private SharedPreferences prefs;

	private DBAdapter db = null;

	private AccountManager _accountMgr = null;

	private AdapterView.OnItemClickListener mLoginListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(
				android.widget.AdapterView<?> parent,
				android.view.View view,
				int position,
				long id)
		{
			accountPosition = position;
			ProceedToAccounts(accountPosition);
		}

	};

	private class GetAuthTokenCallback implements AccountManagerCallback<Bundle> {
		public void run(AccountManagerFuture<Bundle> result) {
			Bundle bundle;
			try {
				bundle = result.getResult();
				// A KEY_INTENT entry means the account manager needs the user's input first; in
				// that case onGetAuthToken is not called on this run.
				Intent intent = (Intent) bundle.get(AccountManager.KEY_INTENT);
				if(intent != null) {
					// User input required
					startActivity(intent);

				} else {
					onGetAuthToken(bundle);
				}
			} catch (Exception e) {        	
				// Failures such as a canceled request are shown as text in tvMessage.
				_this.setResult(e.toString());
			}
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);

		_this = this;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		lvAccounts = (ListView)findViewById(R.id.lvAccounts);
		
		// NotifyWidgets stores 1 before it shows the dialog, so the notice appears only on the
		// first launch.
		if (prefs.getInt("show_widget_dialog", 0) < 1) {
			NotifyWidgets();
		}

		db = new DBAdapter(this);

		// A null route means Intro was opened directly; Accounts passes "INDIRECT" when it returns
		// here.
		route = getIntent().getStringExtra("ROUTE");
		// The start_screen preference defaults to "Intro", so only an explicit "Favorites" choice
		// triggers the jump below.
		startWithFavs = "Favorites".equals(prefs.getString("start_screen", "Intro"));
		if ("ChangedDates".equals(getIntent().getStringExtra("MESSAGEID")))
			setResult(getString(R.string.msg_new_dates, getIntent().getStringExtra("NEWDATE")));
		
		// Favorites is started on top while this activity keeps running onCreate and stays beneath
		// it.
		if (startWithFavs && db.allFavoritesCount() > 0 && route == null) {
			Intent intent = new Intent(this, Favorites.class);
			startActivity(intent);
		}

		try {
			// get the user accounts
			_accountMgr = AccountManager.get(this);
			// The order of this array fixes the list positions that mLoginListener passes to
			// ProceedToAccounts.
			accounts = _accountMgr.getAccountsByType("com.google");

			ArrayList<String> accountsList = new ArrayList<String>();

			for (Account account : accounts) {
				accountsList.add(account.name);
			}
			
			lvAccounts.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, accountsList));            
			lvAccounts.setOnItemClickListener(mLoginListener);

		} catch(Exception e) {
		}

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

	}

	public void btnGetWidgets_Click(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);    
		intent.setData(Uri.parse("market://details?id=com.example.statsapp.widgets"));
		startActivity(intent);
	}
	
	public void btnGetPro_Click(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);    
		intent.setData(Uri.parse("market://details?id=com.example.statsapp"));
		startActivity(intent);
	}

	public void btnInvalidate_click(View v) {
		
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setMessage("If you receive a 'No Data' notification, your access token is possibly not valid anymore. Click on your account in the list and you will be redirected to the accounts screen. Hit the menu button and you will see an option called 'Invalidate'. This will give you a new fresh valid access token!")
                .setCancelable(false)
                .setTitle("Having trouble receiving data?")
                .setIcon(R.drawable.icon)
                .setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                         dialog.cancel();
                    }
                });
         AlertDialog alert = builder.create();
         alert.show();

	}

	/**
	 * notifyAuthFailure is false, so when consent is needed the result comes back as KEY_INTENT
	 * rather than as a notification.
	 */
	private void ProceedToAccounts(int position) {
		try {
			Account account = accounts[position];
			GetAuthTokenCallback mAuthCallback = new GetAuthTokenCallback();

			_accountMgr.getAuthToken(account, "analytics", false, mAuthCallback, null);
		} catch(Exception e) {
			setResult(e.toString());  
		}
	}


	protected void onGetAuthToken(Bundle bundle) {
		// Get the authentication token from the response
		String auth_token = bundle.getString(AccountManager.KEY_AUTHTOKEN);

		try {

			// The token and the position together let Accounts both query the API and ask for a
			// new token for the same account.
			Intent intent = new Intent(Intro.this, Accounts.class);
			intent.putExtra("ACCOUNTTOKEN", auth_token);
			intent.putExtra("ACCOUNT_POSITION", accountPosition);
			startActivity(intent);
		} 
		catch (Exception e) {
			setResult(e.toString());
		}
	}

	/**
	 * Has a different signature from Activity.setResult(int), so it is an overload that only sets
	 * the message text.
	 */
	public void setResult (String msg) {
		TextView tv = (TextView)findViewById(R.id.tvMessage);
		tv.setText(msg);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void MyFavorites_Click(View v) {

		if (db.allFavoritesCount() == 0) {
			NotifyNoFavorites(); 
		} else {
			Intent intent = new Intent(Intro.this, Favorites.class);
			startActivity(intent);
		}

	}

	public void BtnStart_Click(View v) {

		// No extras are passed, so Accounts sees a null token and position 0.
		Intent intent = new Intent(Intro.this, Accounts.class);
		startActivity(intent);
	}

	public void BtnAdd_Click(View v) {
		// Passing this activity lets AccountManager start the add-account screens itself.
		_accountMgr.addAccount("com.google", "analytics", null, new Bundle(), this, null, null);
	}

	public void BtnPrefs_Click(View v){
		Intent intent = new Intent(Intro.this, Preferences.class);
		startActivity(intent);
	}

	
	private void NotifyNoFavorites() {

		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("No favorites found");
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.setMessage("There are no favorites defined yet. You can define favorites by long-pressing a profile in the profile list.");

		alertDialog.setButton("Dismiss", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}
	
	private void NotifyWidgets() {
		
		// Committed before the dialog is shown, so the notice stays suppressed even if the dialog
		// never completes.
		SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt("show_widget_dialog", 1);
      	editor.commit();
		
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Widgets are back!!!");
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.setMessage("Just a dialog to let you know that the widgets are back! The widgets are not included in this app but can be installed from the market. For Pro users, the widgets are free of course! If you can't find the app, be patient, the app has just been published.\r\n" +
								"Please let me know what you think of the widgets!");

		alertDialog.setButton("Dismiss", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		
		// The second button opens the widgets store listing.
		alertDialog.setButton2("Get the Widgets", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW);    
				intent.setData(Uri.parse("market://details?id=com.example.statsapp.widgets"));
				startActivity(intent);
			}
		});
		
		alertDialog.show();
	}
	
}
