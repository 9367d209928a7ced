/*
 * Builds request URLs for the Google Analytics Core Reporting v3 data endpoint and fetches JSON
 * from Google's APIs. Each nested builder class fills a Query with dimensions, metrics, an
 * optional filter and a sort, then hands it to ConvertQueryToString. The result is a URL template
 * with four %s slots that the caller fills in this order: ids, start date, end date, max results.
 * GetQueryByType maps a ListItemEnum report type to one of these builders. The fetch methods each
 * open a fresh HTTP client, send an authorized GET, read the body and pick out one JSON key,
 * returning null when anything fails.
 */
package helpers;

import classes.Query;

import enums.ListItemEnum;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helper with no instance state. The nested classes group the URL builders by report area,
 * and all of them share the private ConvertQueryToString.
 */
public class QueryHelper
{
	/**
	 * The root of Google's APIs. The system property googleapis.url points it elsewhere; it is
	 * read on each call.
	 */
	public static String GetApiRoot() {
		// Templates from ConvertQueryToString embed this root when they are built, so a URL string
		// already built keeps whatever root was current at that moment.
		return System.getProperty("googleapis.url", "https://www.googleapis.com");
	}

	
	/**
	 * Fetches a feed-shaped response and returns its feed.entry array. Every exception is caught,
	 * so a failed request, unparsable body or missing key all come back as null, and callers must
	 * test for null before use.
	 */
	public static JSONArray GetJsonArray(String url, String access_token) {
		JSONArray jsonArray = null;
		try {
			HttpGet get = new HttpGet (url);
			get.addHeader("Authorization", "GoogleLogin auth="+ access_token);
	
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			// Turns off the Expect: 100-continue handshake, so the client never waits for an
			// interim 100 response before proceeding.
			params.setBooleanParameter("http.protocol.expect-continue", false); 
	
			HttpClient httpclient = new DefaultHttpClient(params);
			HttpResponse response = httpclient.execute(get);			
			// The whole body is read into a string before the connection manager is shut down on
			// the next line; reversing those two steps would close the connection while the entity
			// is still being read.
			String json = EntityUtils.toString(response.getEntity(), "UTF-8");
			httpclient.getConnectionManager().shutdown();
	
			JSONObject jObj = new JSONObject(json);
			// A response lacking the feed key makes JSONObject.get throw, and the catch below
			// turns that into a null result.
			JSONObject feed = (JSONObject)jObj.get("feed");
			if (feed!=null)
				jsonArray = feed.getJSONArray("entry");	
			else
				jsonArray = null;
	
	
		} catch (Exception e) {
	
		}
		return jsonArray;
	}
	
	/**
	 * Same request sequence as GetJsonArray, but returns the top-level items array instead of
	 * feed.entry. If items is missing or is not an array, get throws or the cast fails, and the
	 * result is null.
	 */
	public static JSONArray GetJsonArrayForAccounts(String url, String access_token) {

		JSONArray jsonArray = null;
		try {
			HttpGet get = new HttpGet (url);
			get.addHeader("Authorization", "GoogleLogin auth="+ access_token);
	
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			params.setBooleanParameter("http.protocol.expect-continue", false); 
	
			HttpClient httpclient = new DefaultHttpClient(params);
			HttpResponse response = httpclient.execute(get);			
			String json = EntityUtils.toString(response.getEntity(), "UTF-8");
			httpclient.getConnectionManager().shutdown();
	
			JSONObject jObj = new JSONObject(json);
			jsonArray = (JSONArray)jObj.get("items");
	
		} catch (Exception e) {
	
		}
		return jsonArray;
	}
	
	/**
	 * Request and parsing match GetJsonArrayForAccounts exactly; both read the top-level items
	 * key, so either one works for any response shaped that way.
	 */
	public static JSONArray GetJsonArrayForProperties(String url, String access_token) {

		JSONArray jsonArray = null;
		try {
			HttpGet get = new HttpGet (url);
			get.addHeader("Authorization", "GoogleLogin auth="+ access_token);
	
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			params.setBooleanParameter("http.protocol.expect-continue", false); 
	
			HttpClient httpclient = new DefaultHttpClient(params);
			HttpResponse response = httpclient.execute(get);			
			String json = EntityUtils.toString(response.getEntity(), "UTF-8");
			httpclient.getConnectionManager().shutdown();
	
			JSONObject jObj = new JSONObject(json);
			jsonArray = (JSONArray)jObj.get("items");
		} catch (Exception e) {

		}
		return jsonArray;
	}
	
	/**
	 * Maps a report type to the URL template built by its nested builder. Constants with no case
	 * here return the empty string, and a null argument throws NullPointerException from the enum
	 * switch. The returned template still needs its four %s slots filled.
	 */
	public static String GetQueryByType(ListItemEnum report_type)
	{
		String query = "";
		switch(report_type)
		{
			case MOBILE_TRAFFIC: query = SystemQuery.GA_Query_Mobile(); break;
			case TOP_REFERRING: query = VisitQuery.GA_Query_Top_Referring(); break;
			case VISITOR_ENGAGEMENT: query = VisitQuery.GA_Query_Visitor_Engagement(); break;
			case GA_PAGEVIEWS:  query = AndroidQuery.GA_Query_GAforAndroidPageViews(); break;
			case GA_EVENTS:  query = AndroidQuery.GA_Query_GAforAndroidEvents(); break;
			case CONNECTIONSPEED: query = SystemQuery.GA_Query_Connection(); break;	
			case VISITSBYCOUNTRY: query = VisitQuery.GA_Query_Visits_By_Country(); break;	
			case VISITSBYREGION: query = VisitQuery.GA_Query_Visits_By_Region(); break;
			case KEYWORDS: query = ContentQuery.GA_Query_Keywords(); break;
			case SEARCHENGINES: query = VisitQuery.GA_Query_SearchEngine(); break;
			case PAGEVIEWS: query = ContentQuery.GA_Query_PageViews(); break;
			case VISITS_YEAR: query = VisitQuery.GA_Query_Visits_By_Year(); break;
			case VISITS_MONTH: query = VisitQuery.GA_Query_Visits_By_Month(); break;
			case VISITS_WEEK: query = VisitQuery.GA_Query_Visits_By_Week(); break;
			case VISITS_WEEKDAY: query = VisitQuery.GA_Query_Visits_By_DayOfWeek(); break;
			case VISITS_HOUR: query = VisitQuery.GA_Query_Visits_By_Hour(); break;
			case VISITS: query = VisitQuery.GA_Query_Visits(); break;
			case BROWSER: query = SystemQuery.GA_Query_Browser(); break;
			case NETWORK: query = SystemQuery.GA_Query_Network_Info(); break;
			case VISITOR_BASED_CONVERSIONRATE: query = RevenueQuery.GA_Query_VisitorBased_Conversion_Rate(); break;
			case LANDINGPAGES: query = ContentQuery.GA_Query_Landing_Pages(); break;
			case PREVNEXT: query = VisitQuery.GA_Query_Previous_Next(); break;
			case PROBLEMS: query = ContentQuery.GA_Query_Problem_Pages(); break;
			case REVENUES_DATE: query = RevenueQuery.GA_Query_Revenue_Date(); break;
			case REVENUES_NAME: query = RevenueQuery.GA_Query_Revenue_By_Type(); break;
			case REVENUES_YEAR: query = RevenueQuery.GA_Query_Revenue_Year(); break;
			case REVENUES_MONTH: query = RevenueQuery.GA_Query_Revenue_Month(); break;
			case REVENUES_WEEK: query = RevenueQuery.GA_Query_Revenue_Week(); break;
			case REVENUES_HOUR: query = RevenueQuery.GA_Query_Revenue_Hour(); break;
			case REVENUES_DAY_OF_WEEK: query = RevenueQuery.GA_Query_Revenue_DayOfWeek(); break;
			case SOCIAL_REVENUES: query = SocialQuery.GA_Query_Revenues_By_Source(); break;
			case SOCIAL_PAGEVIEWS: query = SocialQuery.GA_Query_Pageviews_By_Source(); break;
			case IMPRESSIONS: query = AdWordsQuery.GA_Query_Impressions(); break;
			case ADMATCHEDQUERY: query = AdWordsQuery.GA_Query_MatchedQuery(); break;
			case EVENT_TOTAL: query = EventQuery.GA_Query_Total_Events(); break;
			case EVENT_CATEGORY: query = EventQuery.GA_Query_Event_Category(); break;
			case EVENT_ACTION: query = EventQuery.GA_Query_Event_Actions(); break;
			case EVENT_LABEL: query = EventQuery.GA_Query_Event_Label(); break;
			case EVENT_TOTAL_YEAR: query = EventQuery.GA_Query_Total_Events_Year(); break;
			case EVENT_TOTAL_MONTH: query = EventQuery.GA_Query_Total_Events_Month(); break;
			case EVENT_TOTAL_WEEK: query = EventQuery.GA_Query_Total_Events_Week(); break;
			case EVENT_TOTAL_DAY: query = EventQuery.GA_Query_Total_Events_Day(); break;
			case EVENT_TOTAL_HOUR: query = EventQuery.GA_Query_Total_Events_Hour(); break;
			case PAGESPEED: query = PageSpeedQuery.GA_Query_pageLoadTime(); break;
		}
	
		return query;
	}
	
	/**
	 * Fetches a v3 data response and flattens it into a map from row index to a map from column
	 * name to cell text. For example, columnHeaders [{name: ga:country}, {name: ga:visits}] with
	 * rows [[US, 42]] gives {0: {ga:country=US, ga:visits=42}}.
	 */
	public static HashMap<Integer, HashMap<String, String>> GetJsonArrayV3(String url, String access_token) {

		HashMap<Integer, HashMap<String, String>> reportEntity = null;

		try {
			HttpGet get = new HttpGet (url);
			// The token is placed verbatim after the GoogleLogin auth= prefix; all four fetch
			// methods send the same header form.
			get.addHeader("Authorization", "GoogleLogin auth="+ access_token);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			params.setBooleanParameter("http.protocol.expect-continue", false); 
			HttpClient httpclient = new DefaultHttpClient(params);
			HttpResponse response = httpclient.execute(get);			
			String json = EntityUtils.toString(response.getEntity(), "UTF-8");
			httpclient.getConnectionManager().shutdown();

			JSONObject jObj = new JSONObject(json);
			// A response without a rows key makes get throw, and the catch returns null rather
			// than an empty map.
			JSONArray rows = (JSONArray)jObj.get("rows");
			JSONArray headerRows = (JSONArray)jObj.get("columnHeaders");
			reportEntity = new HashMap<Integer, HashMap<String, String>>();
			// An empty rows array also yields null, the same value a failed request produces.
			if (rows.length()>0)
			{
				// Keys are 0-based row positions, so looking up 0 to size-1 restores the API's row
				// order even though HashMap itself keeps no order.
				for(int i = 0; i<rows.length();i++)
				{
					JSONArray row = rows.getJSONArray(i);
					HashMap<String, String> hsValues = new HashMap<String, String>();
					for(int j=0;j<row.length();j++)
					{
						// Cell j is named by header j, so headers and cells must line up. A row
						// with more cells than headers makes getJSONObject throw, and the whole
						// result becomes null. Two headers with the same name would leave only the
						// later cell in that row's map.
						hsValues.put(headerRows.getJSONObject(j).getString("name"), row.getString(j));
					}
					reportEntity.put(i, hsValues);
				}

			}
			else
			{
				reportEntity = null;
			}



		} catch (Exception e) {

			// Drops any partly filled map, so a failure part-way through never returns partial
			// rows.
			reportEntity = null;

		}
		return reportEntity;
	}
	
	/*
	 * This method returns the query. 
	 * The question mark indicates that the next URL segment will be a query;
	 * ids = the table id to retrieve data from, profile ID
	 * start-date=the earliest date to retrieve data for;
	 * end-date=the latest date;
	 * dimenstions=categories by;
	 * sort=set the order of the result;
	 * max-result=the maximum number of entries to include in the response.
	 */
	private static String ConvertQueryToString(Query query) {
		// Parameters go in a fixed order: root, ids, dimensions, metrics, filters, sort,
		// start-date, end-date, max-results. The four %s placeholders are therefore ids, start
		// date, end date and max results, in that order.
		StringBuilder builder = new StringBuilder();
		builder.append(GetApiRoot() + "/analytics/v3/data/ga?");
		builder.append("ids=%s&");
		// Dimensions, filters and sort are optional and left out entirely when null. Metrics is
		// always written. Each value is appended exactly as the builder set it.
		if (query.getDimensions() != null && query.getDimensions() != "")
			builder.append("dimensions=" + query.getDimensions() + "&");

		builder.append("metrics=" + query.getMetrics() + "&");

		if (query.getFilter() != null && query.getFilter() != "")
			builder.append("filters=" + query.getFilter() + "&");

		if (query.getSort() != null && query.getSort() != "")
			builder.append("sort=" + query.getSort() + "&");

		// Every parameter before this point ends with &, so any optional piece can be dropped
		// without leaving an empty segment.
		builder.append("start-date=%s&");
		builder.append("end-date=%s&");
		builder.append("max-results=%s");
		return builder.toString();
	}

	
	
	/**
	 * Ad reports: daily impressions with clicks, cost and cost per click, and matched search
	 * queries split by creative and country, ranked by visits.
	 */
	public static class AdWordsQuery
	{
		public static String GA_Query_Impressions()
		{
			Query query = new Query();
			query.setDimensions("ga:date");
			query.setMetrics("ga:impressions,ga:adClicks,ga:adCost,ga:CPC");
			// A leading minus sorts that field descending, so the newest date comes first; every
			// builder below uses the same convention.
			query.setSort("-ga:date");
			
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_MatchedQuery()
		{
			Query query = new Query();
			query.setDimensions("ga:adMatchedQuery,ga:adwordsCreativeId,ga:country");
			query.setMetrics("ga:visits");
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
	}
	
	/**
	 * Both builders keep only rows whose ga:browser equals GoogleAnalytics exactly. Page views are
	 * ranked by pageviews, and events by total events.
	 */
	public static class AndroidQuery
	{
		public static String GA_Query_GAforAndroidPageViews()
		{
			Query query = new Query();
			query.setDimensions("ga:pagePath,ga:browser");
			query.setMetrics("ga:pageviews");
			query.setFilter("ga:browser==GoogleAnalytics");
			query.setSort("-ga:pageviews");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_GAforAndroidEvents()
		{
			Query query = new Query();
			query.setDimensions("ga:eventCategory,ga:eventAction,ga:eventLabel,ga:browser");
			query.setMetrics("ga:totalEvents");
			query.setFilter("ga:browser==GoogleAnalytics");
			query.setSort("-ga:totalEvents");
			return ConvertQueryToString(query);
		}
	}
	
	
	/**
	 * Page and keyword reports, each sorted descending by its main metric.
	 */
	public static class ContentQuery
	{
		public static String GA_Query_Landing_Pages()
		{
			Query query = new Query();
			query.setDimensions("ga:landingPagePath,ga:pageTitle");
			query.setMetrics("ga:bounces,ga:visits");
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
			
		}
		
		public static String GA_Query_Problem_Pages()
		{
			Query query = new Query();
			query.setDimensions("ga:landingPagePath");
			query.setMetrics("ga:entrances,ga:entranceBounceRate,ga:avgTimeOnPage");
			// Lists the landing pages with the highest entrance bounce rate first; entrances and
			// average time on page are shown alongside.
			query.setSort("-ga:entranceBounceRate");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Keywords()
		{
			Query query = new Query();
			query.setDimensions("ga:keyword");
			query.setMetrics("ga:visits"); 
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_PageViews()
		{
			Query query = new Query();
			query.setDimensions("ga:pageTitle,ga:pagePath");
			query.setMetrics("ga:pageviews");
			query.setSort("-ga:pageviews");
			return ConvertQueryToString(query);
		}
	}
	
	/**
	 * Daily multi-metric series, newest date first. GA_Query_Widget_Info and
	 * GA_Query_Dashbord_Charts build identical templates.
	 */
	public static class DashBordQuery
	{
		public static String GA_Query_Dashbord_Info()
		{
			Query query = new Query();
			query.setDimensions("ga:date");
			query.setMetrics("ga:visits,ga:goalCompletionsAll,ga:transactions,ga:totalValue,ga:transactionRevenue,ga:pageviews,ga:bounces,ga:goalValueAll,ga:visitors,ga:newVisits");
			query.setSort("-ga:date");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Widget_Info()
		{
			Query query = new Query();
			query.setDimensions("ga:date");
			query.setMetrics("ga:visitors,ga:visits,ga:avgTimeOnSite,ga:newVisits,ga:visitBounceRate,ga:pageviews,ga:transactions,ga:transactionRevenue,ga:goalCompletionsAll,ga:visitBounceRate");
			query.setSort("-ga:date");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Dashbord_Charts()
		{
			Query query = new Query();
			query.setDimensions("ga:date");
			query.setMetrics("ga:visitors,ga:visits,ga:avgTimeOnSite,ga:newVisits,ga:visitBounceRate,ga:pageviews,ga:transactions,ga:transactionRevenue,ga:goalCompletionsAll,ga:visitBounceRate");
			query.setSort("-ga:date");
			return ConvertQueryToString(query);
		}
	}
	
	/**
	 * Event totals at year, month, week, day-of-week, date and hour grain, plus total and unique
	 * counts per category, action and label.
	 */
	public static class EventQuery
	{
		public static String GA_Query_Total_Events()
		{
			Query query = new Query();
			query.setDimensions("ga:date");
			query.setMetrics("ga:totalEvents,ga:visits,ga:visitsWithEvent");
			query.setSort("-ga:date");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Total_Events_Year()
		{
			Query query = new Query();
			query.setDimensions("ga:year");
			query.setMetrics("ga:totalEvents,ga:visits,ga:visitsWithEvent");
			query.setSort("-ga:year");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Total_Events_Month()
		{
			Query query = new Query();
			query.setDimensions("ga:year,ga:month");
			query.setMetrics("ga:totalEvents,ga:visits,ga:visitsWithEvent");
			query.setSort("-ga:year,-ga:month");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Total_Events_Hour()
		{
			Query query = new Query();
			// Hour is listed before date, but the sort orders by date first, then by hour within
			// each date, both descending.
			query.setDimensions("ga:hour,ga:date");
			query.setMetrics("ga:totalEvents,ga:visits,ga:visitsWithEvent");
			query.setSort("-ga:date,-ga:hour");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Total_Events_Week()
		{
			Query query = new Query();
			// Week is paired with year and sorted by year first, so week numbers from different
			// years stay apart.
			query.setDimensions("ga:week,ga:year");
			query.setMetrics("ga:totalEvents,ga:visits,ga:visitsWithEvent");
			query.setSort("-ga:year,-ga:week");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Total_Events_Day()
		{
			Query query = new Query();
			// Rows are ordered by year, then month, then day of week, all descending. The revenue
			// and visit day-of-week builders use the same layout.
			query.setDimensions("ga:dayOfWeek,ga:month,ga:year");
			query.setMetrics("ga:totalEvents,ga:visits,ga:visitsWithEvent");
			query.setSort("-ga:year,-ga:month,-ga:dayOfWeek");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Event_Category()
		{
			Query query = new Query();
			query.setDimensions("ga:eventCategory");
			query.setMetrics("ga:totalEvents,ga:uniqueEvents");
			query.setSort("-ga:totalEvents");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Event_Actions()
		{
			Query query = new Query();
			query.setDimensions("ga:eventAction");
			query.setMetrics("ga:totalEvents,ga:uniqueEvents");
			query.setSort("-ga:totalEvents");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Event_Label()
		{
			Query query = new Query();
			query.setDimensions("ga:eventLabel");
			query.setMetrics("ga:totalEvents,ga:uniqueEvents");
			query.setSort("-ga:totalEvents");
			return ConvertQueryToString(query);
		}
		
	
	}
	
	/**
	 * Puts the slowest pages first by average load time. Load sample count and pageviews sit
	 * alongside, so averages built on few samples can be spotted.
	 */
	public static class PageSpeedQuery
	{
		public static String GA_Query_pageLoadTime()
		{
			Query query = new Query();
			query.setDimensions("ga:pageTitle");
			query.setMetrics("ga:avgPageLoadTime,ga:pageLoadSample,ga:pageviews");
			query.setSort("-ga:avgPageLoadTime");
			return ConvertQueryToString(query);
		}
	}
	
	/**
	 * Revenue reports. The year, month, week, day-of-week and hour builders mirror EventQuery's
	 * dimension and sort layouts, with visitors, transactions and transaction revenue as metrics.
	 */
	public static class RevenueQuery
	{
		public static String GA_Query_VisitorBased_Conversion_Rate()
		{
			Query query = new Query();
			query.setDimensions("ga:source");
			query.setMetrics("ga:visitors,ga:goalCompletionsAll"); 
			// Counts only traffic whose medium is exactly organic, giving visitors and goal
			// completions per organic source.
			query.setFilter("ga:medium==organic");
			query.setSort("-ga:visitors");
			return ConvertQueryToString(query);
			
		}
		
		public static String GA_Query_Revenue_Date()
		{
			Query query = new Query();
			query.setDimensions("ga:date");
			query.setMetrics("ga:visitors,ga:transactions,ga:revenuePerTransaction");
			query.setSort("-ga:date");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Revenue_Year()
		{
			Query query = new Query();
			query.setDimensions("ga:year");
			query.setMetrics("ga:visitors,ga:transactions,ga:transactionRevenue");
			query.setSort("-ga:year");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Revenue_Month()
		{
			Query query = new Query();
			query.setDimensions("ga:year,ga:month");
			query.setMetrics("ga:visitors,ga:transactions,ga:transactionRevenue");
			query.setSort("-ga:year,-ga:month");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Revenue_Hour()
		{
			Query query = new Query();
			query.setDimensions("ga:hour,ga:date");
			query.setMetrics("ga:visitors,ga:transactions,ga:transactionRevenue");
			query.setSort("-ga:date,-ga:hour");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Revenue_Week()
		{
			Query query = new Query();
			query.setDimensions("ga:week,ga:year");
			query.setMetrics("ga:visitors,ga:transactions,ga:transactionRevenue");
			query.setSort("-ga:year,-ga:week");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Revenue_DayOfWeek()
		{
			Query query = new Query();
			query.setDimensions("ga:dayOfWeek,ga:month,ga:year");
			query.setMetrics("ga:visitors,ga:transactions,ga:transactionRevenue");
			query.setSort("-ga:year,-ga:month,-ga:dayOfWeek");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Revenue_By_Type()
		{
			Query query = new Query();
			// Groups by product name and SKU, with the highest item revenue first.
			query.setDimensions("ga:productName,ga:productSku");
			query.setMetrics("ga:itemQuantity,ga:itemRevenue");
			query.setSort("-ga:itemRevenue");
			return ConvertQueryToString(query);
		}
	}

	/**
	 * Both builders share one filter. Commas join the =@ conditions with OR, so a row is kept when
	 * its source contains any of the listed substrings.
	 */
	public static class SocialQuery
	{
		public static String GA_Query_Revenues_By_Source()
		{
			Query query = new Query();
			query.setDimensions("ga:source");
			query.setMetrics("ga:transactions,ga:transactionRevenue,ga:transactionRevenuePerVisit");
			// Because =@ matches substrings, a source that includes a listed name inside a longer
			// host name still passes the filter.
			query.setFilter("ga:source=@twitter,ga:source=@facebook,ga:source=@flickr,ga:source=@Linkedin,ga:source=@stumbleupon,ga:source=@delicous,ga:source=@technorati,ga:source=@myspace,ga:source=@orkut,ga:source=@classmates,ga:source=@mylife,ga:source=@ning.com,ga:source=@lastfm,ga:source=@tagged,ga:source=@livejournal,ga:source=@hyves");
			query.setSort("-ga:transactionRevenue");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Pageviews_By_Source()
		{
			Query query = new Query();
			query.setDimensions("ga:source");
			query.setMetrics("ga:pageviews,ga:avgTimeOnPage");
			query.setFilter("ga:source=@twitter,ga:source=@facebook,ga:source=@flickr,ga:source=@Linkedin,ga:source=@stumbleupon,ga:source=@delicous,ga:source=@technorati,ga:source=@myspace,ga:source=@orkut,ga:source=@classmates,ga:source=@mylife,ga:source=@ning.com,ga:source=@lastfm,ga:source=@tagged,ga:source=@livejournal,ga:source=@hyves");
			query.setSort("-ga:pageviews");
			return ConvertQueryToString(query);
		}
	}
	
	/**
	 * Visitor environment reports covering network, browser, operating system, connection speed
	 * and mobile, each ranked by visits descending.
	 */
	public static class SystemQuery
	{
		public static String GA_Query_Network_Info()
		{
			Query query = new Query();
			query.setDimensions("ga:networkDomain,ga:networkLocation,ga:city,ga:country");
			query.setMetrics("ga:visits");
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Browser()
		{
			Query query = new Query();
			query.setDimensions("ga:browser,ga:browserVersion");
			query.setMetrics("ga:visits,ga:visitBounceRate"); 
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_System()
		{
			Query query = new Query();
			query.setDimensions("ga:operatingSystem,ga:operatingSystemVersion,ga:screenResolution,ga:flashVersion");
			query.setMetrics("ga:visits"); 
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Connection()
		{
			Query query = new Query();
			query.setDimensions("ga:connectionSpeed");
			query.setMetrics("ga:visits,ga:avgTimeOnSite"); 
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Mobile()
		{
			Query query = new Query();
			query.setDimensions("ga:browser,ga:isMobile,ga:operatingSystem");
			query.setMetrics("ga:visits,ga:pageviews,ga:timeOnSite"); 
			// Keeps rows whose ga:isMobile value contains Yes.
			query.setFilter("ga:isMobile=@Yes");
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
	}
	
	/**
	 * Traffic-source, geography, engagement, page-path and visit-trend reports.
	 */
	public static class VisitQuery
	{
		public static String GA_Query_SearchEngine()
		{
			Query query = new Query();
			query.setDimensions("ga:source");
			query.setMetrics("ga:pageviews,ga:visitBounceRate");
			// Seven medium values are joined with OR. Because == requires exact equality, a medium
			// spelled any other way falls outside the report.
			query.setFilter("ga:medium==cpa,ga:medium==cpc,ga:medium==cpm,ga:medium==cpp,ga:medium==cpv,ga:medium==organic,ga:medium==ppc");
			query.setSort("-ga:pageviews");
			return ConvertQueryToString(query);
			
		}
		
		public static String GA_Query_Visitor_Engagement()
		{
			Query query = new Query();
			query.setDimensions("ga:visitCount,ga:pageDepth,ga:visitLength");
			query.setMetrics("ga:visits"); 
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Previous_Next()
		{
			Query query = new Query();
			query.setDimensions("ga:previousPagePath,ga:nextPagePath");
			query.setMetrics("ga:visitors"); 
			query.setSort("-ga:visitors");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Visits_By_Country()
		{
			Query query = new Query();
			query.setDimensions("ga:country"); 
			query.setMetrics("ga:visits,ga:visitors"); 
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Visits_By_Region()
		{
			Query query = new Query();
			query.setDimensions("ga:region,ga:city,ga:country");
			query.setMetrics("ga:visits"); 
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Top_Referring()
		{
			Query query = new Query();
			query.setDimensions("ga:source,ga:referralPath");
			query.setMetrics("ga:pageviews,ga:timeOnSite,ga:exits");
			// Counts only referral-medium traffic, grouped by source and referral path and ranked
			// by pageviews.
			query.setFilter("ga:medium==referral");
			query.setSort("-ga:pageviews");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Visits()
		{
			Query query = new Query();
			query.setDimensions("ga:date"); 
			query.setMetrics("ga:visits,ga:visitors,ga:pageviews,ga:visitBounceRate");
			query.setSort("-ga:date");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Visits_By_Year()
		{
			Query query = new Query();
			query.setDimensions("ga:year"); 
			query.setMetrics("ga:visits,ga:visitors,ga:pageviews,ga:visitBounceRate");
			query.setSort("-ga:year");
			return ConvertQueryToString(query);
		}
			
		public static String GA_Query_Visits_By_Month()
		{
			Query query = new Query();
			query.setDimensions("ga:year,ga:month"); 
			query.setMetrics("ga:visits,ga:visitors,ga:pageviews,ga:visitBounceRate");
			query.setSort("-ga:year,-ga:month");
			return ConvertQueryToString(query);
		}
		
		
		public static String GA_Query_Visits_By_Hour()
		{
			Query query = new Query();
			// Uses the same dimension and sort layout as the hourly event and revenue builders:
			// newest date first, then hour descending within each date.
			query.setDimensions("ga:hour,ga:date");
			query.setMetrics("ga:visits,ga:visitors,ga:pageviews,ga:visitBounceRate");
			query.setSort("-ga:date,-ga:hour");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Visits_By_Week()
		{
			Query query = new Query();
			query.setDimensions("ga:week,ga:year");
			query.setMetrics("ga:visits,ga:visitors,ga:pageviews,ga:visitBounceRate");
			query.setSort("-ga:year,-ga:week");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Visits_By_DayOfWeek()
		{
			Query query = new Query();
			query.setDimensions("ga:dayOfWeek,ga:month,ga:year");
			query.setMetrics("ga:visits,ga:visitors,ga:pageviews,ga:visitBounceRate");
			query.setSort("-ga:year,-ga:month,-ga:dayOfWeek");
			return ConvertQueryToString(query);
		}
	}
	
	/**
	 * Visit breakdowns by a single field, or by that field plus country. Each ranks rows by visits
	 * descending.
	 */
	public static class WidgetQuery
	{
		public static String GA_Query_Browsers ()
		{
			Query query = new Query();
			query.setDimensions("ga:browser");
			query.setMetrics("ga:visits");
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Mobile ()
		{
			Query query = new Query();
			query.setDimensions("ga:isMobile");
			query.setMetrics("ga:visits");
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Country ()
		{
			Query query = new Query();
			query.setDimensions("ga:country");
			query.setMetrics("ga:visits");
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_VisitorType ()
		{
			Query query = new Query();
			query.setDimensions("ga:visitorType");
			query.setMetrics("ga:visits");
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_LastVisit ()
		{
			Query query = new Query();
			query.setDimensions("ga:daysSinceLastVisit");
			query.setMetrics("ga:visits");
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Medium ()
		{
			Query query = new Query();
			query.setDimensions("ga:medium");
			query.setMetrics("ga:visits");
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
			
		public static String GA_Query_Os ()
		{
			Query query = new Query();
			query.setDimensions("ga:operatingSystem");
			query.setMetrics("ga:visits");
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_ScreenResolution ()
		{
			Query query = new Query();
			query.setDimensions("ga:screenResolution");
			query.setMetrics("ga:visits");
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Source ()
		{
			Query query = new Query();
			query.setDimensions("ga:source"); 
			query.setMetrics("ga:visits"); 
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_City ()
		{
			Query query = new Query();
			// Adding country keeps cities with the same name in different countries as separate
			// rows.
			query.setDimensions("ga:city,ga:country"); 
			query.setMetrics("ga:visits"); 
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
		
		public static String GA_Query_Region ()
		{
			Query query = new Query();
			// As with cities, country is added so that regions with the same name in different
			// countries are not merged.
			query.setDimensions("ga:region,ga:country"); 
			query.setMetrics("ga:visits"); 
			query.setSort("-ga:visits");
			return ConvertQueryToString(query);
		}
	
	}
}
