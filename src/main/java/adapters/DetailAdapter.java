/*
 * Builds the rows of a list of analytics results, turning each AnalyticsResultBase into a title,
 * an HTML subtitle, a numeric bar value and a colour theme. The report kind set through
 * setListItemContent picks which fields of the result are shown, which number sizes the bar and
 * whether rows can be clicked. getView fills these four values in a large switch, then passes them
 * to one of two ViewHelper methods: the int bar path, scaled against maxValue, or the double path,
 * scaled against maxDoubleValue. The caller must set the report kind and the matching maximum
 * before the list draws, because neither is set here.
 */
package adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import classes.AnalyticsResultBase;

import com.solvinix.analytix.trial.R;

import enums.ListItemEnum;
import enums.tabEnums;

import helpers.DateHelper;
import helpers.ViewHelper;

import java.util.ArrayList;

public class DetailAdapter extends ArrayAdapter<AnalyticsResultBase> {

    /**
     * Bar scale maxima handed unchanged to ViewHelper: maxValue for the int bar path and
     * maxDoubleValue for the revenue and page speed path. Nothing in this class assigns them, so a
     * caller must set the one that fits the current report kind before rows are drawn.
     */
    public double maxValue, maxDoubleValue;
    public int device_width;
    /**
     * The result list that getView reads by position; it is the same list given to the super
     * constructor.
     */
    private ArrayList<AnalyticsResultBase> items;    
    /**
     * Report kind that drives every switch here. It starts as null, and switching on a null enum
     * throws NullPointerException, so setListItemContent must be called before the list asks for
     * any row or for its enabled state.
     */
    private ListItemEnum listItemContent;    
    /**
     * Currency label that only the IMPRESSIONS rows print, in front of the cost per click and the
     * ad cost.
     */
    private String currency;    
    /**
     * Row height passed through to both ViewHelper bar methods.
     */
    private int listItemHeight;

    /**
     * Keeps the list, screen width, currency label and row height for later getView calls. Rows
     * are inflated from list_item_with_bar inside getView, so the layout id given to super is not
     * the one those rows use.
     */
    public DetailAdapter(Context context, ArrayList<AnalyticsResultBase> objects, int device_width, String currency, int height) {    	
        super(context, R.layout.template_list_bar, objects);
        items = objects;
        this.device_width = device_width;      
        this.listItemHeight = height;
        this.currency = currency;
    }    
    
    /**
     * Only KEYWORDS and VISITS lists report every row as enabled. Those two cases fall through
     * into the default break, which leaves the true value in place, and every other kind returns
     * false.
     */
    @Override
	public boolean areAllItemsEnabled()
    {
    	boolean areEnabled = false;
    	    	
    	switch (this.listItemContent) {
    	case KEYWORDS:
    	case VISITS:    	
    		areEnabled = true;
    	default:
    		break;
    	}
    	
        return areEnabled; 
    }

    /**
     * Uses the same rule as areAllItemsEnabled and ignores position, so either every row of a list
     * can be clicked or none can.
     */
    @Override
    public boolean isEnabled(int position)
    {    	
    	boolean areEnabled = false;
    	
    	switch (this.listItemContent) {
    	case KEYWORDS:
    	case VISITS:    	
    		areEnabled = true;
    	default:
    		break;
    	}
    	
        return areEnabled; 
    }

    
    
	/**
	 * Chooses the title, subtitle, bar value and theme for the row at position from the current
	 * report kind, then lets ViewHelper write them into the row view.
	 */
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {		
        View v = convertView;

        // A recycled row is used as it is, and a new one is inflated only when none is passed in.
        // The inflate call has no parent, and the ListView attaches the returned view itself.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_with_bar, null);
        }		
		
		// retrieve result object
		AnalyticsResultBase arb = items.get(position);
		
		// chart related item: displays horizontal bar
		int barCalculatorItem = 0;
		// The int value feeds the default bar path and the double value feeds the revenue and page
		// speed path. A case that sets neither leaves 0 or 0.0.
		double barCalculatorItemForCurrency = 0.0;
		
		// When the item is null, the row comes back exactly as it was inflated or recycled, with
		// no content written.
		if (arb != null) {
			String maintitle = "";
			String subtitle = "";
			// Starts as an empty Spanned, so kinds that never assign html, such as BROWSER, still
			// give a subtitle.
			Spanned html = Html.fromHtml("");						
			// custom theme blue
			tabEnums.tabThemes curTheme = tabEnums.tabThemes.BLUE;
			
			// Each case sets the title, the HTML detail line, one bar value and a theme. Kinds
			// with no case here fall to default and keep the empty strings, a zero bar and the
			// BLUE theme.
			switch (this.listItemContent) {
			case MOBILE_TRAFFIC:
				maintitle = arb.getOperatingSystem()+", "+arb.getBrowser();
				html = Html.fromHtml("Pageviews: <b>"+arb.getPageViews()+"</b>"
						+ ", time on site: <b>"
						+ (arb.getTimeOnSite())+" sec."
						+"</b>");	
				
				barCalculatorItem = arb.getVisits();
				curTheme = tabEnums.tabThemes.PURPLE;
				break;

			case TOP_REFERRING:
				maintitle = arb.getSource();
				html = Html.fromHtml("Time on site: <b>"+String.valueOf(arb.getTimeOnSite())
						+ "</b>, Exits: <b>"+(arb.getExits())
						+"</b>");	
				
				barCalculatorItem = arb.getPageViews();
				curTheme = tabEnums.tabThemes.BLUE;
				break;
			
			case VISITOR_ENGAGEMENT:
				// Visit lengths under 5 all show as " < 5 sec."; for example 3 gives that text,
				// while 12 gives "12 sec.".
				String visitLength = " < 5 sec.";
				if (arb.getVisitLength() >= 5)
				{
					visitLength = arb.getVisitLength()+" sec.";
				}
				
				maintitle = "Visitcount: " + String.valueOf(arb.getVisitCount());
				html = Html.fromHtml("Pagedepth: <b>"+String.valueOf(arb.getPageDepth())
						+ "</b>, Visitlength: <b>"+visitLength				
						+"</b>");	
				
				barCalculatorItem = arb.getVisits();
				curTheme = tabEnums.tabThemes.BLUE;
				break;
			
			case GA_PAGEVIEWS:
				maintitle = arb.getPagePath();
				html = Html.fromHtml("Browser: <b>"+arb.getBrowser()+"</b>");
				
				barCalculatorItem = arb.getPageViews();
				curTheme = tabEnums.tabThemes.ANDROID;
				break;
			
			case GA_EVENTS:
				maintitle = arb.getEventCategory();
				html = Html.fromHtml("Action: <b>"+arb.getEventAction()
						+ "</b> label: <b>"+arb.getEventLabel()
						+"</b>");
				
				barCalculatorItem = arb.getTotalEvents();
				curTheme = tabEnums.tabThemes.ANDROID;
				break;
			
			case CONNECTIONSPEED:
				maintitle = arb.getConnectionSpeed();
				// The average time is converted with Double.valueOf before rounding; the same is
				// done later for the cost per click.
				html = Html.fromHtml("Avg time on the site: <b>"+ViewHelper.roundDouble(Double.valueOf(arb.getAvgTimeOnSite()))
						+"</b>");
				
				barCalculatorItem = arb.getVisits();
				curTheme = tabEnums.tabThemes.PURPLE;
				break;
			
			case VISITSBYCOUNTRY:
				maintitle = arb.getCountry();
				html = Html.fromHtml("Number of visits: <b>"+arb.getVisits()+"</b>");
				
				barCalculatorItem = arb.getVisits();
				curTheme = tabEnums.tabThemes.BLUE;
				break;
			
			case VISITSBYREGION:
				maintitle = arb.getCity();
				html = Html.fromHtml(arb.getRegion()+", "+arb.getCountry());
				
				barCalculatorItem = arb.getVisits();
				curTheme = tabEnums.tabThemes.BLUE;
				break;
			
			case KEYWORDS:
				maintitle = arb.getKeyword();
				
				// The keyword is trimmed only for this comparison, and the suffix is added to the
				// keyword as it was returned.
				if(arb.getKeyword().trim().equals("(not set)"))
				{
					maintitle = arb.getKeyword()+" (direct traffic?)";
				}
				
				html = Html.fromHtml("Number of visits: <b>"+String.valueOf(arb.getVisits())+"</b>");	
				
				barCalculatorItem = arb.getVisits();
				curTheme = tabEnums.tabThemes.GREEN;
				break;
			
			case SEARCHENGINES:
				maintitle = arb.getSource();
				html = Html.fromHtml("Visitbouncerate: <b>"+ViewHelper.roundDouble(arb.getVisitBounceRate())
						+"</b>");	
				
				barCalculatorItem = arb.getPageViews();
				
				curTheme = tabEnums.tabThemes.BLUE;
				break;
				
			case PAGEVIEWS:
				maintitle = arb.getPageTitle();
				html = Html.fromHtml(arb.getPagePath());	
				
				barCalculatorItem = arb.getPageViews();
				curTheme = tabEnums.tabThemes.GREEN;
				break;
			
			case VISITS_YEAR:
				maintitle = arb.getYear()+" - visitors: "+String.valueOf(arb.getVisitors());
				html = Html.fromHtml("<b>"+arb.getPageViews()+"</b> pageviews, visit bouncerate: <b>"
						+ViewHelper.roundDouble(arb.getVisitBounceRate())+"%</b>");	
				
				barCalculatorItem = arb.getVisits();
				
				curTheme = tabEnums.tabThemes.BLUE;
				break;
			
			case VISITS_MONTH:
				maintitle = DateHelper.getMonth(arb.getMonth())+" "+arb.getYear()+" - visitors: "+String.valueOf(arb.getVisitors());
				html = Html.fromHtml("<b>"+arb.getPageViews()+"</b> pageviews, visit bouncerate: <b>"
						+ViewHelper.roundDouble(arb.getVisitBounceRate())+"%</b>");	
				
				barCalculatorItem = arb.getVisits();
				
				curTheme = tabEnums.tabThemes.BLUE;
				break;
				
			case VISITS_WEEK:
				maintitle = arb.getYear()+", week "+(arb.getWeek())+" - visitors: "+String.valueOf(arb.getVisitors());
				html = Html.fromHtml("<b>"+arb.getPageViews()+"</b> pageviews, visit bouncerate: <b>"
						+ViewHelper.roundDouble(arb.getVisitBounceRate())+"%</b>");	
				
				barCalculatorItem = arb.getVisits();
				
				curTheme = tabEnums.tabThemes.BLUE;
				break;	
			
			case VISITS_WEEKDAY:
				maintitle = "All "+DateHelper.getDayOfWeek(arb.getDayOfWeek())+"s in "+DateHelper.getMonth(arb.getMonth())+" "+arb.getYear();
				html = Html.fromHtml("<b>"+arb.getPageViews()+"</b> pageviews, visit bouncerate: <b>"
						+ViewHelper.roundDouble(arb.getVisitBounceRate())+"%</b>");
				barCalculatorItem = arb.getVisits();
				curTheme = tabEnums.tabThemes.BLUE;
				break;
			
			case VISITS_HOUR:
				
				// parse date
				String dateStringHour = String.valueOf(arb.getDate());							
		    	// getDate is read as a yyyyMMdd string. For example 20130415 gives year "2013",
		    	// month 4 (which goes to DateHelper.getMonth) and day "15". A value shorter than 8
		    	// characters throws StringIndexOutOfBoundsException, and a non-numeric month
		    	// throws NumberFormatException. The same parsing appears in every case that reads
		    	// getDate.
		    	String yearHour = dateStringHour.substring(0, 4);
		    	int monthHour = Integer.parseInt(dateStringHour.substring(4, 6));
		    	String dayHour = dateStringHour.substring(6, 8);
				
				maintitle = dayHour+" "+DateHelper.getMonth(monthHour)+" "+yearHour+" | "+arb.getHour()+":00"+" - visitors: "+String.valueOf(arb.getVisitors());
				html = Html.fromHtml("<b>"+arb.getPageViews()+"</b> pageviews, visit bouncerate: <b>"
						+ViewHelper.roundDouble(arb.getVisitBounceRate())+"%</b>");
				barCalculatorItem = arb.getVisits();
				curTheme = tabEnums.tabThemes.BLUE;
				break;
				
			case VISITS:
				
				// parse date
				String dateString = String.valueOf(arb.getDate());							
		    	// With date 20130415 the title becomes day "15", then the month name for 4, then
		    	// "2013", then the visitor count.
		    	String year = dateString.substring(0, 4);
		    	int month = Integer.parseInt(dateString.substring(4, 6));
		    	String day = dateString.substring(6, 8);
				
				maintitle = day+" "+DateHelper.getMonth(month)+" "+year+" - visitors: "+String.valueOf(arb.getVisitors());
				html = Html.fromHtml("<b>"+arb.getPageViews()+"</b> pageviews, visit bouncerate: <b>"
						+ViewHelper.roundDouble(arb.getVisitBounceRate())+"%</b>");
				barCalculatorItem = arb.getVisits();
				curTheme = tabEnums.tabThemes.BLUE;
				break;
			
			case BROWSER:
				// e.g. Internet Explorer 8
				maintitle = arb.getBrowser()+" "+arb.getBrowserVersion(); 
				
				// No detail line is set for browsers, so the subtitle comes from the initial empty
				// Spanned.
				barCalculatorItem = arb.getVisits();
				curTheme = tabEnums.tabThemes.PURPLE;
				break;
			
			case NETWORK:
				maintitle = arb.getNetworkLocation();
				html = Html.fromHtml(arb.getNetworkLocation()+" - "+arb.getCity()+", "+arb.getCountry());	
				
				barCalculatorItem = arb.getVisits();
				curTheme = tabEnums.tabThemes.PURPLE;
				break;
			
			case VISITOR_BASED_CONVERSIONRATE:
				maintitle = arb.getSource();
				html = Html.fromHtml("Goals completed: <b>"+arb.getGoalCompletionsAll()+"</b>");
				
				// The conversion rate and previous/next path rows size their bar by visitors
				// rather than visits.
				barCalculatorItem = arb.getVisitors();
				
				curTheme = tabEnums.tabThemes.ORANGE;
				break;
				
			case LANDINGPAGES:
				maintitle = arb.getPageTitle();
				html = Html.fromHtml("Visits: <b>"+(arb.getVisits())
						+ "</b>, Bounces: <b>"+(arb.getBounces())
						+"</b>");	
				
				barCalculatorItem = arb.getVisits();
				
				curTheme = tabEnums.tabThemes.GREEN;
				break;
			
			case SYSTEM:
				maintitle = arb.getOperatingSystem()+" "+arb.getOperatingSystemVersion();
				html = Html.fromHtml("Flash: <b>"+(arb.getFlashVersion())
						+ "</b>, screen: <b>"+(arb.getScreenResolution())
						+"</b>");	
				
				barCalculatorItem = arb.getVisits();
				curTheme = tabEnums.tabThemes.PURPLE;
				break;
				
			case PREVNEXT:
				maintitle = arb.getPreviousPath();
				html = Html.fromHtml(arb.getNextPath());	
				
				barCalculatorItem = arb.getVisitors();
				
				curTheme = tabEnums.tabThemes.BLUE;
				break;
				
			case PROBLEMS:
				maintitle = arb.getLandingPagePath();
				html = Html.fromHtml("Entrances: <b>"+(arb.getEntrances())+"</b>"
						+ ", average time on site: <b>"
						+ (arb.getAvgTimeOnPage())
						+"</b>");	
				
				// The bar for this kind uses the entrance bounce rate, which is stored in the same
				// int used for counts.
				barCalculatorItem = arb.getEntranceBounceRate();
				
				curTheme = tabEnums.tabThemes.GREEN;
				break;
			
			case REVENUES_DATE:
				// parse date
				String revenueDateString = String.valueOf(arb.getDate());							
		    	// Revenue dates use the same yyyyMMdd slicing, but the title leaves out hour and
		    	// visitor text.
		    	String revenueYear = revenueDateString.substring(0, 4);
		    	int revenueMonth = Integer.parseInt(revenueDateString.substring(4, 6));
		    	String revenueDay = revenueDateString.substring(6, 8);
				
				maintitle = revenueDay+" "+DateHelper.getMonth(revenueMonth)+" "+revenueYear;
				html = Html.fromHtml("Visitors: <b>"+arb.getVisitors()+"</b>"
						+ ", transactions: <b>"
						+ (arb.getTransactions())
						+"</b>");
				
				// Daily revenue rows size the bar by revenue per transaction. The name rows use
				// item revenue, and the other revenue kinds use transaction revenue.
				barCalculatorItemForCurrency = arb.getRevenuePerTransaction();

				curTheme = tabEnums.tabThemes.ORANGE;
				break;
				
			case REVENUES_NAME:
				maintitle = arb.getProductName();
				html = Html.fromHtml("SKU: "+arb.getProductSku()
						+ ", quantity: <b>"
						+ (arb.getItemQuantity())
						+"</b>");
				
				barCalculatorItemForCurrency = arb.getItemRevenue();

				curTheme = tabEnums.tabThemes.ORANGE;
				break;
			
			case REVENUES_YEAR:
				maintitle = String.valueOf(arb.getYear());
				html = Html.fromHtml("Visitors: <b>"+arb.getVisitors()+"</b>"
						+ ", transactions: <b>"
						+ (arb.getTransactions())
						+"</b>");
				
				barCalculatorItemForCurrency = arb.getTransactionRevenue();

				curTheme = tabEnums.tabThemes.ORANGE;
				break;
					
			case REVENUES_MONTH:
				maintitle = DateHelper.getMonth(arb.getMonth())+" "+arb.getYear();
				html = Html.fromHtml("Visitors: <b>"+arb.getVisitors()+"</b>"
						+ ", transactions: <b>"
						+ (arb.getTransactions())
						+"</b>");
				
				barCalculatorItemForCurrency = arb.getTransactionRevenue();

				curTheme = tabEnums.tabThemes.ORANGE;
				break;
				
			case REVENUES_WEEK:
				maintitle = arb.getYear()+", week "+arb.getWeek();
				html = Html.fromHtml("Visitors: <b>"+arb.getVisitors()+"</b>"
						+ ", transactions: <b>"
						+ (arb.getTransactions())
						+"</b>");
				
				barCalculatorItemForCurrency = arb.getTransactionRevenue();

				curTheme = tabEnums.tabThemes.ORANGE;
				break;
			
			case REVENUES_HOUR:
				// parse date
				String revenueHourDateString = String.valueOf(arb.getDate());							
		    	String revenueHourDateYear = revenueHourDateString.substring(0, 4);
		    	int revenueHourDateMonth = Integer.parseInt(revenueHourDateString.substring(4, 6));
		    	String revenueHourDateDay = revenueHourDateString.substring(6, 8);
		    	
				maintitle = revenueHourDateDay+" "+DateHelper.getMonth(revenueHourDateMonth)+" "+revenueHourDateYear+" | "+arb.getHour()+":00";				
				
				html = Html.fromHtml("Visitors: <b>"+arb.getVisitors()+"</b>"
						+ ", transactions: <b>"
						+ (arb.getTransactions())
						+"</b>");
				
				barCalculatorItemForCurrency = arb.getTransactionRevenue();

				curTheme = tabEnums.tabThemes.ORANGE;
				break;
			case REVENUES_DAY_OF_WEEK:
				maintitle = "All "+DateHelper.getDayOfWeek(arb.getDayOfWeek())+"s in "+DateHelper.getMonth(arb.getMonth())+" "+arb.getYear();
				html = Html.fromHtml("Visitors: <b>"+arb.getVisitors()+"</b>"
						+ ", transactions: <b>"
						+ (arb.getTransactions())
						+"</b>");
				
				barCalculatorItemForCurrency = arb.getTransactionRevenue();

				curTheme = tabEnums.tabThemes.ORANGE;
				break;
			
			case SOCIAL_REVENUES:
				maintitle = arb.getSource();
				
				html = Html.fromHtml("Number of transactions: <b>"+arb.getTransactions()+"</b>");
				
				barCalculatorItemForCurrency = arb.getTransactionRevenue();

				curTheme = tabEnums.tabThemes.BROWN;
				break;
			case SOCIAL_PAGEVIEWS:
				maintitle = arb.getSource();
				
				html = Html.fromHtml("Pageviews: <b>"+arb.getPageViews()+"</b>");
				
				barCalculatorItem = arb.getPageViews();

				curTheme = tabEnums.tabThemes.BROWN;
				break;
			case IMPRESSIONS:
				// parse date
				String impressionsDateString = String.valueOf(arb.getDate());							
		    	String impressionsDateYear = impressionsDateString.substring(0, 4);
		    	int impressionsDateMonth = Integer.parseInt(impressionsDateString.substring(4, 6));
		    	String impressionsDateDay = impressionsDateString.substring(6, 8);
		    	
				maintitle = impressionsDateDay+" "+DateHelper.getMonth(impressionsDateMonth)+" "+impressionsDateYear+" | "+arb.getImpressions()+" impressions";
				
				// The currency label is printed before both the rounded cost per click and the
				// unrounded ad cost.
				html = Html.fromHtml("Costs Per Click: <b> "+this.currency+" "+ViewHelper.roundDouble(Double.valueOf(arb.getAdCPC()))
						+ "</b>, adcost: <b>"
						+ this.currency+" "+(arb.getAdCost())
						+"</b>");
				
				barCalculatorItem = arb.getAdClicks();
				curTheme = tabEnums.tabThemes.GREEN;
				break;
			case ADMATCHEDQUERY:
				maintitle = arb.getAdMatchedQuery();
				
				html = Html.fromHtml("AdwordsID: <b>"+arb.getAdwordsCreativeId()
								+ "</b>, from: <b>"
								+ arb.getCountry()
								+"</b>");
				
				barCalculatorItem = arb.getVisits();
				curTheme = tabEnums.tabThemes.GREEN;
				break;
				
			case EVENT_TOTAL:
				// parse date
				String eventDateStringHour = String.valueOf(arb.getDate());							
		    	String eventYearHour = eventDateStringHour.substring(0, 4);
		    	int eventMonthHour = Integer.parseInt(eventDateStringHour.substring(4, 6));
		    	String eventDayHour = eventDateStringHour.substring(6, 8);
				
				maintitle = eventDayHour+" "+DateHelper.getMonth(eventMonthHour)+" "+eventYearHour+" | "+String.valueOf(arb.getVisits())+" visits";
				// This line opens a bold tag but never closes it; the same markup is used by all
				// the EVENT_TOTAL variants.
				html = Html.fromHtml("Visits with event: <b>"+ arb.getVisitsWithEvent());
				barCalculatorItem = arb.getTotalEvents();
				curTheme = tabEnums.tabThemes.PINK;
				break;
			case EVENT_CATEGORY:
				maintitle = arb.getEventCategory();
				html = Html.fromHtml("Unique events: <b>"+ arb.getUniqueEvents()+"</b>");
				barCalculatorItem = arb.getTotalEvents();
				curTheme = tabEnums.tabThemes.PINK;
				break;
			case EVENT_ACTION:
				maintitle = arb.getEventAction();
				html = Html.fromHtml("Unique events: <b>"+ arb.getUniqueEvents()+"</b>");
				barCalculatorItem = arb.getTotalEvents();
				curTheme = tabEnums.tabThemes.PINK;
				break;
			case EVENT_LABEL:
				maintitle = arb.getEventLabel();
				html = Html.fromHtml("Unique events: <b>"+ arb.getUniqueEvents()+"</b>");
				barCalculatorItem = arb.getTotalEvents();
				curTheme = tabEnums.tabThemes.PINK;
				break;
			case EVENT_TOTAL_YEAR:
				maintitle = String.valueOf(arb.getYear());
				html = Html.fromHtml("Visits with event: <b>"+ arb.getVisitsWithEvent());
				barCalculatorItem = arb.getTotalEvents();
				curTheme = tabEnums.tabThemes.PINK;
				break;
			case EVENT_TOTAL_MONTH:
				maintitle = DateHelper.getMonth(arb.getMonth())+" "+arb.getYear();
				html = Html.fromHtml("Visits with event: <b>"+ arb.getVisitsWithEvent());
				barCalculatorItem = arb.getTotalEvents();
				curTheme = tabEnums.tabThemes.PINK;
				break;
			case EVENT_TOTAL_WEEK:
				maintitle = arb.getYear()+", week "+arb.getWeek();
				html = Html.fromHtml("Visits with event: <b>"+ arb.getVisitsWithEvent());
				barCalculatorItem = arb.getTotalEvents();
				curTheme = tabEnums.tabThemes.PINK;
				break;
			case EVENT_TOTAL_DAY:
				maintitle = "All "+DateHelper.getDayOfWeek(arb.getDayOfWeek())+"s in "+DateHelper.getMonth(arb.getMonth())+" "+arb.getYear();
				html = Html.fromHtml("Visits with event: <b>"+ arb.getVisitsWithEvent());
				barCalculatorItem = arb.getTotalEvents();
				curTheme = tabEnums.tabThemes.PINK;
				break;
			case EVENT_TOTAL_HOUR:
				// parse date
				String eventHourDateString = String.valueOf(arb.getDate());							
		    	String eventHourDateYear = eventHourDateString.substring(0, 4);
		    	int eventHourDateMonth = Integer.parseInt(eventHourDateString.substring(4, 6));
		    	String eventHourDateDay = eventHourDateString.substring(6, 8);
		    	
		    	maintitle = eventHourDateDay+" "+DateHelper.getMonth(eventHourDateMonth)+" "+eventHourDateYear+" | "+arb.getHour()+":00";
				html = Html.fromHtml("Visits with event: <b>"+ arb.getVisitsWithEvent());
				barCalculatorItem = arb.getTotalEvents();
				curTheme = tabEnums.tabThemes.PINK;
				break;
			
			case PAGESPEED:
		    	maintitle = String.valueOf(arb.getPageTitle());
				html = Html.fromHtml("Pageviews: <b>"+ arb.getPageViews()+"</b> no. of samples: <b>"+String.valueOf(arb.getPageLoadSample())+"</b>");
				// Page speed uses the double bar path with the average load time, so it falls into
				// the time group of the second switch.
				barCalculatorItemForCurrency = arb.getAvgPageLoadTime();
				curTheme = tabEnums.tabThemes.PINK;
				break;
			
			// Kinds without a case keep the defaults set before the switch.
			default:
				break;
			}

			
			// split up at value calculation and text
			subtitle = Html.toHtml(html);
			
			// This switch must match the first one. Every kind listed here sets
			// barCalculatorItemForCurrency, and every other kind sets barCalculatorItem or
			// neither. Moving a kind between the groups without changing the first switch draws a
			// zero bar.
			switch (this.listItemContent) {
				case REVENUES_DATE:
	            case REVENUES_NAME:
	            case REVENUES_YEAR:
	            case REVENUES_MONTH:
	            case REVENUES_WEEK:
	            case REVENUES_HOUR:
	            case REVENUES_DAY_OF_WEEK:
	            case SOCIAL_REVENUES:
	            case PAGESPEED:
		            // The double value is passed twice, with maxDoubleValue as the scale and the
		            // fixed unit text "sec ". The revenue kinds go through this same call.
		            ViewHelper.GetListViewWithBarGraphForTime(v, barCalculatorItemForCurrency, this.device_width, arb, this.maxDoubleValue, maintitle, subtitle, barCalculatorItemForCurrency, curTheme, "sec ",  this.listItemHeight);
	                break;
	            default:
	                // Count based kinds go here with the int value passed twice and maxValue as
	                // the scale.
	                ViewHelper.GetListViewWithBarGraph(v, barCalculatorItem, this.device_width, arb, this.maxValue, maintitle, subtitle, barCalculatorItem, curTheme, this.listItemHeight);
	                break;
	        }
		}
			
		
		
		// The recycled or new row is returned in every case, whether or not content was written.
		return v;
	}
	
	  /**
	   * Sets the report kind read by getView and both enabled checks. Changing it does not refresh
	   * rows already drawn.
	   */
	  public void setListItemContent(ListItemEnum content)
	  {
		  this.listItemContent = content;
	  }
	  
	  /**
	   * Returns the current report kind, which is null until the setter has been called.
	   */
	  public ListItemEnum getListItemContent()
	  {
		  return this.listItemContent;
	  } 
	
  
}
