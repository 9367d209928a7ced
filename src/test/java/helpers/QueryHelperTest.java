/*
 * Checks QueryHelper against the TestApi rule and one local HTTP server. The tests cover query
 * templates built on the googleapis.url system property, and report rows keyed by index and column
 * header. They also cover the null result given when no rows come back or a token is refused, and
 * a feed whose entries are read when it has no items.
 */
package helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;

import org.json.JSONArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import testsupport.AppTestRunner;
import testsupport.TestApi;

@RunWith(AppTestRunner.class)
public class QueryHelperTest {
	@Rule
	public TestApi api = new TestApi();

	private static String keywords(LocalDate start) {
		// The template's placeholders are, in order: profile id, start date, end date and maximum
		// results, here 8.
		return String.format(QueryHelper.ContentQuery.GA_Query_Keywords(), "ga:7001", start, LocalDate.now(), 8);
	}

	@Test
	public void queryTemplatesKeepTheirPartsInOrder() {
		// The expected string pins all four %s placeholders and the fixed dimension, metric,
		// filter and sort parts between them.
		assertEquals(System.getProperty("googleapis.url") + "/analytics/v3/data/ga?ids=%s&dimensions=ga:source,ga:referralPath"
				+ "&metrics=ga:pageviews,ga:timeOnSite,ga:exits&filters=ga:medium==referral&sort=-ga:pageviews"
				+ "&start-date=%s&end-date=%s&max-results=%s", QueryHelper.VisitQuery.GA_Query_Top_Referring());
	}

	@Test
	public void reportRowsAreKeyedByIndexAndHeaderAndNoRowsOrARefusalGiveNull() {
		// Rows are keyed from 0. Each row maps a column header to its cell as a string, so visits
		// read "18" and not a number.
		HashMap<Integer, HashMap<String, String>> rows = QueryHelper.GetJsonArrayV3(
				keywords(LocalDate.now().minusDays(1)), TestApi.TOKEN);
		assertEquals(2, rows.size());
		assertEquals("shoes", rows.get(0).get("ga:keyword"));
		assertEquals("18", rows.get(0).get("ga:visits"));
		assertEquals("boots", rows.get(1).get("ga:keyword"));

		// A range with no data gives null and not an empty map. A refused token also gives null,
		// both for report rows and for the accounts list.
		assertNull(QueryHelper.GetJsonArrayV3(String.format(QueryHelper.ContentQuery.GA_Query_Keywords(), "ga:7001",
				"2001-01-01", "2001-01-31", 8), TestApi.TOKEN));
		assertNull(QueryHelper.GetJsonArrayV3(keywords(LocalDate.now().minusDays(1)), "expired-token"));
		assertNull(QueryHelper.GetJsonArrayForAccounts(System.getProperty("googleapis.url")
				+ "/analytics/v3/management/accounts", "expired-token"));
	}

	@Test
	public void aFeedWithoutItemsGivesItsEntries() throws Exception {
		// Port 0 lets the system pick a free loopback port. The handler serves a feed that has
		// entries and no items.
		HttpServer feed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		feed.createContext("/", exchange -> {
			byte[] body = "{\"feed\":{\"entry\":[{\"id\":\"a\"},{\"id\":\"b\"}]}}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		feed.start();
		try {
			// The returned array must be the feed's entries, in order.
			JSONArray entries = QueryHelper.GetJsonArray("http://127.0.0.1:" + feed.getAddress().getPort() + "/feeds", TestApi.TOKEN);
			assertEquals("b", entries.getJSONObject(1).getString("id"));
		} finally {
			// Stopping the server in finally frees the port even when an assertion fails.
			feed.stop(0);
		}
	}
}
