package acts;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.solvinix.analytix.trial.R;

import enums.ListItemEnum;

import helpers.QueryHelper;

import tabs.BaseTab;

/**
 * Tab screen for one profile. Each enabled report tab runs its own BaseTab activity, and the last
 * two run Charts and Pagespeed; each receives the profile and account extras copied from this
 * activity's intent.
 */
public class Results extends TabActivity {

	private String profileID = null;
	private String profileName = "";
	private String profileCurrency = "";
	private String accountToken;
	private String accountName;
	private String accountID;
	private String accountRowID;
	private TabHost tabHost = null;
	private Intent intent;
	private SharedPreferences prefs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.results);
		prefs = PreferenceManager.getDefaultSharedPreferences(Results.this);

		// Capture profile info from intent
		profileName = getIntent().getStringExtra("PROFILENAME");
		// getStringExtra returns null for an absent extra, so the "" defaults above are replaced
		// by null and passed on to every tab as is.
		profileID = getIntent().getStringExtra("PROFILEID");
		profileCurrency = getIntent().getStringExtra("PROFILECURRENCY");
		accountToken = getIntent().getStringExtra("ACCOUNTTOKEN");
		accountName = getIntent().getStringExtra("ACCOUNTNAME");
		accountID = getIntent().getStringExtra("ACCOUNTID");
		accountRowID = getIntent().getStringExtra("ROWID");


		TextView tv = (TextView)findViewById(R.id.tv_topbar_title);
		tv.setText(profileName);
		
		// Tabs are added in the order below. A tab shows unless its preference is stored as false,
		// so a missing key means shown. The Charts and Pagespeed tabs always follow them.
		tabHost = getTabHost();
		// Compile tabs
		if(prefs.getBoolean("use_tab_visits", true)){
			setupTab(BaseTab.class, ListItemEnum.VISITS, QueryHelper.VisitQuery.GA_Query_Visits(), "Number of visits per day", "Visits", "Visits", R.drawable.stripe_blue);
		}
		if(prefs.getBoolean("use_tab_referring", true)){
			setupTab(BaseTab.class, ListItemEnum.TOP_REFERRING, QueryHelper.VisitQuery.GA_Query_Top_Referring(), "How is this site discovered?", "Pageviews", "Top referring", R.drawable.stripe_blue);
		}
		if(prefs.getBoolean("use_tab_country", true)){
			setupTab(BaseTab.class, ListItemEnum.VISITSBYCOUNTRY, QueryHelper.VisitQuery.GA_Query_Visits_By_Country(), "Where do my visitors come from?", "Visits", "Visits by country", R.drawable.stripe_blue);
		}
		if(prefs.getBoolean("use_tab_keywords", true)){
			setupTab(BaseTab.class, ListItemEnum.KEYWORDS, QueryHelper.ContentQuery.GA_Query_Keywords(), "How am I being found?", "Visits", "Keywords", R.drawable.stripe_green);
		}
		if(prefs.getBoolean("use_tab_landing", true)){
			setupTab(BaseTab.class, ListItemEnum.LANDINGPAGES, QueryHelper.ContentQuery.GA_Query_Landing_Pages(), "Top landing pages and bounce rate", "Visits", "Top landingpages", R.drawable.stripe_green);
		}
		if(prefs.getBoolean("use_tab_browser", true)){
			setupTab(BaseTab.class, ListItemEnum.BROWSER, QueryHelper.SystemQuery.GA_Query_Browser(), "Visitor browser information", "Visits", "Browser", R.drawable.stripe_purple);
		}
		setupTab(Charts.class, null, null, null, null, "Charts", R.drawable.stripe_blue);
		setupTab(Pagespeed.class, null, null, null, null, "Pagespeed", R.drawable.stripe_purple);
		
	}
	/**
	 * This method will be used to dynamically populate the tabs
	 * 
	 * @param activity the tab's activity
	 * @param listItemEnum type of list shown in the tab
	 * @param requestUrl query url for the tab
	 * @param topTitle of the graphview
	 * @param sorter
	 * @param tag tab tag and label
	 * @param stripeImgId drawable id
	 */
	private void setupTab(Class<?> activity, ListItemEnum listItemEnum, String requestUrl, String topTitle, String sorter, String tag, int stripeImgId){
		// A new Intent is built for each call, so every TabSpec keeps its own extras. The field
		// only holds the most recent one.
		intent = new Intent().setClass(this, activity);
		// The enum travels as a Serializable extra.
		intent.putExtra("ITEMTYPE", listItemEnum);
		intent.putExtra("REQUESTURL", requestUrl);
		intent.putExtra("BARCOLOR", R.color.white);
		intent.putExtra("TOPTITLE", topTitle);
		intent.putExtra("SORTER", sorter);
		intent.putExtra("PROFILEID", profileID);
		intent.putExtra("ACCOUNTTOKEN", accountToken);
		intent.putExtra("ACCOUNTNAME", accountName);
		intent.putExtra("ACCOUNTID", accountID);
		intent.putExtra("ROWID", accountRowID);
		intent.putExtra("PROFILENAME", profileName);
		intent.putExtra("PROFILECURRENCY", profileCurrency);
		
		View tabview = createTabView(tabHost.getContext(), tag, stripeImgId);
		// The same string is both the tab's tag and its visible label, so renaming a label also
		// changes the tag.
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tabview).setContent(intent));
	}
	
	 /** 
	  * This function is used to set tab textview content and it acts like dynamic tabs 
	  *  
	  * @param context 
	  * @param text tab label
	  * @param stripeImg drawable id of the stripe
	  * @return the tab indicator view
	 */ 
	private static View createTabView(final Context context, String text, int stripeImg) { 
		// Every tab uses the tabs_bg_blue layout. Only the stripe drawable differs between tabs.
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg_blue, null); 
		TextView tv = (TextView) view.findViewById(R.id.tabsText); 
		ImageView iv = (ImageView) view.findViewById(R.id.ivStripe);
		tv.setText(text); 
		iv.setBackgroundDrawable(context.getResources().getDrawable(stripeImg));
		return view; 
	}
	
}
