package testsupport;

import googleapis.GoogleApisStub;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.rules.ExternalResource;

/**
 * The Google APIs stand-in on a free loopback port, with this test data, and the app's
 * googleapis.url setting pointed at it.
 */
public class TestApi extends ExternalResource {
	public static final String TOKEN = "test-token";

	private GoogleApisStub stub;

	@Override
	protected void before() throws Exception {
		Path data = Files.createTempDirectory("googleapis");
		Files.createDirectories(data.resolve("sessions"));
		Files.createDirectories(data.resolve("pages"));
		Files.writeString(data.resolve("tokens.txt"), TOKEN + "\n");
		Files.writeString(data.resolve("accounts.tsv"), "id\tname\n2001\tShop\n2000\t\n2002\tBlog\n"
				+ "2003\tThree\n2004\tFour\n2005\tFive\n2006\tSix\n");
		Files.writeString(data.resolve("profiles.tsv"), "id\taccountId\tname\tcurrency\ttimezone\n"
				+ "7001\t2001\tshop.example.com\tEUR\tEurope/Amsterdam\n"
				+ "7002\t2002\tblog.example.org\tUSD\tAmerica/New_York\n"
				+ "7003\t2001\tm.shop.example.com\tGBP\tEurope/London\n");
		// Days before today: 0, 1, 2, 3, 4, 6 and 8.
		Files.writeString(data.resolve("sessions").resolve("7001.tsv"),
				"ga:date\tga:keyword\tga:visits\tga:visitors\tga:pageviews\tga:bounces\n"
				+ "-0\tshoes\t10\t9\t30\t2\n"
				+ "-0\tboots\t5\t5\t10\t1\n"
				+ "-1\tshoes\t8\t7\t16\t4\n"
				+ "-2\tsocks\t6\t6\t12\t3\n"
				+ "-3\tshoes\t7\t6\t21\t0\n"
				+ "-4\tboots\t3\t3\t6\t1\n"
				+ "-6\tshoes\t2\t2\t4\t1\n"
				+ "-8\tsandals\t9\t8\t18\t9\n");
		Files.writeString(data.resolve("pages").resolve("shop.example.com.html"),
				"<html><head><title>Shop</title><script src=\"/app.js\"></script></head><body>"
				+ "<img src=\"/a.png\" width=\"10\" height=\"10\"><img src=\"/b.png\"><img src=\"http://img.example.net/c.png\" width=\"5\">"
				+ "</body></html>");
		stub = GoogleApisStub.start(data, 0);
		System.setProperty("googleapis.url", stub.url());
	}

	@Override
	protected void after() {
		System.clearProperty("googleapis.url");
		stub.stop();
	}
}
