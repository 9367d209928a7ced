/*
 * Robolectric tests of the Charts tab against the TestApi rule's data. startCharts sets
 * number_of_results to 10 and waits until the last of the nine chart layouts holds a view. points
 * then reads a chart's single series as "x:y" text for comparison. The tests cover the first
 * drawing, a redraw after the Week span, and a span picked while another one loads. A final test
 * closes the screen during loading.
 */
package acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.solvinix.analytix.trial.R;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTestRunner;
import testsupport.Device;
import testsupport.Reports;
import testsupport.TestApi;

@RunWith(AppTestRunner.class)
public class ChartsTest {
	@Rule
	public TestApi api = new TestApi();

	/**
	 * startCharts waits on the last entry, chartgoalCompletionsAll, as the sign that the drawing
	 * is done.
	 */
	private static final int[] CHARTS = { R.id.chartVisits, R.id.chartVisitors, R.id.chartNewVisits, R.id.chartPageViews,
			R.id.chartTransactions, R.id.chartTransactionsRevenue, R.id.chartAvgTimeOnSite, R.id.chartVisitBounceRate,
			R.id.chartgoalCompletionsAll };

	private static Charts startCharts() {
		// Ten results give the ten-day range that the expected points in these tests assume.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("number_of_results", "10").commit();
		Charts charts = Device.start(Charts.class, Reports.tabIntent(Charts.class));
		Device.idleUntil(() -> ((LinearLayout) charts.findViewById(R.id.chartgoalCompletionsAll)).getChildCount() > 0);
		return charts;
	}

	/** The single series of the one chart in that layout, as "x:y" points. */
	private static String points(Charts charts, int layout) {
		LinearLayout chartLayout = charts.findViewById(layout);
		// Each layout must hold exactly one chart view, so a redraw that added a view beside the
		// old one would fail here.
		assertEquals(1, chartLayout.getChildCount());
		XYSeries series = ((GraphicalView) chartLayout.getChildAt(0)).getDataset().getSeriesAt(0);
		StringBuilder points = new StringBuilder();
		for (int i = 0; i < series.getItemCount(); i++) {
			// x and y are cut to ints, so a value of 15.0 reads as "15" and any fraction is
			// dropped.
			points.append((int) series.getX(i)).append(':').append((int) series.getY(i)).append(' ');
		}
		return points.toString().trim();
	}

	private static XYMultipleSeriesRenderer renderer(Charts charts, int layout) {
		return ((GraphicalView) ((LinearLayout) charts.findViewById(layout)).getChildAt(0)).getRenderer();
	}

	/** A date label: month and day of that many days before today. */
	private static String label(int daysAgo) {
		// Zero-padded month and day, the form of the x-axis labels.
		return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("MM/dd"));
	}

	@Test
	public void drawsNineChartsOfTheDailyValuesNewestRightmost() {
		Charts charts = startCharts();
		for (int chart : CHARTS) {
			// Called only for its check that each of the nine layouts holds one chart.
			points(charts, chart);
		}
		// The days of the last ten that have sessions (0, 1, 2, 3, 4, 6 and 8 before today),
		// the newest rightmost.
		assertEquals("7:15 6:8 5:6 4:7 3:3 2:2 1:9", points(charts, R.id.chartVisits));
		// x 7 is today with 15 visits and x 1 is eight days ago with 9. The days 5 and 7 before
		// today have no sessions, so they leave no point, and page views use the same x values.
		assertEquals("7:40 6:16 5:12 4:21 3:6 2:4 1:18", points(charts, R.id.chartPageViews));
	}

	/** The span button at that row and column of the sliding drawer, checked by its label. */
	private static Button span(Charts charts, int row, int column, String label) {
		// Row 1 of the drawer holds "Week" at column 0 and "1 day" at column 2.
		TableLayout spans = charts.findViewById(R.id.tblDimensions);
		Button span = (Button) ((TableRow) spans.getChildAt(row)).getChildAt(column);
		assertEquals(label, span.getText().toString());
		return span;
	}

	@Test
	public void aSpanDrawsTheChartsAgainForThatRange() {
		Charts charts = startCharts();
		span(charts, 1, 0, "Week").performClick();
		// The week has six days with sessions, so a first point at x 6 shows the redraw happened.
		Device.idleUntil(() -> points(charts, R.id.chartVisits).startsWith("6:"));

		for (int chart : CHARTS) {
			points(charts, chart);
		}
		// Day 8 is out of the week, and with it the highest bounce rate (100 %).
		assertEquals("6:15 5:8 4:6 3:7 2:3 1:2", points(charts, R.id.chartVisits));
		assertEquals(55.0, renderer(charts, R.id.chartVisitBounceRate).getYAxisMax(), 0.001);
		Map<Double, String> labels = renderer(charts, R.id.chartVisits).getXTextLabels();
		// Labels fall on every other point: x 6 is today, x 4 is two days back and x 2 is four
		// days back.
		assertEquals("{2.0=" + label(4) + ", 4.0=" + label(2) + ", 6.0=" + label(0) + "}", labels.toString());
	}

	@Test
	public void aSpanPickedWhileAnotherLoadsDrawsOnlyItsOwnCharts() throws IOException {
		Charts charts = startCharts();
		span(charts, 1, 0, "Week").performClick();
		// The week's values are read and wait to be drawn when the user cancels and picks a day,
		// which an address that never answers keeps loading.
		Device.awaitLoaded();
		// Cancelling the Week's loading dialog leaves its already-read values undrawn.
		ShadowDialog.getLatestDialog().cancel();
		Dialog loading;
		// A listening socket with backlog 1 accepts the connection but never replies, so the "1
		// day" request hangs until the socket is closed at the end of this block.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Requests made from here on go to the silent socket instead of the TestApi data.
			System.setProperty("googleapis.url", "http://127.0.0.1:" + silent.getLocalPort());
			span(charts, 1, 2, "1 day").performClick();
			loading = ShadowDialog.getLatestDialog();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(loading.isShowing());
			// The charts still show the ten-day points: the cancelled week was not drawn, and the
			// day has not arrived.
			assertEquals("7:15 6:8 5:6 4:7 3:3 2:2 1:9", points(charts, R.id.chartVisits));
		}
		// Closing the socket ends the pending request, after which the loading dialog goes away.
		Device.idleUntil(() -> !loading.isShowing());
	}

	@Test
	public void closingTheScreenWhileTheChartsLoadDismissesItsDialog() {
		Device.destroyWhileLoading(Charts.class, Reports.tabIntent(Charts.class),
				charts -> ((LinearLayout) charts.findViewById(R.id.chartVisits)).getChildCount() > 0);
	}
}
