/*
 * Runs a page-speed analysis for the URL passed in the PROFILENAME extra and shows the result two
 * ways: a table of global and page statistics, and one swipeable ViewFlipper page per rule.
 * onCreate normalises the URL, wires the next and previous buttons and, when online, starts a
 * background thread that runs performApiCall while a progress dialog is shown. performApiCall
 * fetches the JSON with doGet, then fills the shared fields ps and alRuleResults, using
 * ProcessJsonRule for each rule. Last, it posts returnRes to the UI thread. returnRes reads those
 * fields to build the table and the rule pages, dismisses the dialog and sets the page counter, so
 * the fields must be fully written before it runs.
 */
package acts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import classes.PageSpeed;
import classes.RuleResult;
import classes.ScoreComparator;
import classes.UrlBlockEntity;
import classes.UrlblockHeader;
import classes.UrlblockUrl;

import com.solvinix.analytix.trial.R;

import helpers.ConnectionHelper;
import helpers.QueryHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Pagespeed extends Activity {
	/**
	 * Created with the activity on the main thread, so runnables posted to it from the background
	 * thread run on the UI thread, where toasts may be shown.
	 */
	private Handler toastHandler = new Handler();
	private ProgressDialog m_ProgressDialog = null;
	private Runnable viewItems;
	private String profileName;
	private SharedPreferences prefs;
	private Thread backgroundThread;
	private TextView counter;
	private ViewFlipper flipper;
	/**
	 * Written by the background thread in performApiCall and read afterwards by returnRes on the
	 * UI thread.
	 */
	private PageSpeed ps;
	private TableLayout tl;
	private ArrayList<RuleResult> alRuleResults;
	/**
	 * Rule that ProcessJsonRule is currently building; each call replaces it, and it is appended
	 * to alRuleResults only once complete.
	 */
	private RuleResult rr;
	/**
	 * Sum of the ruleScore of every rule processed so far; only ProcessJsonRule changes it.
	 */
	private int totalScore = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pagespeed);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		counter = (TextView)findViewById(R.id.tvPageSpeedcounter);
		// Expects the PROFILENAME extra to be set; if it is missing, the next line throws.
		profileName = getIntent().getStringExtra("PROFILENAME");
		
		if (!profileName.toLowerCase().startsWith("http://") && !profileName.toLowerCase().startsWith("https://"))
			profileName = "http://" + profileName;
		
		// The buttons are wired before any rule page exists; rule pages are added only later, by
		// returnRes.
		MoveViews();
		
		// When offline, no thread or dialog is created, so m_ProgressDialog stays null and
		// returnRes never runs.
		if (ConnectionHelper.isOnline(this)){
			viewItems = new Runnable(){
				@Override
				public void run() {
					performApiCall(profileName);
				}
			};
			
			this.SetThread(this, "Retrieving data ...");
		}
		else
			Toast.makeText(this, "There is no internet connection available.", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Executes a blocking GET and returns the body with its lines joined and the line breaks
	 * dropped, which leaves JSON intact. Any network or read error is thrown to the caller, and
	 * the method must not run on the UI thread.
	 */
	public static String doGet(String url) throws Exception
    {

        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(url);

        // Execute HTTP Get Request
        HttpResponse response = httpclient.execute(httpget);
        InputStream data = response.getEntity().getContent();

        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(data));
        String responseLine;
        StringBuilder responseBuilder = new StringBuilder();
        while ((responseLine = bufferedReader.readLine()) != null) {
                responseBuilder.append(responseLine);
        }
        // Reached only when reading succeeds; on an exception the method leaves before this line.
        httpclient.getConnectionManager().shutdown();
        
        return responseBuilder.toString();
    }
	
	Runnable toastRunnableForEmptyData = new Runnable(){
	    public void run(){
	    	Toast.makeText(Pagespeed.this, "No data available", Toast.LENGTH_SHORT).show();
	    }
	};
	
	/**
	 * Runs on the background thread. Any failure, whether network, a missing JSON key or a bad
	 * rule, jumps to the catch, which posts a toast. Control then still falls through to
	 * returnRes, which shows whatever was filled before the failure.
	 */
	public void performApiCall(String profileUrl) {
		// Assigned before anything can throw, so returnRes finds ps non-null after this method has
		// run.
		ps = new PageSpeed();
		alRuleResults = new ArrayList<RuleResult>();
		// With no key stored, the key parameter is sent empty.
		String apiKey = prefs.getString("pagespeed_api_key", "");
		
		try {
			String apiUrl = QueryHelper.GetApiRoot() + "/pagespeedonline/v1/runPagespeed?url=%s&key=%s";
		    
			apiUrl = String.format(apiUrl, URLEncoder.encode(profileUrl, "UTF-8"), apiKey);
		    String jsonOutput = doGet(apiUrl);
		    
			JSONObject reader = new JSONObject(jsonOutput);
			
			ps.setTitle(reader.getString("title"));
			ps.setId(reader.getString("id"));
			ps.setScore(reader.getInt("score"));

			JSONObject jsonPageStats = (JSONObject) reader.get("pageStats");
			ps.setNumberResources(jsonPageStats.getInt("numberResources"));
			ps.setNumberHosts(jsonPageStats.getInt("numberHosts"));
			ps.setTotalRequestBytes(jsonPageStats.getInt("totalRequestBytes"));
			ps.setNumberStaticResources(jsonPageStats.getInt("numberStaticResources"));
			ps.setHtmlResponseBytes(jsonPageStats.getInt("htmlResponseBytes"));
			ps.setCssResponseBytes(jsonPageStats.getInt("cssResponseBytes"));
			ps.setImageResponseBytes(jsonPageStats.getInt("imageResponseBytes"));
			ps.setJavascriptResponseBytes(jsonPageStats.getInt("javascriptResponseBytes"));
			ps.setNumberJsResources(jsonPageStats.getInt("numberJsResources"));
			ps.setNumberCssResources(jsonPageStats.getInt("numberCssResources"));

			JSONObject jsonFormattedResults = (JSONObject) reader.get("formattedResults");
			JSONObject jsonRuleResults = (JSONObject) jsonFormattedResults.get("ruleResults");
			
			// Each call uses get, which throws when the rule name is absent. The first missing
			// rule therefore stops all the remaining ones, and only the rules before it are kept.
			ProcessJsonRule(jsonRuleResults, "AvoidBadRequests");
			ProcessJsonRule(jsonRuleResults, "AvoidCssImport");
			ProcessJsonRule(jsonRuleResults, "DeferParsingJavaScript");
			ProcessJsonRule(jsonRuleResults, "InlineSmallCss");
			ProcessJsonRule(jsonRuleResults, "InlineSmallJavaScript");
			ProcessJsonRule(jsonRuleResults, "LeverageBrowserCaching");
			ProcessJsonRule(jsonRuleResults, "MakeLandingPageRedirectsCacheable");
			ProcessJsonRule(jsonRuleResults, "MinifyCss");
			ProcessJsonRule(jsonRuleResults, "MinifyHTML");
			ProcessJsonRule(jsonRuleResults, "MinifyJavaScript");
			ProcessJsonRule(jsonRuleResults, "MinimizeRedirects");
			ProcessJsonRule(jsonRuleResults, "MinimizeRequestSize");
			ProcessJsonRule(jsonRuleResults, "OptimizeImages");
			ProcessJsonRule(jsonRuleResults, "OptimizeTheOrderOfStylesAndScripts");
			ProcessJsonRule(jsonRuleResults, "PreferAsyncResources");
			ProcessJsonRule(jsonRuleResults, "PutCssInTheDocumentHead");
			ProcessJsonRule(jsonRuleResults, "RemoveQueryStringsFromStaticResources");
			ProcessJsonRule(jsonRuleResults, "ServeResourcesFromAConsistentUrl");
			ProcessJsonRule(jsonRuleResults, "ServeScaledImages");
			ProcessJsonRule(jsonRuleResults, "SpecifyACacheValidator");
			ProcessJsonRule(jsonRuleResults, "SpecifyAVaryAcceptEncodingHeader");
			ProcessJsonRule(jsonRuleResults, "SpecifyCharsetEarly");
			ProcessJsonRule(jsonRuleResults, "SpecifyImageDimensions");
			ProcessJsonRule(jsonRuleResults, "SpriteImages");
		}
		catch (Exception e){
			toastHandler.post(toastRunnableForEmptyData);
		}
		
		runOnUiThread(returnRes);
	}
	
    /**
     * Builds one RuleResult from the named rule, turning each block header and each URL result
     * into text. Placeholders such as $1 and $2 become %s, so String.format fills them with the
     * args values in order of appearance, not by their digit. A literal % is doubled first so it
     * survives formatting. For example, "Compressing $1 could save $2 ($3% reduction)." with args
     * a.png, 1.2KiB and 30 gives "Compressing a.png could save 1.2KiB (30% reduction)." The rule
     * is added to alRuleResults only at the end, so a rule that throws part-way is dropped.
     */
    private void ProcessJsonRule(JSONObject jsonRuleResults, String ruleName) throws Exception{
    	JSONObject jsonRuleResultObject = (JSONObject) jsonRuleResults.get(ruleName);
		rr = new RuleResult();
		rr.setTitle(jsonRuleResultObject.getString("localizedRuleName"));
		rr.setRuleScore(jsonRuleResultObject.getInt("ruleScore"));
		rr.setRuleImpact(jsonRuleResultObject.getDouble("ruleImpact"));

		totalScore = totalScore + jsonRuleResultObject.getInt("ruleScore");
		
	    ArrayList<UrlBlockEntity> alUbe = new ArrayList<UrlBlockEntity>();
	    
	    JSONArray jsonRuleArray = jsonRuleResultObject.optJSONArray("urlBlocks");
	    
		if (jsonRuleArray != null && jsonRuleArray.length() > 0){
			for (int n = 0; n < jsonRuleArray.length(); n++) {
				JSONObject rule = jsonRuleArray.getJSONObject(n);
				UrlBlockEntity ube = new UrlBlockEntity();
				
				UrlblockHeader ubh = new UrlblockHeader();
				
				JSONObject jsonHeader = rule.getJSONObject("header");		
				
				String format = jsonHeader.getString("format");
				// Must run before the $ replacement; otherwise the %s it inserts would be doubled
				// too.
				format = format.replaceAll("%", "%%");
				format = format.replaceAll("\\$[0-9]", "%s");
				// Stores the raw text from the response; the converted copy above is used only to
				// build the formatted string.
				ubh.setFormat(jsonHeader.getString("format"));
				
				JSONArray jsArgs = jsonHeader.optJSONArray("args");
	        	ArrayList<String> arguments = new ArrayList<String>();
	        	
				// Without args no formatted string is set, and CreateNewView then shows no header
				// line for this block.
				if (jsArgs != null && jsArgs.length() > 0){
					for (int y = 0; y < jsArgs.length(); y++) {
						JSONObject oObjectArgs = jsArgs.getJSONObject(y);
						arguments.add(oObjectArgs.getString("value"));
					}
					
					//Convert arraylist to array of strings
					String[] sfArray = arguments.toArray(new String[arguments.size()]);
					ubh.setFormattedString(String.format(format, sfArray));
					ubh.setArguments(arguments);
				}

			   	// Every block gets a header object, even one without args, which CreateNewView
			   	// relies on when it calls getHeader.
			   	ube.setHeader(ubh);

			   	JSONArray jsUrls = rule.optJSONArray("urls");
			   	ArrayList<UrlblockUrl> ubus = new ArrayList<UrlblockUrl>();
			   	
				if (jsUrls != null && jsUrls.length() > 0){ 
					for (int z = 0; z < jsUrls.length(); z++) {
						UrlblockUrl ubu = new UrlblockUrl();
						JSONObject oObjectUrls = jsUrls.getJSONObject(z);
						
						if (oObjectUrls != null){
							JSONObject oObjectResult = oObjectUrls.getJSONObject("result");
							
							if (oObjectResult != null){
								String resultFormat = oObjectResult.getString("format");
								resultFormat = resultFormat.replaceAll("%", "%%");
								resultFormat = resultFormat.replaceAll("\\$[0-9]", "%s");
								ubu.setFormat(resultFormat);
								
								JSONArray jsUrlArgs = oObjectResult.optJSONArray("args");
					        	ArrayList<String> urlArguments = new ArrayList<String>();
					        	
								// As with headers, a URL result without args gets no formatted
								// string and is not displayed.
								if (jsUrlArgs != null && jsUrlArgs.length() > 0){
									for (int yy = 0; yy < jsUrlArgs.length(); yy++) {
										JSONObject oObjectUrlArgs = jsUrlArgs.getJSONObject(yy);
										urlArguments.add(oObjectUrlArgs.getString("value"));
									}
									
									//Convert arraylist to array of strings
									String[] sfArray = urlArguments.toArray(new String[urlArguments.size()]);
									ubu.setFormattedString(String.format(resultFormat, sfArray));
									ubu.setArgs(urlArguments);
								}
		
								ubus.add(ubu);
							}
						}
					}
					
					// Set only when the block listed at least one URL.
					ube.setUrlblocks(ubus);
				}
				alUbe.add(ube);
			}
			
			// Set only when the rule had at least one block; otherwise CreateNewView shows the "no
			// optimization" page.
			rr.setUrlBlocks(alUbe);
		}
		
		alRuleResults.add(rr);
    }
    
    /**
     * Posted to the UI thread at the end of every performApiCall, whether it succeeded or failed.
     */
    protected Runnable returnRes = new Runnable() {
        public void run() {
        	if (ps != null){
        		// tl must be assigned before CreateTableRow is called, because every row is added
        		// to it.
        		tl = (TableLayout)findViewById(R.id.tlPagespeed);
        		
        		CreateTableRow("", "Global", true);
        		CreateTableRow("", ps.getId(), false);
        		CreateTableRow("", "Overall Page Speed Score:\n" + ps.getScore() + " (out of 100)", false);
        		
        		CreateTableRow("", "Page stats", true);
        		CreateTableRow("Number of resources", String.valueOf(ps.getNumberResources()), false);
        		CreateTableRow("Number of hosts", String.valueOf(ps.getNumberHosts()), false);
        		CreateTableRow("Number of static resources", String.valueOf(ps.getNumberStaticResources()), false);
        		CreateTableRow("Number of js resources", String.valueOf(ps.getNumberJsResources()), false);
        		CreateTableRow("Number of css resources", String.valueOf(ps.getNumberCssResources()), false);        		
        		CreateTableRow("Total request bytes", String.valueOf(ps.getTotalRequestBytes() + "kb"), false);
        		CreateTableRow("Html response bytes", String.valueOf(ps.getHtmlResponseBytes() + "kb"), false);
        		CreateTableRow("Css response bytes", String.valueOf(ps.getCssResponseBytes() + "kb"), false);
        		CreateTableRow("Image response bytes", String.valueOf(ps.getImageResponseBytes() + "kb"), false);
        		CreateTableRow("Javascript response bytes", String.valueOf(ps.getJavascriptResponseBytes() + "kb"), false);
        	
        		//Sort alRuleResults
        		Collections.sort(alRuleResults, new ScoreComparator());

        		// Pages are added after the sort, so the flipper's page order follows
        		// ScoreComparator.
        		for (RuleResult lrr : alRuleResults)
        			CreateNewView(lrr);
        	}

            // The dialog is dismissed here, or when the activity is destroyed. Cancelling it does
            // not stop the background thread, and this runnable still runs later.
            m_ProgressDialog.dismiss();
            
            // The count is taken after the rule pages were added, and the first page is shown as
            // 1.
            counter.setText("1/" + String.valueOf(flipper.getChildCount()));
        }
    };
    
    /**
     * Both buttons set the counter from the displayed index, which is zero-based, hence the +1.
     * ViewFlipper wraps around at the ends, so pressing Next on 5/5 shows 1/5.
     */
    private void MoveViews(){	    
	    flipper = (ViewFlipper)findViewById(R.id.vfPagespeed);
	    
	    Button btnNext = (Button)findViewById(R.id.btnNext);
	    Button btnPrev = (Button)findViewById(R.id.btnPrev);
	    
	    btnNext.setOnClickListener(new android.view.View.OnClickListener() {											
			@Override
			public void onClick(View v) {
			    flipper.setAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_left));
		    	flipper.showNext();
		    	counter.setText(String.valueOf(flipper.getDisplayedChild() + 1) + "/" + String.valueOf(flipper.getChildCount()));
			}
		});
		
	    btnPrev.setOnClickListener(new View.OnClickListener() {											
			@Override
			public void onClick(View v) {
			    flipper.setAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_right));
			    flipper.showPrevious();
			    counter.setText(String.valueOf(flipper.getDisplayedChild() + 1) + "/" + String.valueOf(flipper.getChildCount()));
			}
		});
    }
    
    /** The loading dialog goes with the activity; a request that ends later finds it dismissed. */
    @Override
    protected void onDestroy() {
    	// Null when onCreate found no connection.
    	if (m_ProgressDialog != null)
    		m_ProgressDialog.dismiss();
    	super.onDestroy();
    }
    
    /**
     * Starts the background thread that runs viewItems, then shows a cancelable indeterminate
     * dialog with the given message. viewItems must be assigned before this call.
     */
    public void SetThread(Context c, String title) {
    	backgroundThread = new Thread(null, viewItems, "MagentoBackground");
    	backgroundThread.start();
    	
    	m_ProgressDialog = ProgressDialog.show(c, "Please wait...", title, true);
    	m_ProgressDialog.setIcon(R.drawable.icon_small);
        m_ProgressDialog.setCancelable(true);
    }
    
    /**
     * Builds one scrollable page for a rule and adds it to the flipper. The colour of the title
     * bar comes from ruleImpact: below 3 is green, below 10 is orange, and 10 or more is red. For
     * example, 2.5 is green, 7 is orange and 12.4 is red.
     */
    private void CreateNewView(RuleResult rr){
		ScrollView sv = new ScrollView(this);
		sv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		
		TextView tv = new TextView(this);
		tv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		tv.setPadding(5, 5, 5, 5);

		if (rr.getRuleImpact() < 3)
			tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_green_not_rounded));
		else if (rr.getRuleImpact() < 10)
			tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_orange_not_rounded));
		else
			tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_red_not_rounded));
		
		tv.setText(rr.getTitle());
		sv.setTag(rr.getTitle());
		tv.setTextColor(Color.WHITE);
		tv.setTypeface(null, Typeface.BOLD);
		
		ll.addView(tv);

		// Only the first block's header is checked; since ProcessJsonRule gives every block a
		// header, this mainly tests whether any blocks exist.
		if (rr.getUrlBlocks() != null && rr.getUrlBlocks().size() > 0 && rr.getUrlBlocks().get(0).getHeader() != null){
			for (UrlBlockEntity ube : rr.getUrlBlocks()){
				// Headers that had no args have no formatted string and are skipped.
				if (ube.getHeader().getFormattedString() != null && ube.getHeader().getFormattedString().length() > 0){
					TextView tvContent = new TextView(this);
					tvContent.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					tvContent.setText(ube.getHeader().getFormattedString());
					tvContent.setPadding(5, 5, 5, 5);
					tvContent.setTextColor(Color.WHITE);
					tvContent.setTypeface(null, Typeface.BOLD);

					ll.addView(tvContent);
				}
				
				if (ube.getUrlblocks() != null && ube.getUrlblocks().size() > 0){
					for (UrlblockUrl ubu : ube.getUrlblocks()){
						if (ubu.getFormattedString() != null && ubu.getFormattedString().length() > 0){
							TextView tvContentUrl = new TextView(this);
							// Each URL line is prefixed with a bold coloured arrow mark. The whole
							// text, including the formatted string, is parsed as HTML by
							// Html.fromHtml.
							tvContentUrl.setText(Html.fromHtml("<font size='20' color='#4dcaf8'><b>&#9654;</b></font> " + ubu.getFormattedString()));
							tvContentUrl.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
							tvContentUrl.setPadding(5, 5, 5, 5);
							
							ll.addView(tvContentUrl);
						}
					}
				}
			}
		}
		else{
			// Shown when the rule had no blocks.
			TextView tvContentUrl = new TextView(this);
			tvContentUrl.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			tvContentUrl.setText("No optimization available for this section.");
			tvContentUrl.setPadding(5, 5, 5, 5);
			tvContentUrl.setTextColor(Color.WHITE);
			tvContentUrl.setTypeface(null, Typeface.BOLD);

			ll.addView(tvContentUrl);
		}
	
		sv.addView(ll);
		
		flipper.addView(sv);
    }
    
    /**
     * Adds one row to tl. An empty key gives a single-cell row holding just the value. Bold rows
     * get a blue background and a bold value and serve as section headings.
     */
    private void CreateTableRow(String key, String value, boolean bold){
		TableRow tr = new TableRow(this);
		
		if (bold)
			tr.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue_not_rounded));
		
		tr.setPadding(5, 5, 5, 5);
		tr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		if (key.length() > 0){
			TextView tvKey = new TextView(this);
			tvKey.setText(key);
			tvKey.setPadding(5, 5, 5, 5);
			tvKey.setTextColor(Color.WHITE);
			tr.addView(tvKey);
		}
		
		TextView tvValue = new TextView(this);
		tvValue.setText(value);
		tvValue.setPadding(5, 5, 5, 5);
		tvValue.setTextColor(Color.WHITE);
		
		if (bold)
			tvValue.setTypeface(null, Typeface.BOLD);
		
		tr.addView(tvValue);

		tl.addView(tr);
    }
    
}
