/*
 * Turns one result row, keyed by Google Analytics column names such as "ga:visits", into a filled
 * AnalyticsResultBase. Each entry's key is compared against the known names in order. The first
 * match calls the matching setter and continue skips the remaining checks. Counts are parsed with
 * Integer.parseInt, while averages, money and most rates use Double.parseDouble. Keys that match
 * no name are ignored, so fields missing from the row keep whatever AnalyticsResultBase starts
 * with.
 */
package helpers;

import classes.AnalyticsResultBase;

import java.util.Map;

import org.json.JSONException;

public class JsonFactory {

	/**
	 * Each key reaches at most one setter, so the map's iteration order does not change the
	 * result. An empty map returns an object with no setter called, and a null map or null key
	 * throws NullPointerException. An unparseable number throws NumberFormatException, not the
	 * declared JSONException, and abandons the whole row. A null value does the same for integer
	 * fields and throws NullPointerException for double fields.
	 */
	public static AnalyticsResultBase GetResultFromJson(Map<String,String> row) throws JSONException{

		AnalyticsResultBase arb = new AnalyticsResultBase();
		for(Map.Entry<String,String> rowItem : row.entrySet()){
			if(rowItem.getKey().equals("ga:visits")){
				// Integer.parseInt accepts only whole-number text, so a value such as "12.0"
				// throws here.
				arb.setVisits(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:keyword")){
				arb.setKeyword(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:date")){
				// The date is kept as the raw text, without any parsing or reformatting.
				arb.setDate(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:year")){
				arb.setYear(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:month")){
				arb.setMonth(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:week")){
				arb.setWeek(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:dayOfWeek")){
				arb.setDayOfWeek(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:hour")){
				arb.setHour(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:connectionSpeed")){
				arb.setConnectionSpeed(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:visitLength")){
				arb.setVisitLength(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:visitCount")){
				arb.setVisitCount(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:pageTitle")){
				arb.setPageTitle(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:pagePath")){
				arb.setPagePath(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:pageDepth")){
				arb.setPageDepth(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:landingPagePath")){
				arb.setLandingPagePath(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:operatingSystem")){
				arb.setOperatingSystem(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:operatingSystemVersion")){
				arb.setOperatingSystemVersion(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:browser")){
				arb.setBrowser(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:browserVersion")){
				arb.setBrowserVersion(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:javaEnabled")){
				// javaEnabled, and isMobile further down, are stored as text rather than booleans,
				// so readers compare strings.
				arb.setJavaEnabled(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:screenColors")){
				arb.setScreenColors(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:screenResolution")){
				arb.setScreenResolution(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:flashVersion")){
				arb.setFlashVersion(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:source")){
				arb.setSource(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:referralPath")){
				arb.setReferralPath(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:country")){
				arb.setCountry(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:language")){
				arb.setLanguage(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:previousPagePath")){
				// Key and setter names differ here: previousPagePath and nextPagePath feed
				// setPreviousPath and setNextPath.
				arb.setPreviousPath(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:nextPagePath")){
				arb.setNextPath(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:productName")){
				arb.setProductName(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:productSku")){
				arb.setProductSku(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:networkDomain")){
				arb.setNetworkDomain(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:networkLocation")){
				arb.setNetworkLocation(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:city")){
				arb.setCity(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:region")){
				arb.setRegion(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:eventCategory")){
				arb.setEventCategory(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:eventAction")){
				arb.setEventAction(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:eventLabel")){
				arb.setEventLabel(rowItem.getValue());
				continue;
			}				
			if(rowItem.getKey().equals("ga:adMatchedQuery")){
				arb.setAdMatchedQuery(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:adwordsCreativeID")){
				arb.setAdwordsCreativeId(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:isMobile")){
				arb.setIsMobile(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:medium")){
				arb.setMedium(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:visitorType")){
				arb.setVisitorType(rowItem.getValue());
				continue;
			}
			if(rowItem.getKey().equals("ga:daysSinceLastVisit")){
				// daysSinceLastVisit is stored as text through setLastVisit.
				arb.setLastVisit(rowItem.getValue());
				continue;
			}			

			if(rowItem.getKey().equals("ga:visitors")){
				arb.setVisitors(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:newVisits")){
				arb.setNewVisits(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:newVisits")){
				arb.setVisitors(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:pageviews")){
				arb.setPageViews(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:visitBounceRate")){
				// visitBounceRate keeps its decimals. exitRate and entranceBounceRate, below, are
				// cast to int instead.
				arb.setVisitBounceRate(Double.parseDouble(rowItem.getValue()));
				continue;
			}				
			if(rowItem.getKey().equals("ga:bounces")){
				arb.setBounces(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:avgTimeOnPage")){
				arb.setAvgTimeOnPage(Double.parseDouble(rowItem.getValue()));
				continue;
			}				
			if(rowItem.getKey().equals("ga:timeOnPage")){
				// timeOnPage is parsed as an integer while timeOnSite is a double, so a decimal
				// timeOnPage value throws NumberFormatException.
				arb.setTimeOnPage(Integer.parseInt(rowItem.getValue()));
				continue;
			}	
			if(rowItem.getKey().equals("ga:timeOnSite")){
				arb.setTimeOnSite(Double.parseDouble(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:avgTimeOnSite")){
				arb.setAvgTimeOnSite(Double.parseDouble(rowItem.getValue()));
				continue;
			}

			// Rates come as decimals, such as "37.5"; the whole part is kept.
			if(rowItem.getKey().equals("ga:exitRate")){
				arb.setExitRate((int) Double.parseDouble(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:exits")){
				arb.setExits(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:goalCompletionsAll")){
				arb.setGoalCompletionsAll(Integer.parseInt(rowItem.getValue()));
				continue;
			}	
			if(rowItem.getKey().equals("ga:goalValueAll")){
				arb.setGoalValueAll(Double.parseDouble(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:entranceBounceRate")){
				// The int cast truncates toward zero, so "66.67" becomes 66.
				arb.setEntranceBounceRate((int) Double.parseDouble(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:entrances")){
				arb.setEntrances(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:revenuePerTransaction")){
				arb.setRevenuePerTransaction(Double.parseDouble(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:transactions")){
				arb.setTransactions(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:transactionRevenue")){
				arb.setTransactionRevenue(Double.parseDouble(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:transactionRevenuePerVisit")){
				arb.setTransactionRevenuePerVisit(Double.parseDouble(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:itemRevenue")){
				arb.setItemRevenue(Double.parseDouble(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:itemQuantity")){
				arb.setItemQuantity(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:totalValue")){
				arb.setTotalValue(Double.parseDouble(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:totalEvents")){
				arb.setTotalEvents(Integer.parseInt(rowItem.getValue()));
				continue;
			}				
			if(rowItem.getKey().equals("ga:uniqueEvents")){
				arb.setUniqueEvents(Integer.parseInt(rowItem.getValue()));
				continue;
			}				
			if(rowItem.getKey().equals("ga:visitsWithEvent")){
				arb.setVisitsWithEvent(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:impressions")){
				arb.setImpressions(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:adClicks")){
				arb.setAdClicks(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:adCost")){
				arb.setAdCost(Double.parseDouble(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:CPC")){
				// The "ga:CPC" key feeds setAdCPC.
				arb.setAdCPC(Double.parseDouble(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:pageLoadTime")){
				arb.setPageLoadTime(Integer.parseInt(rowItem.getValue()));
				continue;
			}
			if(rowItem.getKey().equals("ga:avgPageLoadTime")){
				arb.setAvgPageLoadTime(Double.parseDouble(rowItem.getValue()));
				continue;
			}	
			if(rowItem.getKey().equals("ga:pageLoadSample")){
				arb.setPageLoadSample(Integer.parseInt(rowItem.getValue()));
				continue;
			}

		}
		// Returned even when no key matched, leaving every field at its starting value.
		return arb;
		
	}
}
