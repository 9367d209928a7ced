/*
 * Checks that GetResultFromJson turns a map of "ga:" column names into one row. A decimal rate
 * keeps only its whole part, so 37.9 gives 37 and 42.5 gives 42, which is truncation and not
 * rounding.
 */
package helpers;

import static org.junit.Assert.assertEquals;

import classes.AnalyticsResultBase;

import java.util.Map;

import org.junit.Test;

public class JsonFactoryTest {

	@Test
	public void decimalRatesKeepTheirWholePartAndTheRow() throws Exception {
		AnalyticsResultBase row = JsonFactory.GetResultFromJson(Map.of("ga:pagePath", "/shoes",
				"ga:exitRate", "37.9", "ga:entranceBounceRate", "42.5"));
		assertEquals("/shoes", row.getPagePath());
		assertEquals(37, row.getExitRate().intValue());
		assertEquals(42, row.getEntranceBounceRate());
	}
}
