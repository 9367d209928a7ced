/*
 * Holds one row of analytics report data as a flat set of private fields, each reachable only
 * through a setter that stores the value and a getter that returns it, with no validation, parsing
 * or derived values. A caller fills in just the fields its report needs and reads them back later.
 * Fields that are never set keep Java defaults: 0 or 0.0 for primitive numbers and null for String
 * and Double. Some accessors box or unbox between int and Integer or between double and Double, so
 * null arguments and unset wrapper fields need care at those points.
 */
package classes;

/**
 * Instances are mutable and have no synchronisation, so a row that one thread fills while another
 * reads it has no ordering guarantee between the two.
 */
public class AnalyticsResultBase {
	
	/**
	 * Like every String field here, Source is null until set and keeps exactly the text passed,
	 * including empty strings.
	 */
	private String Source;
	/**
	 * Stored as a primitive int although setVisits and getVisits use Integer, so this field reads
	 * 0 before any set and can never hold null.
	 */
	private int Visits;
	/**
	 * A primitive double, so it reads 0.0 for a row where it was never set, and that is
	 * indistinguishable from a real zero.
	 */
	private double TimeOnSite;
	private String Medium;
	private int Bounces;
	private int Exits;
	private String Browser;
	private String OS;
	/**
	 * Double wrapper fields such as this one stay null until set, so a caller that unboxes the
	 * getter result into a double gets a NullPointerException on a row that never received a
	 * value.
	 */
	private Double TransactionRevenue;
	private int Transactions;
	/**
	 * Per-visit and per-item figures like this are kept as String, so the text is stored exactly
	 * as passed with no parsing, rounding or numeric check, and any arithmetic must convert it
	 * first.
	 */
	private String TransactionsPerVisit;
	/**
	 * Not computed from TransactionRevenue and Transactions; for example, revenue 200.0 over 4
	 * transactions gives 50.0 only if a caller sets that value here separately, otherwise the
	 * field stays null.
	 */
	private Double RevenuePerTransaction;
	private Double TransactionRevenuePerVisit;
	private String TransactionShipping;
	/**
	 * The field name is lowercase but its accessors are setTransactionTax and getTransactionTax,
	 * so reflection or bean tooling that maps names to fields must allow for the difference.
	 */
	private String transactionTax;
	private String TotalValueitemQuantity;
	/**
	 * Declared apart from its accessors, which sit after getRegion further down.
	 */
	private Double TotalValue;

	private String UniquePurchases;
	private String RevenuePerItem;
	private Double ItemRevenue;
	private String ItemsPerPurchase;
	private String Goal1Starts;
	private String Goal1Completions;
	private String Goal1Value;
	private String GoalStartsAll;
	/**
	 * Unlike the String goal fields above, this count and GoalValueAll are numeric primitives, so
	 * they read 0 and 0.0 when unset and can be summed directly.
	 */
	private int GoalCompletionsAll;
	private double GoalValueAll;
	private String SearchResultViews;
	private String SearchUniques;
	private String AvgSearchResultViews;
	private String SearchVisits;
	private String PercentVisitsWithSearch;
	private String SearchDepthavgSearchDepth;
	private String SearchRefinements;
	private String SearchDuration;
	private String AvgSearchDuration;
	private String SearchExits;
	private String SearchExitRate;
	private String SearchGoalConversionRate;
	private String SearchGoalConversionRateAll;
	private String GoalValueAllPerSearch;
	private String Keyword;
	/**
	 * Declared as Double, but setVisitBounceRate takes a primitive double, so once it is set it
	 * can never be null again, while before any set getVisitBounceRate returns null.
	 */
	private Double VisitBounceRate;
	private double AvgTimeOnPage;
	/**
	 * A primitive int with Integer accessors, so a rate with a fraction must be converted before
	 * it is stored; a cast from double truncates toward zero, for example 37.9 becomes 37.
	 */
	private int ExitRate;
	/**
	 * Kept as text with no date parsing, so any format passed in is stored as given and any
	 * ordering by this field is plain string ordering.
	 */
	private String Date;
	private String PageTitle;
	private String PagePath;
	private int PageViews;
	private String BrowserVersion;
	private String OperatingSystem;
	private String OperatingSystemVersion;
	private String FlashVersion;
	private String JavaEnabled;
	private String IsMobile;
	private String Language;
	private String ScreenColors;
	private String ScreenResolution;
	/**
	 * An int, while AvgTimeOnPage is a double, so the two can differ in precision for the same
	 * page; for example, 12.7 stored through a cast becomes 12 here, but stays 12.7 in the average
	 * field.
	 */
	private int TimeOnPage;
	private String Country;
	private int Visitors;
	private String previousPath;
	private String nextPath;
	/**
	 * Stored as an int even though it is a rate, so fractional values are lost when a caller casts
	 * them to int.
	 */
	private int EntranceBounceRate;
	private String LandingPagePath;
	private int Entrances;
	private int ItemQuantity;
	private String ProductSku;
	private String ProductName;
	/**
	 * The date parts year, month, dayOfWeek, Hour and Week are separate ints with no range check,
	 * so a value such as month 13 is stored as given and nothing keeps them consistent with the
	 * Date text.
	 */
	private int year;
	private int month;
	private int dayOfWeek;
	private int Hour;
	private int Week;
	private String NetworkDomain;
	private String NetworkLocation;
	private String City;
	private String Region;
	/**
	 * The visit counters from here down to VisitCount are plain ints defaulting to 0, with no
	 * check that they are non-negative.
	 */
	private int NewVisits;
	private int PageDepth;
	private int VisitLength;
	private int VisitCount;
	private String ConnectionSpeed;
	/**
	 * Not derived from TimeOnSite and Visits; for example, 300.0 seconds over 4 visits gives 75.0
	 * only if a caller sets it.
	 */
	private double AvgTimeOnSite;

	// field for acquisition event report
	private String EventCategory;
	/**
	 * The three event text fields are independent of each other and of TotalEvents, so a row can
	 * have a label with no category.
	 */
	private String EventLabel;
	private String EventAction;
	private int TotalEvents;

	// field for Ad Campaigns Report(Acquition)
	private int Impressions;
	private int AdClicks;
	/**
	 * AdCPC is stored as given and not computed from AdCost and AdClicks, so the two can disagree;
	 * for example, cost 10.0 and 4 clicks leave AdCPC at 0.0 unless 2.5 is set separately.
	 */
	private double AdCost;
	private double AdCPC;
	private String AdMatchedQuery;
	private String AdwordsCreativeId;

	// field for event report
	private int VisitsWithEvent;
	private int UniqueEvents;
	private int PageLoadTime;
	/**
	 * Kept independently of PageLoadTime and PageLoadSample; with a load time of 900 over a sample
	 * of 3, the value is 300.0 only if a caller stores it here.
	 */
	private double AvgPageLoadTime;
	private int PageLoadSample;
	
	//Field for Visitor-->User
	private String VisitorType;
	/**
	 * Time and path values for the visitor report are plain text, so they are compared and stored
	 * exactly as given.
	 */
	private String LastVisit;
	private String ReferralPath;
	public void setSource(String source) {
		Source = source;
	}
	public String getSource() {
		return Source;
	}
	/**
	 * Unboxes the Integer into the int field, so passing null throws a NullPointerException
	 * instead of clearing the value.
	 */
	public void setVisits(Integer visits) {
		Visits = visits;
	}
	/**
	 * Boxes the stored int on each call, so the result is never null and is 0 for an unset row.
	 * Compare results with equals rather than ==, because boxed values outside the small cached
	 * range may be distinct objects.
	 */
	public Integer getVisits() {
		return Visits;
	}
	public void setTimeOnSite(double timeOnSite) {
		TimeOnSite = timeOnSite;
	}
	public double getTimeOnSite() {
		return TimeOnSite;
	}
	public void setMedium(String medium) {
		Medium = medium;
	}
	public String getMedium() {
		return Medium;
	}
	public void setBounces(int bounces) {
		Bounces = bounces;
	}
	public int getBounces() {
		return Bounces;
	}
	public void setExits(int exits) {
		Exits = exits;
	}
	public int getExits() {
		return Exits;
	}
	public void setBrowser(String browser) {
		Browser = browser;
	}
	public String getBrowser() {
		return Browser;
	}
	public void setOS(String oS) {
		OS = oS;
	}
	public String getOS() {
		return OS;
	}
	/**
	 * Accepts null, which puts the field back to its unset state, where getTransactionRevenue
	 * returns null.
	 */
	public void setTransactionRevenue(Double transactionRevenue) {
		TransactionRevenue = transactionRevenue;
	}
	public Double getTransactionRevenue() {
		return TransactionRevenue;
	}
	public void setTransactions(int transactions) {
		Transactions = transactions;
	}
	public int getTransactions() {
		return Transactions;
	}
	public void setTransactionsPerVisit(String transactionsPerVisit) {
		TransactionsPerVisit = transactionsPerVisit;
	}
	public String getTransactionsPerVisit() {
		return TransactionsPerVisit;
	}
	public void setRevenuePerTransaction(Double revenuePerTransaction) {
		RevenuePerTransaction = revenuePerTransaction;
	}
	public Double getRevenuePerTransaction() {
		return RevenuePerTransaction;
	}
	/**
	 * Stores the given Double as is; null is allowed and means no value, matching the unset
	 * default.
	 */
	public void setTransactionRevenuePerVisit(
			Double transactionRevenuePerVisit) {
		TransactionRevenuePerVisit = transactionRevenuePerVisit;
	}
	public Double getTransactionRevenuePerVisit() {
		return TransactionRevenuePerVisit;
	}
	public void setTransactionShipping(String transactionShipping) {
		TransactionShipping = transactionShipping;
	}
	public String getTransactionShipping() {
		return TransactionShipping;
	}
	public void setTransactionTax(String transactionTax) {
		this.transactionTax = transactionTax;
	}
	public String getTransactionTax() {
		return transactionTax;
	}
	public void setTotalValueitemQuantity(String totalValueitemQuantity) {
		TotalValueitemQuantity = totalValueitemQuantity;
	}
	public String getTotalValueitemQuantity() {
		return TotalValueitemQuantity;
	}
	public void setUniquePurchases(String uniquePurchases) {
		UniquePurchases = uniquePurchases;
	}
	public String getUniquePurchases() {
		return UniquePurchases;
	}
	public void setRevenuePerItem(String revenuePerItem) {
		RevenuePerItem = revenuePerItem;
	}
	public String getRevenuePerItem() {
		return RevenuePerItem;
	}
	public void setItemRevenue(Double itemRevenue) {
		ItemRevenue = itemRevenue;
	}
	public Double getItemRevenue() {
		return ItemRevenue;
	}
	public void setItemsPerPurchase(String itemsPerPurchase) {
		ItemsPerPurchase = itemsPerPurchase;
	}
	public String getItemsPerPurchase() {
		return ItemsPerPurchase;
	}
	public void setGoal1Starts(String goal1Starts) {
		Goal1Starts = goal1Starts;
	}
	public String getGoal1Starts() {
		return Goal1Starts;
	}
	public void setGoal1Completions(String goal1Completions) {
		Goal1Completions = goal1Completions;
	}
	public String getGoal1Completions() {
		return Goal1Completions;
	}
	public void setGoal1Value(String goal1Value) {
		Goal1Value = goal1Value;
	}
	public String getGoal1Value() {
		return Goal1Value;
	}
	public void setGoalStartsAll(String goalStartsAll) {
		GoalStartsAll = goalStartsAll;
	}
	public String getGoalStartsAll() {
		return GoalStartsAll;
	}
	public void setGoalCompletionsAll(int goalCompletionsAll) {
		GoalCompletionsAll = goalCompletionsAll;
	}
	public int getGoalCompletionsAll() {
		return GoalCompletionsAll;
	}
	public void setGoalValueAll(double goalValueAll) {
		GoalValueAll = goalValueAll;
	}
	public double getGoalValueAll() {
		return GoalValueAll;
	}
	public void setSearchResultViews(String searchResultViews) {
		SearchResultViews = searchResultViews;
	}
	public String getSearchResultViews() {
		return SearchResultViews;
	}
	public void setSearchUniques(String searchUniques) {
		SearchUniques = searchUniques;
	}
	public String getSearchUniques() {
		return SearchUniques;
	}
	public void setAvgSearchResultViews(String avgSearchResultViews) {
		AvgSearchResultViews = avgSearchResultViews;
	}
	public String getAvgSearchResultViews() {
		return AvgSearchResultViews;
	}
	public void setSearchVisits(String searchVisits) {
		SearchVisits = searchVisits;
	}
	public String getSearchVisits() {
		return SearchVisits;
	}
	public void setPercentVisitsWithSearch(String percentVisitsWithSearch) {
		PercentVisitsWithSearch = percentVisitsWithSearch;
	}
	public String getPercentVisitsWithSearch() {
		return PercentVisitsWithSearch;
	}
	public void setSearchDepthavgSearchDepth(
			String searchDepthavgSearchDepth) {
		SearchDepthavgSearchDepth = searchDepthavgSearchDepth;
	}
	public String getSearchDepthavgSearchDepth() {
		return SearchDepthavgSearchDepth;
	}
	public void setSearchRefinements(String searchRefinements) {
		SearchRefinements = searchRefinements;
	}
	public String getSearchRefinements() {
		return SearchRefinements;
	}
	public void setSearchDuration(String searchDuration) {
		SearchDuration = searchDuration;
	}
	public String getSearchDuration() {
		return SearchDuration;
	}
	public void setAvgSearchDuration(String avgSearchDuration) {
		AvgSearchDuration = avgSearchDuration;
	}
	public String getAvgSearchDuration() {
		return AvgSearchDuration;
	}
	public void setSearchExits(String searchExits) {
		SearchExits = searchExits;
	}
	public String getSearchExits() {
		return SearchExits;
	}
	public void setSearchExitRate(String searchExitRate) {
		SearchExitRate = searchExitRate;
	}
	public String getSearchExitRate() {
		return SearchExitRate;
	}
	public void setSearchGoalConversionRate(
			String searchGoalConversionRate) {
		SearchGoalConversionRate = searchGoalConversionRate;
	}
	public String getSearchGoalConversionRate() {
		return SearchGoalConversionRate;
	}
	public void setSearchGoalConversionRateAll(
			String searchGoalConversionRateAll) {
		SearchGoalConversionRateAll = searchGoalConversionRateAll;
	}
	public String getSearchGoalConversionRateAll() {
		return SearchGoalConversionRateAll;
	}
	public void setGoalValueAllPerSearch(
			String goalValueAllPerSearch) {
		GoalValueAllPerSearch = goalValueAllPerSearch;
	}
	public String getGoalValueAllPerSearch() {
		return GoalValueAllPerSearch;
	}
	public void setKeyword(String keyword) {
		Keyword = keyword;
	}
	public String getKeyword() {
		return Keyword;
	}
	/**
	 * The parameter is a primitive double, so passing a null Double argument fails with a
	 * NullPointerException at the call site during unboxing.
	 */
	public void setVisitBounceRate(double visitbouncerate) {
		VisitBounceRate = visitbouncerate;
	}
	/**
	 * Returns null until setVisitBounceRate has been called once, and never returns null after
	 * that.
	 */
	public Double getVisitBounceRate() {
		return VisitBounceRate;
	}
	public void setAvgTimeOnPage(double avgTimeOnPage) {
		AvgTimeOnPage = avgTimeOnPage;
	}
	public double getAvgTimeOnPage() {
		return AvgTimeOnPage;
	}
	/**
	 * Same unboxing rule as setVisits: a null Integer throws here rather than resetting ExitRate
	 * to 0.
	 */
	public void setExitRate(Integer exitRate) {
		ExitRate = exitRate;
	}
	/**
	 * Never null; it boxes the int field and yields 0 when no rate was stored.
	 */
	public Integer getExitRate() {
		return ExitRate;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getDate() {
		return Date;
	}
	public void setPageTitle(String pageTitle) {
		PageTitle = pageTitle;
	}
	public String getPageTitle() {
		return PageTitle;
	}
	public void setPagePath(String pagePath) {
		PagePath = pagePath;
	}
	public String getPagePath() {
		return PagePath;
	}
	/**
	 * A null argument throws a NullPointerException during unboxing into the int field.
	 */
	public void setPageViews(Integer pageViews) {
		PageViews = pageViews;
	}
	/**
	 * Returns a boxed copy of the int count, so it is 0 rather than null for a row without page
	 * views.
	 */
	public Integer getPageViews() {
		return PageViews;
	}
	public void setBrowserVersion(String browserVersion) {
		BrowserVersion = browserVersion;
	}
	public String getBrowserVersion() {
		return BrowserVersion;
	}
	public void setOperatingSystem(String operatingSystem) {
		OperatingSystem = operatingSystem;
	}
	public String getOperatingSystem() {
		return OperatingSystem;
	}
	public void setOperatingSystemVersion(String operatingSystemVersion) {
		OperatingSystemVersion = operatingSystemVersion;
	}
	public String getOperatingSystemVersion() {
		return OperatingSystemVersion;
	}
	public void setFlashVersion(String flashVersion) {
		FlashVersion = flashVersion;
	}
	public String getFlashVersion() {
		return FlashVersion;
	}
	public void setJavaEnabled(String javaEnabled) {
		JavaEnabled = javaEnabled;
	}
	public String getJavaEnabled() {
		return JavaEnabled;
	}
	public void setIsMobile(String isMobile) {
		IsMobile = isMobile;
	}
	public String getIsMobile() {
		return IsMobile;
	}
	public void setLanguage(String language) {
		Language = language;
	}
	public String getLanguage() {
		return Language;
	}
	public void setScreenColors(String screenColors) {
		ScreenColors = screenColors;
	}
	public String getScreenColors() {
		return ScreenColors;
	}
	public void setScreenResolution(String screenResolution) {
		ScreenResolution = screenResolution;
	}
	public String getScreenResolution() {
		return ScreenResolution;
	}
	/**
	 * Takes an int, so callers with fractional time must round or cast before calling, and a cast
	 * truncates toward zero.
	 */
	public void setTimeOnPage(int timeOnPage) {
		TimeOnPage = timeOnPage;
	}
	public int getTimeOnPage() {
		return TimeOnPage;
	}
	public void setCountry(String country) {
		Country = country;
	}
	public String getCountry() {
		return Country;
	}
	public void setVisitors(int visitors) {
		Visitors = visitors;
	}
	public int getVisitors() {
		return Visitors;
	}
	/**
	 * previousPath and nextPath are the only path fields with lowercase names; their accessors
	 * follow the usual capitalised pattern.
	 */
	public void setPreviousPath(String previousPath) {
		this.previousPath = previousPath;
	}
	public String getPreviousPath() {
		return previousPath;
	}
	public void setNextPath(String nextPath) {
		this.nextPath = nextPath;
	}
	public String getNextPath() {
		return nextPath;
	}
	public void setEntranceBounceRate(int entranceBounceRate) {
		EntranceBounceRate = entranceBounceRate;
	}
	public int getEntranceBounceRate() {
		return EntranceBounceRate;
	}
	public void setLandingPagePath(String landingPagePath) {
		LandingPagePath = landingPagePath;
	}
	public String getLandingPagePath() {
		return LandingPagePath;
	}
	public void setEntrances(int entrances) {
		Entrances = entrances;
	}
	public int getEntrances() {
		return Entrances;
	}
	public void setItemQuantity(int itemQuantity) {
		ItemQuantity = itemQuantity;
	}
	public int getItemQuantity() {
		return ItemQuantity;
	}
	public void setProductSku(String productSku) {
		ProductSku = productSku;
	}
	public String getProductSku() {
		return ProductSku;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public int getYear() {
		return year;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public int getMonth() {
		return month;
	}
	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}
	public int getDayOfWeek() {
		return dayOfWeek;
	}
	public void setHour(int hour) {
		Hour = hour;
	}
	public int getHour() {
		return Hour;
	}
	public void setWeek(int week) {
		Week = week;
	}
	public int getWeek() {
		return Week;
	}
	public void setNetworkDomain(String networkDomain) {
		NetworkDomain = networkDomain;
	}
	public String getNetworkDomain() {
		return NetworkDomain;
	}
	public void setNetworkLocation(String networkLocation) {
		NetworkLocation = networkLocation;
	}
	public String getNetworkLocation() {
		return NetworkLocation;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getCity() {
		return City;
	}
	public void setRegion(String region) {
		Region = region;
	}
	public String getRegion() {
		return Region;
	}
	/**
	 * Accepts null to clear TotalValue, and getTotalValue then returns null, so callers summing
	 * totals must check for null first.
	 */
	public void setTotalValue(Double totalValue) {
		TotalValue = totalValue;
	}
	public Double getTotalValue() {
		return TotalValue;
	}
	public void setNewVisits(int newVisits) {
		NewVisits = newVisits;
	}
	public int getNewVisits() {
		return NewVisits;
	}
	public void setPageDepth(int pageDepth) {
		PageDepth = pageDepth;
	}
	public int getPageDepth() {
		return PageDepth;
	}
	public void setVisitLength(int visitLength) {
		VisitLength = visitLength;
	}
	public int getVisitLength() {
		return VisitLength;
	}
	public void setVisitCount(int visitCount) {
		VisitCount = visitCount;
	}
	public int getVisitCount() {
		return VisitCount;
	}
	public void setConnectionSpeed(String connectionSpeed) {
		ConnectionSpeed = connectionSpeed;
	}
	public String getConnectionSpeed() {
		return ConnectionSpeed;
	}
	public void setAvgTimeOnSite(double avgTimeOnSite) {
		AvgTimeOnSite = avgTimeOnSite;
	}
	public double getAvgTimeOnSite() {
		return AvgTimeOnSite;
	}
	public void setEventCategory(String eventCategory) {
		EventCategory = eventCategory;
	}
	public String getEventCategory() {
		return EventCategory;
	}
	public void setEventLabel(String eventLabel) {
		EventLabel = eventLabel;
	}
	public String getEventLabel() {
		return EventLabel;
	}
	public void setEventAction(String eventAction) {
		EventAction = eventAction;
	}
	public String getEventAction() {
		return EventAction;
	}
	public void setTotalEvents(int totalEvents) {
		TotalEvents = totalEvents;
	}
	public int getTotalEvents() {
		return TotalEvents;
	}
	public void setImpressions(int impressions) {
		Impressions = impressions;
	}
	public int getImpressions() {
		return Impressions;
	}
	public void setAdClicks(int adClicks) {
		AdClicks = adClicks;
	}
	public int getAdClicks() {
		return AdClicks;
	}
	/**
	 * AdCost and AdCPC are primitive doubles, so an unset cost reads 0.0 and cannot be told apart
	 * from an ad with no spend.
	 */
	public void setAdCost(double adCost) {
		AdCost = adCost;
	}
	public double getAdCost() {
		return AdCost;
	}
	public void setAdCPC(double adCPC) {
		AdCPC = adCPC;
	}
	public double getAdCPC() {
		return AdCPC;
	}
	public void setAdMatchedQuery(String adMatchedQuery) {
		AdMatchedQuery = adMatchedQuery;
	}
	public String getAdMatchedQuery() {
		return AdMatchedQuery;
	}
	public void setAdwordsCreativeId(String adwordsCreativeId) {
		AdwordsCreativeId = adwordsCreativeId;
	}
	public String getAdwordsCreativeId() {
		return AdwordsCreativeId;
	}
	public void setVisitsWithEvent(int visitsWithEvent) {
		VisitsWithEvent = visitsWithEvent;
	}
	public int getVisitsWithEvent() {
		return VisitsWithEvent;
	}
	public void setUniqueEvents(int uniqueEvents) {
		UniqueEvents = uniqueEvents;
	}
	public int getUniqueEvents() {
		return UniqueEvents;
	}
	public void setPageLoadTime(int pageLoadTime) {
		PageLoadTime = pageLoadTime;
	}
	public int getPageLoadTime() {
		return PageLoadTime;
	}
	public void setAvgPageLoadTime(double avgPageLoadTime) {
		AvgPageLoadTime = avgPageLoadTime;
	}
	public double getAvgPageLoadTime() {
		return AvgPageLoadTime;
	}
	public void setPageLoadSample(int pageLoadSample) {
		PageLoadSample = pageLoadSample;
	}
	public int getPageLoadSample() {
		return PageLoadSample;
	}
	/**
	 * The last three accessor pairs list the getter before the setter, but they behave the same as
	 * the others: they return or store the field with no change.
	 */
	public String getVisitorType() {
		return VisitorType;
	}
	public void setVisitorType(String visitorType) {
		VisitorType = visitorType;
	}
	public String getLastVisit() {
		return LastVisit;
	}
	public void setLastVisit(String lastVisit) {
		LastVisit = lastVisit;
	}
	public String getReferralPath() {
		return ReferralPath;
	}
	public void setReferralPath(String referralPath) {
		ReferralPath = referralPath;
	}

}
