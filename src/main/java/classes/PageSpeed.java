/*
 * Holds one page's analysis results as a plain mutable bean: an identifier and title, an integer
 * score, resource and host counts, byte totals per content type, and one string per named rule.
 * Every setter stores its argument unchanged, and almost every getter returns the field directly.
 * The five byte getters instead return the stored byte count divided by 1024 with integer
 * division. Nothing is validated or derived between fields, so callers fill each value with a
 * setter and read it back later; unset strings stay null and unset numbers stay zero.
 */
package classes;

/**
 * Page Speed Insights
 *
 */
public class PageSpeed {	
	/**
	 * Both strings stay null until their setters run; no emptiness or format check is made.
	 */
	private String id;
	private String title;
	/**
	 * Stored exactly as passed; no range is enforced, so negative or oversized scores are kept.
	 */
	private int score;
	private int numberResources;
	private int numberHosts;
	/**
	 * Holds a raw byte count as given to the setter; only the getter converts it, so the field and
	 * its getter differ by a factor of 1024.
	 */
	private int totalRequestBytes;
	private int numberStaticResources;
	/**
	 * Like totalRequestBytes, these four response sizes are kept in bytes and converted only on
	 * read. As ints they hold at most Integer.MAX_VALUE bytes, about 2 GiB.
	 */
	private int htmlResponseBytes;
	private int cssResponseBytes;
	private int imageResponseBytes;
	private int javascriptResponseBytes;
	private int numberJsResources;
	private int numberCssResources;
	
	/**
	 * Each rule field is an opaque string set and returned as is; the class neither parses it nor
	 * links it to the numeric fields above.
	 */
	private String AvoidBadRequests;
	private String AvoidCssImport;
	private String DeferParsingJavaScript;
	private String InlineSmallCss;
	private String InlineSmallJavaScript;
	private String LeverageBrowserCaching;
	private String MakeLandingPageRedirectsCacheable;
	private String MinifyCss;
	private String MinifyHTML;
	private String MinifyJavaScript;
	private String MinimizeRedirects;
	private String MinimizeRequestSize;
	private String OptimizeImages;
	private String OptimizeTheOrderOfStylesAndScripts;
	private String PreferAsyncResources;
	private String PutCssInTheDocumentHead;
	private String RemoveQueryStringsFromStaticResources;
	private String ServeResourcesFromAConsistentUrl;
	private String ServeScaledImages;
	private String SpecifyACacheValidator;
	private String SpecifyAVaryAcceptEncodingHeader;
	private String SpecifyCharsetEarly;
	private String SpecifyImageDimensions;
	private String SpriteImages;
	
	
	
	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getScore() {
		return this.score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Counts are returned as stored, with no unit conversion, unlike the byte getters below.
	 */
	public int getNumberResources() {
		return this.numberResources;
	}

	public void setNumberResources(int numberResources) {
		this.numberResources = numberResources;
	}

	/**
	 * @return numberHosts
	 */
	public int getNumberHosts() {
		return this.numberHosts;
	}

	public void setNumberHosts(int numberHosts) {
		this.numberHosts = numberHosts;
	}

	/**
	 * Integer division drops the remainder, so 1536 bytes read back as 1 and anything under 1024
	 * reads as 0; a negative count truncates toward zero.
	 */
	public int getTotalRequestBytes() {
		return this.totalRequestBytes / 1024;	// The original value is in bytes
	}

	/**
	 * Expects bytes: passing back a value taken from the getter would be divided by 1024 a second
	 * time on the next read, e.g. 2048 reads as 2, and storing 2 then reads as 0.
	 */
	public void setTotalRequestBytes(int totalRequestBytes) {
		this.totalRequestBytes = totalRequestBytes;
	}

	public int getNumberStaticResources() {
		return this.numberStaticResources;
	}

	public void setNumberStaticResources(int numberStaticResources) {
		this.numberStaticResources = numberStaticResources;
	}

	/**
	 * Truncating conversion: 2048 gives 2, and 3071 still gives 2.
	 */
	public int getHtmlResponseBytes() {
		return this.htmlResponseBytes / 1024;	// Converts the value to Kilobytes
	}

	public void setHtmlResponseBytes(int htmlResponseBytes) {
		this.htmlResponseBytes = htmlResponseBytes;
	}

	/**
	 * Same truncation as the HTML getter; a stylesheet total of 700 bytes reads as 0.
	 */
	public int getCssResponseBytes() {
		return this.cssResponseBytes / 1024;	// Converts the value to Kilobytes
	}

	public void setCssResponseBytes(int cssResponseBytes) {
		this.cssResponseBytes = cssResponseBytes;
	}

	/**
	 * Image bytes divided by 1024; a stored 1048576 reads as 1024.
	 */
	public int getImageResponseBytes() {
		return this.imageResponseBytes / 1024;	// Converts the value to Kilobytes
	}

	public void setImageResponseBytes(int imageResponseBytes) {
		this.imageResponseBytes = imageResponseBytes;
	}

	/**
	 * Same truncating division; script totals below 1024 bytes read as 0.
	 */
	public int getJavascriptResponseBytes() {
		return this.javascriptResponseBytes / 1024;	// Converts the value to Kilobytes
	}

	public void setJavascriptResponseBytes(int javascriptResponseBytes) {
		this.javascriptResponseBytes = javascriptResponseBytes;
	}

	public int getNumberJsResources() {
		return this.numberJsResources;
	}

	public void setNumberJsResources(int numberJsResources) {
		this.numberJsResources = numberJsResources;
	}

	public int getNumberCssResources() {
		return this.numberCssResources;
	}

	public void setNumberCssResources(int numberCssResources) {
		this.numberCssResources = numberCssResources;
	}

	/**
	 * Returns the stored reference itself, or null when setAvoidBadRequests has not been called;
	 * the other rule getters behave the same way.
	 */
	public String getAvoidBadRequests() {
		return this.AvoidBadRequests;
	}

	public void setAvoidBadRequests(String AvoidBadRequests) {
		this.AvoidBadRequests = AvoidBadRequests;
	}

	public String getAvoidCssImport() {
		return this.AvoidCssImport;
	}

	public void setAvoidCssImport(String AvoidCssImport) {
		this.AvoidCssImport = AvoidCssImport;
	}

	public String getDeferParsingJavaScript() {
		return this.DeferParsingJavaScript;
	}

	public void setDeferParsingJavaScript(String DeferParsingJavaScript) {
		this.DeferParsingJavaScript = DeferParsingJavaScript;
	}

	public String getInlineSmallCss() {
		return this.InlineSmallCss;
	}

	public void setInlineSmallCss(String InlineSmallCss) {
		this.InlineSmallCss = InlineSmallCss;
	}

	public String getInlineSmallJavaScript() {
		return this.InlineSmallJavaScript;
	}

	public void setInlineSmallJavaScript(String InlineSmallJavaScript) {
		this.InlineSmallJavaScript = InlineSmallJavaScript;
	}

	public String getLeverageBrowserCaching() {
		return this.LeverageBrowserCaching;
	}

	public void setLeverageBrowserCaching(String LeverageBrowserCaching) {
		this.LeverageBrowserCaching = LeverageBrowserCaching;
	}
	
	public String getMakeLandingPageRedirectsCacheable() {
		return this.MakeLandingPageRedirectsCacheable;
	}

	public void setMakeLandingPageRedirectsCacheable(String MakeLandingPageRedirectsCacheable) {
		this.MakeLandingPageRedirectsCacheable = MakeLandingPageRedirectsCacheable;
	}
	
	public String getMinifyCss() {
		return this.MinifyCss;
	}

	public void setMinifyCss(String MinifyCss) {
		this.MinifyCss = MinifyCss;
	}

	public String getMinifyHTML() {
		return this.MinifyHTML;
	}

	public void setMinifyHTML(String MinifyHTML) {
		this.MinifyHTML = MinifyHTML;
	}

	public String getMinifyJavaScript() {
		return this.MinifyJavaScript;
	}

	public void setMinifyJavaScript(String MinifyJavaScript) {
		this.MinifyJavaScript = MinifyJavaScript;
	}

	public String getMinimizeRedirects() {
		return this.MinimizeRedirects;
	}

	public void setMinimizeRedirects(String MinimizeRedirects) {
		this.MinimizeRedirects = MinimizeRedirects;
	}
	
	public String getMinimizeRequestSize() {
		return this.MinimizeRequestSize;
	}

	public void setMinimizeRequestSize(String MinimizeRequestSize) {
		this.MinimizeRequestSize = MinimizeRequestSize;
	}
	
	public String getOptimizeImages() {
		return this.OptimizeImages;
	}

	public void setOptimizeImages(String OptimizeImages) {
		this.OptimizeImages = OptimizeImages;
	}
	
	public String getOptimizeTheOrderOfStylesAndScripts() {
		return this.OptimizeTheOrderOfStylesAndScripts;
	}

	public void setOptimizeTheOrderOfStylesAndScripts(String OptimizeTheOrderOfStylesAndScripts) {
		this.OptimizeTheOrderOfStylesAndScripts = OptimizeTheOrderOfStylesAndScripts;
	}
	
	public String getPreferAsyncResources() {
		return this.PreferAsyncResources;
	}

	public void setPreferAsyncResources(String PreferAsyncResources) {
		this.PreferAsyncResources = PreferAsyncResources;
	}
	
	public String getPutCssInTheDocumentHead() {
		return this.PutCssInTheDocumentHead;
	}

	public void setPutCssInTheDocumentHead(String PutCssInTheDocumentHead) {
		this.PutCssInTheDocumentHead = PutCssInTheDocumentHead;
	}

	public String getRemoveQueryStringsFromStaticResources() {
		return this.RemoveQueryStringsFromStaticResources;
	}

	public void setRemoveQueryStringsFromStaticResources(String RemoveQueryStringsFromStaticResources) {
		this.RemoveQueryStringsFromStaticResources = RemoveQueryStringsFromStaticResources;
	}
	
	public String getServeResourcesFromAConsistentUrl() {
		return this.ServeResourcesFromAConsistentUrl;
	}

	public void setServeResourcesFromAConsistentUrl(String ServeResourcesFromAConsistentUrl) {
		this.ServeResourcesFromAConsistentUrl = ServeResourcesFromAConsistentUrl;
	}
	
	public String getServeScaledImages() {
		return this.ServeScaledImages;
	}

	public void setServeScaledImages(String ServeScaledImages) {
		this.ServeScaledImages = ServeScaledImages;
	}
	
	public String getSpecifyACacheValidator() {
		return this.SpecifyACacheValidator;
	}

	public void setSpecifyACacheValidator(String SpecifyACacheValidator) {
		this.SpecifyACacheValidator = SpecifyACacheValidator;
	}
	
	public String getSpecifyAVaryAcceptEncodingHeader() {
		return this.SpecifyAVaryAcceptEncodingHeader;
	}

	public void setSpecifyAVaryAcceptEncodingHeader(String SpecifyAVaryAcceptEncodingHeader) {
		this.SpecifyAVaryAcceptEncodingHeader = SpecifyAVaryAcceptEncodingHeader;
	}
	
	public String getSpecifyCharsetEarly() {
		return this.SpecifyCharsetEarly;
	}

	public void setSpecifyCharsetEarly(String SpecifyCharsetEarly) {
		this.SpecifyCharsetEarly = SpecifyCharsetEarly;
	}
	
	public String getSpecifyImageDimensions() {
		return this.SpecifyImageDimensions;
	}

	public void setSpecifyImageDimensions(String SpecifyImageDimensions) {
		this.SpecifyImageDimensions = SpecifyImageDimensions;
	}
	
	public String getSpriteImages() {
		return this.SpriteImages;
	}

	public void setSpriteImages(String SpriteImages) {
		this.SpriteImages = SpriteImages;
	}

}
