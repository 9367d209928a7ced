/*
 * Shows analytics results in a list, loaded by tapping dimension buttons in a sliding drawer. A
 * tap runs BtnFilter_Click, which writes a query template, titles, dialog text and a date range
 * into shared fields. SetThread then starts a worker that runs viewItems, which calls
 * performApiCall. performApiCall fetches and parses rows, computes the maxima the adapter scales
 * against, and posts returnRes back to the UI thread to fill the adapter and dismiss the dialog.
 * Date ranges are read from preferences once at creation, and a span-based filter replaces only
 * the query start date. Only the most recently started worker posts its results.
 */
package acts;

import adapters.DetailAdapter;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import classes.AnalyticsResultBase;
import classes.TagInfo;

import com.solvinix.analytix.trial.R;

import enums.ListItemEnum;
import enums.SpanEnum;

import helpers.AnimationHelper;
import helpers.DateHelper;
import helpers.JsonFactory;
import helpers.QueryHelper;
import helpers.ViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses must assign m_adapter before the first load, because this class fills, clears and
 * scales it but never creates it.
 */
public class BaseListActivity extends android.app.ListActivity
{

	/* CLASSES */
	protected final String TAG = this.getClass().getName();
	/**
	 * Receives its maxima from the worker thread in performApiCall and its rows from returnRes on
	 * the UI thread.
	 */
	protected DetailAdapter m_adapter;
	protected SharedPreferences prefs; // preference manager
	/**
	 * Replaced with a new list by each load on the worker thread, then read by returnRes on the UI
	 * thread.
	 */
	protected ArrayList<AnalyticsResultBase> AnalyticsResults = null; // data

	/* DATE */
	protected static final String DATE_FORMAT_NOW = "yyyy-MM-dd"; // date format
	// std

	/* STRINGS */
	protected String DialogMessage; // dialog message when loading data
	protected ProgressDialog m_ProgressDialog = null; // progressdialog
	protected String profileID = null; // active profile
	protected String currency = null; // currency from account
	/**
	 * Both maxima are reset at the start of every performApiCall, so a list type that sets neither
	 * leaves them at 0.
	 */
	protected int maxValue = 0; // max value
	protected double maxDoubleValue = 0; // max double value
	protected int device_width = 0; // device width

	/* STRINGS */
	protected String correctedStartDate = ""; // corrected start date for
	// bottom bar
	protected String correctedEndDate = ""; // corrected end date for bottom bar
	/**
	 * Starts equal to correctedStartDate and is replaced by a span-based start whenever
	 * SetPresetData runs.
	 */
	protected String correctedStartDateForQuery = ""; // corrected start date
	// for query
	protected String correctedEndDateForQuery = ""; // corrected end date for
	// query
	protected String ApiUrl = ""; // query
	protected int barColor = 0; // bar color
	protected String topTitle = ""; // top title
	protected String sortTitle = ""; // sort title

	/* STD */
	protected int maxResultsFromPrefs = 0; // max results from preferences
	/**
	 * Set from screen density in onCreate: 84 when density is exactly 2, and 66 for every other
	 * density.
	 */
	protected int listItemHeight = 0; // item height
	/**
	 * Volatile so the worker's check in performApiCall sees the thread most recently assigned by
	 * SetThread on the UI thread.
	 */
	private volatile Thread backgroundThread; // background thread
	/**
	 * Must be assigned before SetThread runs, because the new worker thread executes it.
	 */
	protected Runnable viewItems; // runnable
	/**
	 * Passed with each query to QueryHelper.GetJsonArrayV3.
	 */
	private String accountToken; // token for Api request
	private int totalVisitCount = 0; // total visit count

	/* SlidingDrawer */
	protected SlidingDrawer sd; // slidingdrawer
	protected TableLayout tl; // dimensions for selection
	protected TextView tv_slide_info; // slide information

	/* HANDLERS */
	Handler toastHandler = new Handler(); // handler for Toast
	/**
	 * Posted from the worker on an empty or failed load; toastHandler belongs to the UI thread, so
	 * the Toast is shown there.
	 */
	Runnable toastRunnableForEmptyData = new Runnable() {
		@Override
		public void run()
		{
			Toast.makeText(BaseListActivity.this, "No data available",
					Toast.LENGTH_SHORT).show();
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Set layout
		setContentView(R.layout.template_list_bar);

		// Preferences
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A fixed value, not read from prefs; it fills the fourth argument of the query format in
		// performApiCall.
		maxResultsFromPrefs = 8;
		// Must run after prefs is assigned, because it reads the date and ignore_today settings
		// from it.
		SetDatesFromPreferences();

		// Devicewidth and results
		device_width = ViewHelper.GetDeviceWidth(getWindowManager());
		AnalyticsResults = new ArrayList<AnalyticsResultBase>();

		// Getting extras
		profileID = getIntent().getStringExtra("PROFILEID");
		currency = getIntent().getStringExtra("PROFILECURRENCY");
		accountToken = getIntent().getStringExtra("ACCOUNTTOKEN");

		// init sliding drawer
		sd = (SlidingDrawer) findViewById(R.id.slidingDrawer);
		tl = (TableLayout) findViewById(R.id.tblDimensions);
		tv_slide_info = (TextView) findViewById(R.id.tv_slide_info);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = getResources().getDisplayMetrics().density;
		// The density is compared exactly, so a density such as 3 falls through to 66.
		if (density == 2f) // XHDPI
		{
			listItemHeight = 84;
		}
		else if (density == 1.5f) // HDPI
		{
			listItemHeight = 66;
		}
		else
		// other densities
		{
			listItemHeight = 66;
		}
	}

	/**
	 * The views are looked up on every call, and setting the animations again makes both labels
	 * slide in on each update.
	 */
	public void SetTopBar(String keywords_summary, String sortkey)
	{
		TextView tvKeywordSummary = (TextView) findViewById(R.id.tv_keywords_summary);
		TextView tvSortKey = (TextView) findViewById(R.id.tvSortKey);
		tvKeywordSummary.setText(keywords_summary);
		tvSortKey.setText(sortkey);

		// anim
		tvKeywordSummary
				.setAnimation(AnimationHelper.inFromLeftAnimation());
		tvSortKey.setAnimation(AnimationHelper.inFromRightAnimation());
	}

	/**
	 * Both arguments must split on '-' into at least three parts with a numeric middle field.
	 * Otherwise split indexing or parseInt throws before any text is set.
	 */
	public void SetBottomBar(String initDate, String finalDate)
	{
		TextView tvStartDate = (TextView) findViewById(R.id.tvStartDate);
		TextView tvEndDate = (TextView) findViewById(R.id.tvEndDate);

		// A date with fields Y, 4 and 15 shows as "Y", a line break, then "15" followed by the
		// name DateHelper.getMonth returns for 4.
		String year = initDate.split("-")[0];
		String month = String.valueOf(DateHelper.getMonth(Integer
				.parseInt(initDate.split("-")[1])));
		String day = initDate.split("-")[2];
		tvStartDate.setText(year + "\n" + day + " " + month);

		year = finalDate.split("-")[0];
		month = String.valueOf(DateHelper.getMonth(Integer.parseInt(finalDate
				.split("-")[1])));

		// With ignore_today set, only the end month number is raised by one before it is named, so
		// a middle field of 4 is passed as 5.
		Boolean ignoreToday = prefs.getBoolean("ignore_today", false);
		if (ignoreToday)
		{
			month = String.valueOf(DateHelper.getMonth(Integer
					.parseInt(finalDate.split("-")[1]) + 1));
		}
		day = finalDate.split("-")[2];
		tvEndDate.setText(year + "\n" + day + " " + month);
		tvStartDate.setAnimation(AnimationHelper.inFromLeftAnimation());
		tvEndDate.setAnimation(AnimationHelper.inFromRightAnimation());
	}

	/**
	 * Called only from onCreate, so preference changes made later reach the bars and queries only
	 * when the activity is created again.
	 */
	public void SetDatesFromPreferences()
	{
		/* dates, ignore today or yesterday */
		Boolean ignoreToday = prefs.getBoolean("ignore_today", false);
		String startDate = prefs.getString("date_start",
				DateHelper.getLastYear());
		// Unset, the end date is today in the stored form, its month counted from 0.
		Calendar today = Calendar.getInstance();
		String endDate = prefs.getString("date_end", today.get(Calendar.YEAR) + "-"
				+ today.get(Calendar.MONTH) + "-" + today.get(Calendar.DAY_OF_MONTH));
		// Without ignore_today, any stored date_end is discarded and the end date becomes
		// DateHelper.now().
		if (!ignoreToday)
			endDate = DateHelper.now();

		// CorrectedStartDate
		correctedStartDate = DateHelper
				.GetCurrentStartDateString(startDate, true);

		// CorrectedEndDate
		correctedEndDate = DateHelper.GetCurrentEndDateString(ignoreToday,
				endDate, false);

		/* For querying the API */
		correctedStartDateForQuery = DateHelper.GetCurrentStartDateString(
				startDate, true);
		// Both start strings come from the same call, so they are equal; the two end strings
		// differ only in the last flag passed to GetCurrentEndDateString.
		correctedEndDateForQuery = DateHelper.GetCurrentEndDateString(
				ignoreToday, endDate, true);
	}

	public void SetThread(Context context, String message)
	{
		// The thread starts before the dialog is shown. returnRes dismisses m_ProgressDialog, so
		// it relies on the dialog being assigned by then. An earlier load's results that wait to
		// be shown are dropped.
		toastHandler.removeCallbacks(returnRes);
		// viewItems must already be set, and BtnFilter_Click assigns it just before calling this
		// method.
		backgroundThread = new Thread(null, viewItems, "MagentoBackground");
		backgroundThread.start();

		// show progress dialog
		m_ProgressDialog = ProgressDialog.show(context, "Please wait...",
				message, true);
		m_ProgressDialog.setIcon(R.drawable.icon_small);
		// Cancelling only hides the dialog. The loader thread keeps running, but once another load
		// has started, it posts no results.
		m_ProgressDialog.setCancelable(true);
	}

	// Runnable displaying the data
	protected Runnable returnRes = new Runnable() {
		@Override
		public void run()
		{
			// get analytics result container size
			int size = AnalyticsResults.size();
			// if AnalyticsResults != null
			if (AnalyticsResults != null && size > 0)
			{
				// Runs on the UI thread. BtnFilter_Click cleared the adapter on that same thread
				// before this could be posted, so these adds start from an empty adapter.
				m_adapter.notifyDataSetChanged();
				for (int i = 0; i < size; i++)
				{
					// add to adapter
					m_adapter.add(AnalyticsResults.get(i));
				}
			}
			else
				// remove data from adapter
				m_adapter.clear();

			// remove dialog
			m_ProgressDialog.dismiss();
			ListView lv = getListView();
			lv.setAnimation(AnimationHelper.inFromRightAnimation());
			m_adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Runs on the worker thread. Because it is synchronized on the activity, two workers started
	 * by quick taps run their loads one after another over the shared fields.
	 */
	public synchronized void performApiCall(String ApiUrl, ListItemEnum itemType,
			String startDate, String endDate)
	{
		// init vars
		maxValue = 0;
		maxDoubleValue = 0;

		try
		{

			// create query
			String query = String.format(ApiUrl, profileID,
					correctedStartDateForQuery, correctedEndDateForQuery,
					maxResultsFromPrefs);

			// init list
			AnalyticsResults = new ArrayList<AnalyticsResultBase>();

			// get json result
			Map<Integer, HashMap<String, String>> json = QueryHelper
					.GetJsonArrayV3(query, accountToken);

			// parse json
			if (json != null && json.size() > 0)
			{
				// Assumes the result map's keys run from 0 to size-1; a gap in the keys passes a
				// null map to JsonFactory.
				for (int i = 0; i < json.size(); i++)
				{
					Map<String, String> map = json.get(i);
					AnalyticsResultBase arb = JsonFactory
							.GetResultFromJson(map);
					AnalyticsResults.add(arb);

					// set max based on listview types
					switch (itemType)
					{
					case MOBILE_TRAFFIC:
					case CONNECTIONSPEED:
					case VISITS_YEAR:
					case VISITS_MONTH:
					case VISITS_WEEK:
					case VISITS_WEEKDAY:
					case VISITS_HOUR:
					case VISITS:
					case ADMATCHEDQUERY:
						if (arb.getVisits() > maxValue)
							maxValue = arb.getVisits();
						totalVisitCount += arb.getVisits();
						break;
					case REVENUES_DATE:
						if (arb.getRevenuePerTransaction() > maxDoubleValue)
							maxDoubleValue = arb.getRevenuePerTransaction();
						break;
					case REVENUES_YEAR:
					case REVENUES_MONTH:
					case REVENUES_WEEK:
					case REVENUES_HOUR:
					case REVENUES_DAY_OF_WEEK:
					case SOCIAL_REVENUES:
						if (arb.getTransactionRevenue() > maxDoubleValue)
							maxDoubleValue = arb.getTransactionRevenue();
						break;
					case IMPRESSIONS:
						if (arb.getAdClicks() > maxValue)
							maxValue = arb.getAdClicks();
						break;
					case EVENT_TOTAL:
					case EVENT_TOTAL_YEAR:
					case EVENT_TOTAL_MONTH:
					case EVENT_TOTAL_WEEK:
					case EVENT_TOTAL_DAY:
					case EVENT_TOTAL_HOUR:
						if (arb.getTotalEvents() > maxValue)
							maxValue = arb.getTotalEvents();
						break;
					case VISITOR_BASED_CONVERSIONRATE:
					case GA_PAGEVIEWS:
					default:
						break;
					}
				}
				// set max based on listview types
				switch (itemType)
				{
				// MOBILE_TRAFFIC appears in both switches, so its running maximum from the loop is
				// replaced here by the first row's visits.
				case MOBILE_TRAFFIC:
				case VISITOR_ENGAGEMENT:
				case VISITSBYCOUNTRY:
				case VISITSBYREGION:
				case KEYWORDS:
				case BROWSER:
				case NETWORK:
				case LANDINGPAGES:
				case SYSTEM:
					maxValue = AnalyticsResults.get(0).getVisits();
					break;
				case TOP_REFERRING:
				case GA_PAGEVIEWS:
				case SEARCHENGINES:
				case PAGEVIEWS:
				case SOCIAL_PAGEVIEWS:
					maxValue = AnalyticsResults.get(0).getPageViews();
					break;
				case GA_EVENTS:
				case EVENT_CATEGORY:
				case EVENT_ACTION:
				case EVENT_LABEL:
					maxValue = AnalyticsResults.get(0).getTotalEvents();
					break;
				case VISITOR_BASED_CONVERSIONRATE:
				case PREVNEXT:
					maxValue = AnalyticsResults.get(0).getVisitors();
					break;
				case PROBLEMS:
					maxValue = AnalyticsResults.get(0).getEntranceBounceRate();
					break;
				case REVENUES_NAME:
					maxDoubleValue = AnalyticsResults.get(0).getItemRevenue();
					break;
				case PAGESPEED:
					maxDoubleValue = AnalyticsResults.get(0)
							.getAvgPageLoadTime();
					break;
				default:
					break;
				}
			}
			else
			{
				// An empty or null result leaves AnalyticsResults empty, so returnRes clears the
				// adapter.
				toastHandler.post(toastRunnableForEmptyData);
			}

		} catch (Exception e)
		{
			// Reported as no data, so the rows read before the failure are not shown.
			AnalyticsResults.clear();
			toastHandler.post(toastRunnableForEmptyData);
		}
		// set max value to adapter
		m_adapter.maxDoubleValue = maxDoubleValue;
		m_adapter.maxValue = maxValue;
		// show results on the UI thread, unless a newer load has started
		if (Thread.currentThread() == backgroundThread)
			toastHandler.post(returnRes);
	}

	public void BtnFilter_Click(View v)
	{
		/* before we start loading data, reset the selection state of all dimension buttons */
		RemoveSelectedStates(R.id.tblDimensions);
		// Back to the preference range, which only a span below replaces.
		correctedStartDateForQuery = correctedStartDate;
		SetBottomBar(correctedStartDate, correctedEndDate);
		
		// Every button in the drawer must carry a TagInfo tag, or this cast throws.
		TagInfo tagInfo = (TagInfo) v.getTag();

		/* mark button as selected and disable it */
		v.setSelected(true);
		// The tapped button stays unclickable until the next tap resets all buttons through
		// RemoveSelectedStates.
		v.setClickable(false);

		// set viewitems based on type
		switch (tagInfo.getListType())
		{
		case MOBILE_TRAFFIC:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.SystemQuery.GA_Query_Mobile());
			break;
		case TOP_REFERRING:
			sortTitle = "Pageviews";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.VisitQuery.GA_Query_Top_Referring());
			break;
		case VISITOR_ENGAGEMENT:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.VisitQuery.GA_Query_Visitor_Engagement());
			break;
		case GA_PAGEVIEWS:
			sortTitle = "Android pageviews";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.AndroidQuery.GA_Query_GAforAndroidPageViews());
			break;
		case GA_EVENTS:
			sortTitle = "Android events";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.AndroidQuery.GA_Query_GAforAndroidEvents());
			break;
		case CONNECTIONSPEED:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.SystemQuery.GA_Query_Connection());
			break;
		case VISITSBYCOUNTRY:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.VisitQuery.GA_Query_Visits_By_Country());
			break;
		case VISITSBYREGION:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.VisitQuery.GA_Query_Visits_By_Region());
			break;
		case KEYWORDS:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.ContentQuery.GA_Query_Keywords());
			break;
		case SEARCHENGINES:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.VisitQuery.GA_Query_SearchEngine());
			break;
		case PAGEVIEWS:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.ContentQuery.GA_Query_PageViews());
			break;
			/* date based types */
		case VISITS_YEAR:
			ApiUrl = QueryHelper.VisitQuery.GA_Query_Visits_By_Year();
			topTitle = "Number of visits by year";
			sortTitle = "Visits";
			DialogMessage = "Loading visits by year...";
			break;
		case VISITS_MONTH:
			ApiUrl = QueryHelper.VisitQuery.GA_Query_Visits_By_Month();
			topTitle = "Number of visits by month";
			sortTitle = "Visits";
			DialogMessage = "Loading visits by month...";
			break;
		case VISITS_WEEK:
			ApiUrl = QueryHelper.VisitQuery.GA_Query_Visits_By_Week();
			topTitle = "Number of visits by week";
			sortTitle = "Visits";
			DialogMessage = "Loading visits by week...";
			break;
		case VISITS_WEEKDAY:
			ApiUrl = QueryHelper.VisitQuery.GA_Query_Visits_By_DayOfWeek();
			topTitle = "Number of visits by day of week";
			sortTitle = "Visits";
			DialogMessage = "Loading visits by day of week...";
			break;
		case VISITS_HOUR:
			ApiUrl = QueryHelper.VisitQuery.GA_Query_Visits_By_Hour();
			topTitle = "Number of visits by hour";
			sortTitle = "Visits";
			DialogMessage = "Loading visits by hour...";
			break;
		case VISITS:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.VisitQuery.GA_Query_Visits());
			break;
		case BROWSER:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.SystemQuery.GA_Query_Browser());
			break;
		case NETWORK:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.SystemQuery.GA_Query_Network_Info());
			break;
		case VISITOR_BASED_CONVERSIONRATE:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.RevenueQuery.GA_Query_VisitorBased_Conversion_Rate());
			break;
		case LANDINGPAGES:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.ContentQuery.GA_Query_Landing_Pages());
			break;
		case SYSTEM:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.SystemQuery.GA_Query_System());
			break;
		case PREVNEXT:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.VisitQuery.GA_Query_Previous_Next());
			break;
		case PROBLEMS:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.ContentQuery.GA_Query_Problem_Pages());
			break;
			// revenues
		case REVENUES_DATE:
			ApiUrl = QueryHelper.RevenueQuery.GA_Query_Revenue_Date();
			topTitle = "Revenues by date";
			sortTitle = "revenues";
			DialogMessage = "Loading revenues by date...";
			break;
		case REVENUES_NAME:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.RevenueQuery.GA_Query_Revenue_By_Type());
			break;
		case REVENUES_YEAR:
			ApiUrl = QueryHelper.RevenueQuery.GA_Query_Revenue_Year();
			topTitle = "Revenues by year";
			sortTitle = "revenues";
			DialogMessage = "Loading revenues by year...";
			break;
		case REVENUES_MONTH:
			ApiUrl = QueryHelper.RevenueQuery.GA_Query_Revenue_Month();
			topTitle = "Revenues by month";
			sortTitle = "revenues";
			DialogMessage = "Loading revenues by month...";
			break;
		case REVENUES_WEEK:
			ApiUrl = QueryHelper.RevenueQuery.GA_Query_Revenue_Week();
			topTitle = "Revenues by week";
			sortTitle = "revenues";
			DialogMessage = "Loading revenues by week...";
			break;
		case REVENUES_HOUR:
			ApiUrl = QueryHelper.RevenueQuery.GA_Query_Revenue_Hour();
			topTitle = "Revenues by hour";
			sortTitle = "revenues";
			DialogMessage = "Loading revenues by hour...";
			break;
		case REVENUES_DAY_OF_WEEK:
			ApiUrl = QueryHelper.RevenueQuery.GA_Query_Revenue_DayOfWeek();
			topTitle = "Revenues by day of week";
			sortTitle = "revenues";
			DialogMessage = "Loading revenues by day of week...";
			break;
		case SOCIAL_REVENUES:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.SocialQuery.GA_Query_Revenues_By_Source());
			break;
		case SOCIAL_PAGEVIEWS:
			sortTitle = "Visits";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.SocialQuery.GA_Query_Pageviews_By_Source());
			break;
		case EVENT_TOTAL:
			sortTitle = "Events";
			// SetPresetData overwrites this title for each span it names, so it survives only for
			// a span outside those cases.
			topTitle = "Total number of events";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.EventQuery.GA_Query_Total_Events());
			break;
		case EVENT_CATEGORY:
			sortTitle = "Events";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.EventQuery.GA_Query_Event_Category());
			break;
		case EVENT_ACTION:
			sortTitle = "Events";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.EventQuery.GA_Query_Event_Actions());
			break;
		case EVENT_LABEL:
			sortTitle = "Events";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.EventQuery.GA_Query_Event_Label());
			break;
			/* event timetype */
		case EVENT_TOTAL_YEAR:
			ApiUrl = QueryHelper.EventQuery.GA_Query_Total_Events_Year();
			topTitle = "Events by year";
			sortTitle = "Events";
			DialogMessage = "Loading events by year...";
			break;
		case EVENT_TOTAL_MONTH:
			ApiUrl = QueryHelper.EventQuery.GA_Query_Total_Events_Month();
			topTitle = "Events by month";
			sortTitle = "Events";
			DialogMessage = "Loading events by month...";
			break;
		case EVENT_TOTAL_WEEK:
			ApiUrl = QueryHelper.EventQuery.GA_Query_Total_Events_Week();
			topTitle = "Events by week";
			sortTitle = "Events";
			DialogMessage = "Loading events by week...";
			break;
		case EVENT_TOTAL_DAY:
			ApiUrl = QueryHelper.EventQuery.GA_Query_Total_Events_Day();
			topTitle = "Events by day";
			sortTitle = "Events";
			DialogMessage = "Loading events by day...";
			break;
		case EVENT_TOTAL_HOUR:
			ApiUrl = QueryHelper.EventQuery.GA_Query_Total_Events_Hour();
			topTitle = "Events by hour";
			sortTitle = "Events";
			DialogMessage = "Loading events by hour...";
			break;
		case PAGESPEED:
			sortTitle = "Loadtime";
			SetPresetData(tagInfo.getSpanType(),
					QueryHelper.PageSpeedQuery.GA_Query_pageLoadTime());
			break;
		default:
			break;
		}

		// Set viewitems
		viewItems = new Runnable() {
			@Override
			public void run()
			{
				performApiCall(ApiUrl, tagInfo.getListType(),
						correctedStartDateForQuery, correctedEndDateForQuery);
			}
		};

		// Start loading and show dialog
		SetThread(BaseListActivity.this, DialogMessage);

		// Clear adapter and set listitemcontent
		m_adapter.clear();
		// Tells the adapter which list type its rows belong to.
		m_adapter.setListItemContent(tagInfo.getListType());
		m_adapter.notifyDataSetChanged();

		// Set adapter
		setListAdapter(m_adapter);

		// set top bar title
		SetTopBar(topTitle, sortTitle);

		// close slidingdrawer
		SlidingDrawer sd = (SlidingDrawer) findViewById(R.id.slidingDrawer);
		sd.animateClose();
	}

	private void SetPresetData(SpanEnum spantype, String apiurl)
	{
		// set apiurl
		ApiUrl = apiurl;
		// Replaces only the query start; the query end stays at the preference value.
		correctedStartDateForQuery = DateHelper.getPastDate(spantype);
		// set optional settings
		switch (spantype)
		{
		case YEAR:
			topTitle = "From last year";
			break;
		case QUARTER:
			topTitle = "From last 3 months";
			break;
		case MONTH:
			topTitle = "From last month";
			break;
		case WEEK:
			topTitle = "From last week";
			break;
		case HALFWEEK:
			topTitle = "From last 3 days";
			break;
		case DAY:
			topTitle = "From yesterday";
			break;
		// An unlisted span keeps whatever topTitle the previous filter left.
		default:
			break;
		}
		DialogMessage = "Loading data...";

		// Set dates on bar. SetBottomBar shifts the end month itself under ignore_today, so it gets
		// the unshifted end date, not the query's.
		SetBottomBar(correctedStartDateForQuery, correctedEndDate);
	}

	private void RemoveSelectedStates(int tableID)
	{
		// Every child of the table must be a TableRow and every child of a row a Button, or the
		// casts throw.
		TableLayout tl = (TableLayout) findViewById(tableID);
		int tableRows = tl.getChildCount();
		for (int i = 0; i < tableRows; i++)
		{
			TableRow tr = (TableRow) tl.getChildAt(i);
			for (int j = 0; j < tr.getChildCount(); j++)
			{
				Button btn = (Button) tr.getChildAt(j);
				btn.setSelected(false);
				btn.setClickable(true);
			}
		}
	}

	/**
	 * On the first resume both titles are still empty, so the top bar starts blank.
	 */
	@Override
	protected void onResume()
	{
		// Bottom and Top bar
		SetTopBar(topTitle, sortTitle);
		// Redraws the preference range even after a span filter, so the bar can show a start date
		// that differs from the last query's.
		SetBottomBar(correctedStartDate, correctedEndDate);
		super.onResume();

	}

	/** The loading dialog goes with the activity; a load that ends later finds it dismissed. */
	@Override
	protected void onDestroy()
	{
		m_ProgressDialog.dismiss();
		super.onDestroy();
	}

}
