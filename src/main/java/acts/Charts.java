/*
 * Shows nine bar charts of daily analytics metrics for one profile, loaded off the UI thread from
 * a query built from intent extras and preferences. onCreate and BtnFilter_Click each set the
 * range in the date and secondDate fields, assign a new viewItems runnable and call SetThread,
 * which starts a worker thread that runs performApiCall. performApiCall refills the shared
 * per-metric point lists, dataDates and the per-metric maxima, then posts returnRes to the
 * UI-thread Handler. returnRes turns each list into a dataset and draws it through DrawCharts. A
 * newer load supersedes an older one: SetThread drops a queued returnRes, and a worker only posts
 * if it is still the current backgroundThread.
 */
package acts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import classes.AnalyticsResultBase;
import classes.TagInfo;

import com.solvinix.analytix.trial.R;

import enums.SpanEnum;

import helpers.AnimationHelper;
import helpers.DateHelper;
import helpers.JsonFactory;
import helpers.QueryHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class Charts extends Activity {
	
	protected SlidingDrawer sd;
	protected TableLayout tl;
	protected TextView tv_slide_info;
	protected SharedPreferences prefs;
	
	/**
	 * Parsed rows of the latest load, in query order; performApiCall replaces the list with a new
	 * one at the start of every load before filling it.
	 */
	protected ArrayList<AnalyticsResultBase> AnalyticsResults = null; 
	protected ArrayList<AnalyticsResultBase> AnalyticsResultsSecond = null;
	/**
	 * Written on the UI thread by SetThread and read on the worker in performApiCall to tell
	 * whether that worker is still the newest load; volatile makes the write visible across the
	 * two threads.
	 */
	private volatile Thread backgroundThread;
	/**
	 * End of the charted range as yyyy-MM-dd (today when set); secondDate holds the start. The
	 * viewItems runnables read these fields when they run, not when they are created.
	 */
	private String date;
	private String secondDate;
	private String profileID;
	private String accountToken;
	private String currency;
	private TextView summary;
	protected ProgressDialog m_ProgressDialog = null;
	/**
	 * Per-metric maxima from the latest load; performApiCall resets them to zero and returnRes
	 * passes them to DrawCharts as the y scale. Revenue, time on site and bounce rate are doubles
	 * and are truncated to int at that point.
	 */
	private int highestValueVisits = 0;
	private int highestValueVisitors = 0;
	private int highestValuePageviews = 0;
	private int highestValueNewVisits = 0;
	private int highestValueTransactions = 0;
	private double highestValueTransactionsRevenue = 0;
	private int highestValueGoals = 0;
	private double highestValueTOS = 0;
	private double highestValueBounce = 0;
	
	/**
	 * Number of results from preferences; it sets the default day span, the x-axis width and the
	 * label step in DrawCharts, and is substituted into the query. A stored value that is not a
	 * number makes Integer.parseInt throw in onCreate.
	 */
	private int maxResultsFromPrefs = 0;
	
	//For corrected dates
	protected String correctedStartDate = "";
	protected String correctedEndDate = "";
	protected String correctedStartDateForQuery = "";
	protected String correctedEndDateForQuery = "";
	
	//Charts
	private LinearLayout layoutVisits;
	private LinearLayout layoutVisitors;
	private LinearLayout layoutPageviews;
	private LinearLayout layoutNewVisits;
	private LinearLayout layoutTransactions;
	private LinearLayout layoutTransactionsRevenue;
	private LinearLayout layoutgoalCompletionsAll;
	private LinearLayout layoutAvgTimeOnSite;
	private LinearLayout layoutVisitBounceRate;
	private GraphicalView mChartView;
	/**
	 * Points per metric, one {row index, value} pair per API row in row order; the get*Dataset
	 * methods read only the value. Every list gets exactly one entry per row, so all series line
	 * up with dataDates.
	 */
	private ArrayList<double[]> doubleValues_Visits;
	private ArrayList<double[]> doubleValues_Visitors;
	private ArrayList<double[]> doubleValues_Pageviews;
	private ArrayList<double[]> doubleValues_NewVisits;
	private ArrayList<double[]> doubleValues_Transactions;
	private ArrayList<double[]> doubleValues_TransactionsRevenue;
	private ArrayList<double[]> doubleValues_Goals;
	private ArrayList<double[]> doubleValues_TOS;
	private ArrayList<double[]> doubleValues_Bounce;
	/**
	 * Date string of each API row, in the same order as the point lists; DrawCharts turns these
	 * strings into x-axis labels.
	 */
	private ArrayList<String> dataDates;
	
	public void onCreate(Bundle savedInstanceState) { 
        
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.charts);
        
        //Set profileID that is needed to query API
        profileID = getIntent().getStringExtra("PROFILEID");
        accountToken = getIntent().getStringExtra("ACCOUNTTOKEN");
        
        //Preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        maxResultsFromPrefs = Integer.parseInt(prefs.getString("number_of_results", "25"));
    	
        //Set dates according to preferences
    	SetDatesFromPreferences();
        
    	
        //Layout elements
        tl = (TableLayout) findViewById(R.id.tblDimensions);
        // The six span buttons of the report tabs, two rows of three; BtnFilter_Click reads the
        // span from each TagInfo tag.
        String[] spanLabels = {"Year", "Quarter", "Month", "Week", "3 days", "1 day"};
        TableRow spanRow = null;
        // Labels are looked up by ordinal, so the SpanEnum order must match spanLabels and every
        // constant needs an entry there. A new row opens at ordinals 0, 3 and so on, so spanRow is
        // always set before the first button is added.
        for (SpanEnum span : SpanEnum.values()) {
        	if (span.ordinal() % 3 == 0) {
        		spanRow = new TableRow(this);
        		tl.addView(spanRow);
        	}
        	Button btn = (Button) getLayoutInflater().inflate(R.layout.dimension_button_template, null);
        	btn.setText(spanLabels[span.ordinal()]);
        	btn.setTag(new TagInfo(null, span));
        	spanRow.addView(btn);
        }
        
        //Set all charts
        layoutVisits = (LinearLayout) findViewById(R.id.chartVisits);
        layoutVisitors = (LinearLayout) findViewById(R.id.chartVisitors);
        layoutPageviews = (LinearLayout) findViewById(R.id.chartPageViews);
        layoutNewVisits = (LinearLayout) findViewById(R.id.chartNewVisits);
        layoutTransactions = (LinearLayout) findViewById(R.id.chartTransactions);
        layoutTransactionsRevenue = (LinearLayout) findViewById(R.id.chartTransactionsRevenue);
        layoutgoalCompletionsAll = (LinearLayout) findViewById(R.id.chartgoalCompletionsAll);
        layoutAvgTimeOnSite = (LinearLayout) findViewById(R.id.chartAvgTimeOnSite);
        layoutVisitBounceRate = (LinearLayout) findViewById(R.id.chartVisitBounceRate);
        
        //Initiate arrays for the charts
        doubleValues_Visits = new ArrayList<double[]>();
        doubleValues_Visitors = new ArrayList<double[]>();
        doubleValues_Pageviews = new ArrayList<double[]>();
        doubleValues_NewVisits = new ArrayList<double[]>();
        doubleValues_Transactions = new ArrayList<double[]>();
        doubleValues_TransactionsRevenue = new ArrayList<double[]>();
        doubleValues_Goals = new ArrayList<double[]>();
        doubleValues_TOS = new ArrayList<double[]>();
        doubleValues_Bounce = new ArrayList<double[]>();
        
        //Dates that are used on the x-axis
        dataDates = new ArrayList<String>();
        
        final Calendar cal = Calendar.getInstance(); 
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd"); 
		date = formatter.format ( cal.getTime() ); //Date today
		// Going back maxResults-1 days keeps today inside the range: with 25 results the start is
		// 24 days ago, which gives 25 calendar days.
		cal.add(Calendar.DATE, -(maxResultsFromPrefs-1));
		secondDate = formatter.format ( cal.getTime() ); //Date in past (number of results - 1 days) to search from
		
		AnalyticsResults = new ArrayList<AnalyticsResultBase>();
        profileID = getIntent().getStringExtra("PROFILEID"); 
        currency = getIntent().getStringExtra("PROFILECURRENCY");
		summary=(TextView)findViewById(R.id.tv_dashboard);
		summary.setText("Charts from " + secondDate + " to " + date);
		
		// display start- and enddate on bottom bar
    	SetBottomBar(date, secondDate);
    	
        // viewItems must be assigned before SetThread, because SetThread starts a thread on
        // whatever runnable the field holds at that moment.
        viewItems = new Runnable() {			
			public void run() { 
				performApiCall(QueryHelper.DashBordQuery.GA_Query_Dashbord_Charts(), secondDate, date, true);
			}			 
		}; SetThread(this, "Retrieving data ...");
    } 
    
	/**
	 * Builds a one-series bar renderer in barColor, fixes the axes and date labels, and swaps the
	 * new chart view into layout. The x axis runs from 0.5 to maxResults+0.5 so that bars at x =
	 * 1..maxResults sit centred. The y axis tops out 10% above highestValue: a maximum of 200
	 * gives 220, and a maximum of 0 gives a range of 0 to 0.
	 */
	public void DrawCharts(String chartTitle, LinearLayout layout, XYMultipleSeriesDataset dataset, int highestValue, int barColor) {
    	int[] colors = new int[1];
    	colors[0] = barColor;
        XYMultipleSeriesRenderer renderer = buildBarRenderer(colors);
        setChartSettings(renderer, 
        		chartTitle,
        		"", 
        		"", 
        		0.5, 
        		maxResultsFromPrefs + 0.5, 
        		0, 
        		highestValue + highestValue*0.1,
        		Color.GRAY, 
        		Color.LTGRAY
        );
        
        // Numeric x labels are turned off, so the only x labels are the date texts added below.
        renderer.setXLabels(0);
        renderer.setYLabels(5);
        // i starts at the row count and counts down, which matches the get*Dataset x positions,
        // where row k sits at x = size - k.
        int i = dataDates.size();
        
        //Only show every Xth label where X is determined by the preferences
        int modusSize = 5;
        // Any preference value not listed keeps the step of 5. With 25 rows and a step of 5,
        // labels go at x = 25, 20, 15, 10 and 5.
        switch(maxResultsFromPrefs){
        	case 5:
        		modusSize = 1;
        		break;
        	case 10:
        		modusSize = 2;
        		break;
        	case 25:
        		modusSize = 5;
        		break;
        	case 50:
        		modusSize = 10;
        		break;
        	case 100:
        		modusSize = 20;
        		break;
        }
        
        for (String dateString : dataDates) {
        	if(i % modusSize == 0) {
        		// Takes characters 4-5 and 6-7 of the row date and joins them with a slash, so
        		// each date string needs at least eight characters or substring throws.
        		String day = dateString.substring(4, 6);
        		String month = dateString.substring(6, 8);
        		renderer.addXTextLabel(i, day + "/" + month);
        	}
        	i--;
        }
        
        mChartView = ChartFactory.getBarChartView(this, dataset, renderer, BarChart.Type.DEFAULT);
        // The new chart replaces the one an earlier load drew.
        layout.removeAllViews();
        layout.addView(mChartView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        mChartView.repaint();
	}
	
	/**
	 * Creates one series renderer per colour, in array order; DrawCharts passes a single colour,
	 * which matches the single series each dataset holds.
	 */
	protected XYMultipleSeriesRenderer buildBarRenderer(int[] colors) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(16);
		renderer.setChartTitleTextSize(20);
		renderer.setLabelsTextSize(15);
		renderer.setLegendTextSize(15);
		renderer.setShowGrid(true);
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(colors[i]);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}
	
    /**
     * Plots the element at index i at x = size - i with its value as y, so three entries land at x
     * = 3, 2 and 1; the row index stored in element 0 is not read. The other get*Dataset methods
     * below follow the same pattern, each on its own list.
     */
    private XYMultipleSeriesDataset getVisitsDataset() {  
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries visitsSeries = new XYSeries("Visits");
        int i = 0;
        for (double[] mValue : doubleValues_Visits) {
        	visitsSeries.add(doubleValues_Visits.size() - i, mValue[1]);
        	i++;
        }
        dataset.addSeries(visitsSeries);
        return dataset;
    }
    
    private XYMultipleSeriesDataset getNewVisitsDataset() {  
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries mSeries = new XYSeries("New visits");
        int i = 0;
        for (double[] mValue : doubleValues_NewVisits) {
        	mSeries.add(doubleValues_NewVisits.size() - i, mValue[1]);
        	i++;
        }
        dataset.addSeries(mSeries);
        return dataset;
    }
    
    private XYMultipleSeriesDataset getVisitorsDataset() {  
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries mSeries = new XYSeries("Visitors");
        int i = 0;
        for (double[] mValue : doubleValues_Visitors) {
        	mSeries.add(doubleValues_Visitors.size() - i, mValue[1]);
        	i++;
        }
        dataset.addSeries(mSeries);
        return dataset;
    }
    
    private XYMultipleSeriesDataset getPageviewsDataset() {  
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries mSeries = new XYSeries("Pageviews");
        int i = 0;
        for (double[] mValue : doubleValues_Pageviews) {
        	mSeries.add(doubleValues_Pageviews.size() - i, mValue[1]);
        	i++;
        }
        dataset.addSeries(mSeries);
        return dataset;
    }
    
    private XYMultipleSeriesDataset getTransactionsDataset() {  
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries mSeries = new XYSeries("Transactions");
        int i = 0;
        for (double[] mValue : doubleValues_Transactions) {
        	mSeries.add(doubleValues_Transactions.size() - i, mValue[1]);
        	i++;
        }
        dataset.addSeries(mSeries);
        return dataset;
    }
    /**
     * Revenue points keep their fractional part here; only the maximum used for the y scale is
     * truncated, in returnRes.
     */
    private XYMultipleSeriesDataset getTransactionsRevenueDataset() {  
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries mSeries = new XYSeries("Transactions revenue");
        int i = 0;
        for (double[] mValue : doubleValues_TransactionsRevenue) {
        	mSeries.add(doubleValues_TransactionsRevenue.size() - i, mValue[1]);
        	i++;
        }
        dataset.addSeries(mSeries);
        return dataset;
    }
    private XYMultipleSeriesDataset getGoalsDataset() {  
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries mSeries = new XYSeries("Goals");
        int i = 0;
        for (double[] mValue : doubleValues_Goals) {
        	mSeries.add(doubleValues_Goals.size() - i, mValue[1]);
        	i++;
        }
        dataset.addSeries(mSeries);
        return dataset;
    }
    private XYMultipleSeriesDataset getBouncesDataset() {  
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries mSeries = new XYSeries("Bounces");
        int i = 0;
        for (double[] mValue : doubleValues_Bounce) {
        	mSeries.add(doubleValues_Bounce.size() - i, mValue[1]);
        	i++;
        }
        dataset.addSeries(mSeries);
        return dataset;
    }
    private XYMultipleSeriesDataset getTosDataset() {  
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries mSeries = new XYSeries("Tos");
        int i = 0;
        for (double[] mValue : doubleValues_TOS) {
        	mSeries.add(doubleValues_TOS.size() - i, mValue[1]);
        	i++;
        }
        dataset.addSeries(mSeries);
        return dataset;
    }
	   
	/**
	 * Applies the range and colours chosen by DrawCharts and makes the chart static: no zoom, no
	 * pan, no legend and no value text. The plot background is transparent because 0x00FFFFFF has
	 * alpha 0.
	 */
	private void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle,
			String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor,
			int labelsColor) {
		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
		renderer.setShowGrid(true);
		renderer.setZoomEnabled(false, false);
		renderer.setPanEnabled(false, false);
		renderer.setDisplayChartValues(false);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(0x00FFFFFF);
		// achartengine reads the margins in the order top, left, bottom, right.
		renderer.setMargins(new int[] { 30, 20, 20, 20 });
		renderer.setShowLegend(false);
		renderer.setMarginsColor(-14145496);
		renderer.setBarSpacing(0.3);
	}
    
    /**
     * Clears the selected state and re-enables clicks on every child of every row in the given
     * table. Each row child is cast to Button, so the table must hold only TableRows of Buttons.
     */
    private void RemoveSelectedStates(int tableID){
		TableLayout tl = (TableLayout) findViewById(tableID);
		
		int tableRows = tl.getChildCount();
		
		for(int i = 0; i < tableRows; i++){
		    TableRow tr = (TableRow)tl.getChildAt(i);
		    
		    for(int j = 0; j < tr.getChildCount(); j++){
		    	Button btn = (Button)tr.getChildAt(j);
		    	btn.setSelected(false);
				btn.setClickable(true);
		    }
		}
	}
	
    /**
     * Handles a span button: marks it selected and unclickable so tapping the active span again
     * does nothing, then moves secondDate back from today by that span and starts a new load.
     */
    public void BtnFilter_Click(View view) {
		RemoveSelectedStates(R.id.tblDimensions);
		view.setSelected(true);
		view.setClickable(false);
		
		final Calendar cal = Calendar.getInstance(); 
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd"); 
		date = formatter.format ( cal.getTime() ); //Date today
		
		//From year to days the second date that we need to get data from
		TagInfo tf = (TagInfo)view.getTag();
		// A span with no case here leaves secondDate at its previous value. Month steps rely on
		// Calendar clamping: going back one month from a 31st lands on the last day of the shorter
		// month.
		switch(tf.getSpanType()){
	    	case YEAR:
	    		cal.add(Calendar.YEAR, -1);
	    		secondDate = formatter.format ( cal.getTime() ); //Date in past (1 year) to search from
	    		break;
	    	case QUARTER:
	    		cal.add(Calendar.MONTH, -3);
	    		secondDate = formatter.format ( cal.getTime() ); //Date in past (3 months) to search from
	    		break;
	    	case MONTH:
	    		cal.add(Calendar.MONTH, -1);
	    		secondDate = formatter.format ( cal.getTime() ); //Date in past (1 month) to search from
	    		break;
	    	case WEEK:
	    		cal.add(Calendar.DATE, -7);
	    		secondDate = formatter.format ( cal.getTime() ); //Date in past (1 week) to search from
	    		break;
	    	case HALFWEEK:
	    		cal.add(Calendar.DATE, -3);
	    		secondDate = formatter.format ( cal.getTime() ); //Date in past (half week - 3 days) to search from
	    		break;
	    	case DAY:
	    		cal.add(Calendar.DATE, -1);
	    		secondDate = formatter.format ( cal.getTime() ); //Date in past (1 day) to search from
	    		break;
		}
		
		//Finally - call API based on the given time span
		summary.setText("Charts from " + secondDate + " to " + date);
        SetBottomBar(date, secondDate);	
        
        // The runnable reads date and secondDate from the fields when the worker runs, which is
        // after both were set above.
        viewItems = new Runnable() {			
			public void run() { 
				performApiCall(QueryHelper.DashBordQuery.GA_Query_Dashbord_Charts(), secondDate, date, false);
			}			 
		}; SetThread(this, "Retrieving data ...");
		
		//Close sliding menu
		SlidingDrawer sd = (SlidingDrawer) findViewById(R.id.slidingDrawer);
        sd.animateClose();
    }
	
    /**
     * The parameters are crossed: callers pass today as start and the earlier date as end, so
     * tvStartDate shows the earlier date and tvEndDate shows today.
     */
    public void SetBottomBar(String start, String end){
    	TextView tvStartDate = (TextView) findViewById(R.id.tvStartDate);
		TextView tvEndDate = (TextView) findViewById(R.id.tvEndDate);
		tvStartDate.setText(end);
		tvEndDate.setText(start);
        tvStartDate.setAnimation(AnimationHelper.inFromLeftAnimation());
        tvEndDate.setAnimation(AnimationHelper.inFromRightAnimation());
    }
    
	/**
	 * Runs on the worker thread. synchronized on the activity, so two overlapping loads fill the
	 * shared lists one after the other instead of interleaved. Each load starts by clearing every
	 * list and maximum, so nothing from an earlier range survives. The date parameters shadow the
	 * fields of the same name, so the query uses the values the caller passed.
	 */
	public synchronized void performApiCall(String url, String secondDate, String date, boolean setheader){
		//Clear arrays
		doubleValues_Visits.clear();
		doubleValues_Visitors.clear();
		doubleValues_Pageviews.clear();
		doubleValues_NewVisits.clear();
		doubleValues_Transactions.clear();
		doubleValues_TransactionsRevenue.clear();
		doubleValues_Goals.clear();
		doubleValues_TOS.clear();
		doubleValues_Bounce.clear();
		dataDates.clear();
		
		//Reset highest values
		highestValueVisits = 0;
		highestValueVisitors = 0;
		highestValuePageviews = 0;
		highestValueNewVisits = 0;
		highestValueTransactions = 0;
		highestValueTransactionsRevenue = 0;
		highestValueGoals = 0;
		highestValueTOS = 0;
		highestValueBounce = 0;
		
		// Any exception in this block, from the query or from parsing, ends the loop and posts the
		// no-data toast. The rows collected so far are kept, and the charts are still drawn from
		// them.
		try{
			AnalyticsResults = new ArrayList<AnalyticsResultBase>();
			
			// Maak de nieuwe URL aan 
			String myUrl = String.format(
					QueryHelper.DashBordQuery.GA_Query_Dashbord_Charts(), 
					profileID, 
					secondDate, 
					date,
					maxResultsFromPrefs
			);
			
			//Check the API for data
			HashMap<Integer, HashMap<String, String>> entries =  QueryHelper.GetJsonArrayV3(myUrl, accountToken);
			
			//Loop through the results to populate the arraylist
			if(entries != null && entries.size() > 0){
				// Rows are looked up by Integer keys 0 to size-1 in order, so the row index i is
				// also the position of each point in every list.
				for(int i = 0; i < entries.size(); i++)	{
	                Map<String, String> row = entries.get(i);
	                
	                AnalyticsResultBase arb = JsonFactory.GetResultFromJson(row);
	                
	                AnalyticsResults.add(arb);

	                //Set the nodes that are needed for the chart
	                dataDates.add(arb.getDate());
	                
		        	// Values of zero or below are stored as 0, so every metric list still gets one
		        	// point per row and stays aligned with dataDates. The max check after each
		        	// pair keeps the largest value seen so far.
		        	if(arb.getVisitors() > 0){
		        		double[] d = new double[] {i, arb.getVisitors()};
	                	doubleValues_Visitors.add(d);
	                }else{
	                	double[] d = new double[] {i, 0};
	                	doubleValues_Visitors.add(d);
	                }
		        	if(arb.getVisitors() > highestValueVisitors){
		        		highestValueVisitors = arb.getVisitors();
	                }
		        	
	                // Visits and pageviews are boxed values and are checked for null before the
	                // point is added.
	                if(arb.getVisits() != null && arb.getVisits().intValue() > 0){
	                	double[] d = new double[] {i, arb.getVisits().intValue()};
	                	doubleValues_Visits.add(d);
	                }else{
	                	double[] d = new double[] {i, 0};
	                	doubleValues_Visits.add(d);
	                }
	                if(arb.getVisits().intValue() > highestValueVisits){
	                	highestValueVisits = arb.getVisits();
	                }
	                
	                if(arb.getNewVisits() > 0){
	                	double[] d = new double[] {i, arb.getNewVisits()};
	                	doubleValues_NewVisits.add(d);
	                }else{
	                	double[] d = new double[] {i, 0};
	                	doubleValues_NewVisits.add(d);
	                }
	                if(arb.getNewVisits() > highestValueNewVisits){
		        		highestValueNewVisits = arb.getNewVisits();
	                }
	                
	                if(arb.getPageViews() != null && arb.getPageViews() > 0){
	                	double[] d = new double[] {i, arb.getPageViews()};
	                	doubleValues_Pageviews.add(d);
	                }else{
	                	double[] d = new double[] {i, 0};
	                	doubleValues_Pageviews.add(d);
	                }
	                if(arb.getPageViews() > highestValuePageviews){
		        		highestValuePageviews = arb.getPageViews();
	                }
	                
	                if(arb.getTransactions() > 0){
	                	double[] d = new double[] {i, arb.getTransactions()};
	                	doubleValues_Transactions.add(d);
	                }else{
	                	double[] d = new double[] {i, 0};
	                	doubleValues_Transactions.add(d);
	                }
	                if(arb.getTransactions() > highestValueTransactions){
		        		highestValueTransactions = arb.getTransactions();
	                }
	                
	                // Revenue, time on site and bounce rate keep their fractional part in the
	                // points; only their maxima are truncated, in returnRes.
	                if(arb.getTransactionRevenue() > 0){
	                	double[] d = new double[] {i, arb.getTransactionRevenue()};
	                	doubleValues_TransactionsRevenue.add(d);
	                }else{
	                	double[] d = new double[] {i, 0};
	                	doubleValues_TransactionsRevenue.add(d);
	                }
	                if(arb.getTransactionRevenue() > highestValueTransactionsRevenue){
		        		highestValueTransactionsRevenue = arb.getTransactionRevenue();
	                }
	                
	                if(arb.getAvgTimeOnSite() > 0){
	                	double[] d = new double[] {i, arb.getAvgTimeOnSite()};
	                	doubleValues_TOS.add(d);
	                }else{
	                	double[] d = new double[] {i, 0};
	                	doubleValues_TOS.add(d);
	                }
	                if(arb.getAvgTimeOnSite() > highestValueTOS){
		        		highestValueTOS = arb.getAvgTimeOnSite();
	                }
	                
	                if(arb.getGoalCompletionsAll() > 0){
	                	double[] d = new double[] {i, arb.getGoalCompletionsAll()};
	                	doubleValues_Goals.add(d);
	                }else{
	                	double[] d = new double[] {i, 0};
	                	doubleValues_Goals.add(d);
	                }
	                if(arb.getGoalCompletionsAll() > highestValueGoals){
		        		highestValueGoals = arb.getGoalCompletionsAll();
	                }
	                
	                if(arb.getVisitBounceRate() > 0){
	                	double[] d = new double[] {i, arb.getVisitBounceRate()};
	                	doubleValues_Bounce.add(d);
	                }else{
	                	double[] d = new double[] {i, 0};
	                	doubleValues_Bounce.add(d);
	                }
	                if(arb.getVisitBounceRate() > highestValueBounce){
		        		highestValueBounce = arb.getVisitBounceRate();
	                }
	            }
			}
		}catch (Exception ex){
			//Tell the user that no data is available
			toastHandler.post(toastRunnableForEmptyData);
		}
		
		// SetThread runs on the UI thread and assigns m_ProgressDialog before it returns. This
		// posted runnable can only run after that, so the dialog exists when returnRes dismisses
		// it. Once a newer load has started, this one draws nothing.
		if (Thread.currentThread() == backgroundThread)
			toastHandler.post(returnRes); //DrawCharts
	}
	
	/**
	 * Created with the activity on the UI thread, so everything posted to it, the toast and
	 * returnRes, runs on the UI thread.
	 */
	Handler toastHandler = new Handler();
	
    /**
     * Posted from the worker when the try block in performApiCall throws; the Toast has to be
     * shown from the UI thread.
     */
    Runnable toastRunnableForEmptyData = new Runnable() {
        public void run() {
        	Toast.makeText(Charts.this, "No data available", Toast.LENGTH_SHORT).show();
        }
    };
	
     /**
      * Runs on the UI thread, and viewItems must already hold the load to run. Replacing
      * backgroundThread here is what makes an older worker skip its post in performApiCall.
      */
     public void SetThread(Context c, String message){
    	// Charts of an earlier load that wait to be drawn are dropped.
    	toastHandler.removeCallbacks(returnRes);
    	//Start a new thread to retrieve the data
     	backgroundThread = new Thread(null, viewItems, "MagentoBackground");
      	backgroundThread.start();
      	// The dialog is cancelable, so the user can close it with back. The load keeps running,
      	// and returnRes still dismisses the dialog and draws.
      	m_ProgressDialog = ProgressDialog.show(c, "Please wait...", message, true); //Creates a loading dialog
      	m_ProgressDialog.setIcon(R.drawable.icon_small);
      	m_ProgressDialog.setCancelable(true);
    }
     
    /**
     * The load the next SetThread call runs; onCreate and BtnFilter_Click each assign a new one
     * right before they call SetThread.
     */
    protected Runnable viewItems;
	/**
	 * Always runs on the UI thread, posted through toastHandler. Each call to DrawCharts replaces
	 * the chart view in its layout.
	 */
	protected Runnable returnRes = new Runnable() {
         
		// The three double maxima are cast to int for the y scale. A highest bounce rate of 37.9
		// becomes 37, so the axis tops out at 40.7, which is still above the 37.9 bar.
		public void run() {			
			//Dismiss loading dialog
			m_ProgressDialog.dismiss();
			
			DrawCharts("Visits", layoutVisits, getVisitsDataset(), highestValueVisits, 0xFF4DCAF8);
			DrawCharts("Visitors", layoutVisitors, getVisitorsDataset(), highestValueVisitors, 0xFF4DCAF8);
			DrawCharts("New visits", layoutNewVisits, getNewVisitsDataset(), highestValueNewVisits, 0xFF4DCAF8);
			DrawCharts("Pageviews", layoutPageviews, getPageviewsDataset(), highestValuePageviews, 0xFF35A344);
			DrawCharts("Transactions", layoutTransactions, getTransactionsDataset(), highestValueTransactions, 0xFFFFB413);
			DrawCharts("Transactions revenues in " + currency, layoutTransactionsRevenue, getTransactionsRevenueDataset(), (int)highestValueTransactionsRevenue, 0xFFFFB413);
			DrawCharts("Average time on site in seconds", layoutAvgTimeOnSite, getTosDataset(), (int)highestValueTOS, 0xFF35A344);
			DrawCharts("Visit bouncerate in %", layoutVisitBounceRate, getBouncesDataset(), (int)highestValueBounce, 0xFF35A344);
			DrawCharts("Completed goals", layoutgoalCompletionsAll, getGoalsDataset(), highestValueGoals, 0xFFFFB413);
			
		} 
	};
	
	/** The loading dialog goes with the activity; a load that ends later finds it dismissed. */
	@Override
	protected void onDestroy() {
		// onCreate ends by calling SetThread, so the dialog is set once creation has completed.
		m_ProgressDialog.dismiss();
		super.onDestroy();
	}

	 /**
	  * Derives the display and query date strings from preferences into the corrected* fields;
	  * prefs must be assigned first, as onCreate does. Unless ignore_today is set, the stored end
	  * date is replaced by DateHelper.now(). The two start strings come from the same call, and
	  * the two end strings differ only in the last flag passed to GetCurrentEndDateString.
	  */
	 public void SetDatesFromPreferences(){
	    	Boolean ignoreToday = prefs.getBoolean("ignore_today", false);
	        String startDate = prefs.getString("date_start", DateHelper.getLastYear());
	        String endDate = prefs.getString("date_end", DateHelper.now());
	        
	        if(!ignoreToday){
	        	endDate = DateHelper.now();
	        }
	        
	        correctedStartDate = DateHelper.GetCurrentStartDateString(startDate, true);
	        correctedEndDate = DateHelper.GetCurrentEndDateString(ignoreToday, endDate, false);
	        
	        correctedStartDateForQuery = DateHelper.GetCurrentStartDateString(startDate, true);
	        correctedEndDateForQuery = DateHelper.GetCurrentEndDateString(ignoreToday, endDate, true);
	    }
}
