/*
 * Exercises the Pagespeed report tab against the TestApi rule. The activity is started from the
 * intent Reports builds for a tab, with an optional PROFILENAME extra naming the site. Page 1 of a
 * ViewFlipper holds the page statistics, and Next and Prev move both the flipper and a
 * "current/total" counter. The counter stays empty until a report arrives, so the tests poll it to
 * learn when loading has finished. Further tests cover an https address passed through unchanged,
 * closing the screen mid-load, an unknown site, and a device with no network.
 */
package acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solvinix.analytix.trial.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestRunner;
import testsupport.Device;
import testsupport.Reports;
import testsupport.TestApi;

@RunWith(AppTestRunner.class)
public class PagespeedTest {
	@Rule
	public TestApi api = new TestApi();

	/**
	 * Reads the page counter text. Callers use an empty string as "not loaded yet".
	 */
	private static String counter(Pagespeed pagespeed) {
		return ((TextView) pagespeed.findViewById(R.id.tvPageSpeedcounter)).getText().toString();
	}

	@Test
	public void showsThePageStatsAndOnePagePerRuleHighestImpactFirst() {
		// Without a PROFILENAME extra the report covers the default profile's site.
		Pagespeed pagespeed = Device.start(Pagespeed.class, Reports.tabIntent(Pagespeed.class));
		Device.idleUntil(() -> counter(pagespeed).length() > 0);
		// Twenty-five pages are expected, and the stats page is the first.
		assertEquals("1/25", counter(pagespeed));
		String stats = Device.text(pagespeed.findViewById(R.id.tlPagespeed));
		assertTrue(stats, stats.startsWith("Global\nhttp://shop.example.com\nOverall Page Speed Score:\n"));
		// The byte count is expected to read 0kb, so the value is shown in kilobytes with any
		// fraction dropped.
		assertTrue(stats, stats.contains("Number of resources\n5\nNumber of hosts\n2\nNumber of static resources\n4\n"
				+ "Number of js resources\n1\nNumber of css resources\n0\nTotal request bytes\n0kb\n"));

		// Next moves to page 2, the first rule page. Each entry lists one address per line, after
		// a ▶ mark.
		pagespeed.findViewById(R.id.btnNext).performClick();
		assertEquals("2/25", counter(pagespeed));
		ViewFlipper flipper = pagespeed.findViewById(R.id.vfPagespeed);
		assertEquals("Specify image dimensions\nThe following 2 image(s) are missing width and/or height attributes.\n"
				+ "\u25b6 http://shop.example.com/b.png\n\u25b6 http://img.example.net/c.png\n", Device.text(flipper.getCurrentView()));

		pagespeed.findViewById(R.id.btnPrev).performClick();
		assertEquals("1/25", counter(pagespeed));
	}

	@Test
	public void anAddressWithTheSecureSchemeIsAnalysedAsItIs() {
		// An address that already has the https scheme must show up unchanged at the top of the
		// stats.
		Pagespeed pagespeed = Device.start(Pagespeed.class, Reports.tabIntent(Pagespeed.class).putExtra("PROFILENAME", "https://shop.example.com"));
		Device.idleUntil(() -> counter(pagespeed).length() > 0);
		String stats = Device.text(pagespeed.findViewById(R.id.tlPagespeed));
		assertTrue(stats, stats.startsWith("Global\nhttps://shop.example.com\n"));
	}

	@Test
	public void closingTheScreenWhileTheReportLoadsDismissesItsDialog() {
		// The predicate tells the helper when the report has finished loading.
		Device.destroyWhileLoading(Pagespeed.class, Reports.tabIntent(Pagespeed.class), pagespeed -> counter(pagespeed).length() > 0);
	}

	@Test
	public void anUnknownSiteHasNoDataAndOfflineNothingIsAsked() {
		// An unknown site gives the No data toast, and the flipper keeps only its single stats
		// page.
		Pagespeed unknown = Device.start(Pagespeed.class, Reports.tabIntent(Pagespeed.class).putExtra("PROFILENAME", "unknown.example.com"));
		Device.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("No data available", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((ViewFlipper) unknown.findViewById(R.id.vfPagespeed)).getChildCount());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the connectivity check report offline. The toast is
		// read right after start, with no idling, so the check runs before any request is made.
		shadowOf(cm).setActiveNetworkInfo(null);
		Pagespeed offline = Device.start(Pagespeed.class, Reports.tabIntent(Pagespeed.class));
		assertEquals("There is no internet connection available.", ShadowToast.getTextOfLatestToast());
		Device.idleUntil(() -> counter(offline).length() > 0);
		assertEquals("", counter(offline));
	}
}
