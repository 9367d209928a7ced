/*
 * Fills one list row with a description, an HTML subtext, a number label and a horizontal bar
 * whose width is proportional to the row's value, and offers small rounding, summary-bar and
 * screen-width helpers. Each GetListViewWithBarGraph variant first calls SetTheme, which replaces
 * the shared static bar drawable and number background, then scales the value to a pixel width and
 * passes everything to SetContent. SetContent reads those static fields, so SetTheme must run
 * before it. The statics hold only the most recent row's state.
 */
package helpers;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import classes.AnalyticsResultBase;

import com.solvinix.analytix.trial.R;

import enums.tabEnums;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ViewHelper
{
	/**
	 * Background resource for the number label, set by SetTheme and read by SetContent.
	 */
	private static int numberDrawable = 0;
	/**
	 * Bar drawable shared by every call; SetTheme builds a fresh one each time, so one row's
	 * drawable is never reused by the next.
	 */
	static ShapeDrawable topLine = null;
	private static TextView tv_desc;
	private static TextView tv_number;
	private static TextView tv_subText;
	private static ImageView iv_pageviews;

	/**
	 * Shows the value rounded to two places and lets SetContent prefix it with the currency text.
	 */
	public static void GetListViewWithBarGraphForCurrency(View v, double barNumberItem, int adjustedWidth, AnalyticsResultBase arb, double maxValue, String description, String subText,
			double number, tabEnums.tabThemes theme, String currency, int itemHeight)
	{
		SetTheme(theme);

		// Scale the bar width relative to the maximum value
		// Pixels per unit of value: adjustedWidth 300 and maxValue 150 give 2.0, so an item of 75
		// becomes a 150 px bar. A maxValue of 0 makes this infinite; the int cast then gives 0 for
		// a zero item and Integer.MAX_VALUE for a positive one.
		double tempWidth = adjustedWidth / maxValue;

		int itemWidth = (int) (tempWidth * barNumberItem);

		SetContent(v, description, subText, String.valueOf(roundDouble(number)), itemWidth, currency, itemHeight);
	}

	/**
	 * Same path as the currency variant: the width comes from the scaling and the label from
	 * roundDouble.
	 */
	public static void GetListViewWithBarGraphForTime(View v, double barNumberItem, int adjustedWidth, AnalyticsResultBase arb, double maxValue, String description, String subText,
			double number, tabEnums.tabThemes theme, String currency, int itemHeight)
	{
		SetTheme(theme);

		// Scale the bar width relative to the maximum value
		double tempWidth = adjustedWidth / maxValue;

		int itemWidth = (int) (tempWidth * barNumberItem);

		SetContent(v, description, subText, String.valueOf(roundDouble(number)), itemWidth, currency, itemHeight);
	}

	/**
	 * Goes through the decimal text of the double, so 2.675 becomes "2.675" and rounds HALF_UP to
	 * 2.68, and 3.0 becomes 3.00; a null argument gives the text "null", which BigDecimal rejects
	 * with NumberFormatException.
	 */
	public static BigDecimal roundDouble(Double num)
	{
		return new BigDecimal(String.valueOf(num)).setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * Fills the bar with a vertical gradient from y 0 to 66; CLAMP keeps the end color below 66 px
	 * on taller rows. Any theme without a case leaves the paint with no shader. The number
	 * background is shape_blue whatever the theme.
	 */
	private static void SetTheme(tabEnums.tabThemes theme)
	{
		topLine = new ShapeDrawable(new RectShape());
		numberDrawable = R.drawable.shape_blue;

		switch (theme)
		{
		case RED:
			topLine.getPaint().setShader(
					new LinearGradient(0, 0, 0, 66, 0xfffe6a6a, 0xfff54a4a, Shader.TileMode.CLAMP));
			break;
		case BLUE:
			topLine.getPaint().setShader(
					new LinearGradient(0, 0, 0, 66, 0xff88dbfa, 0xff4dcaf8, Shader.TileMode.CLAMP));
			break;
		case ANDROID:
			topLine.getPaint().setShader(
					new LinearGradient(0, 0, 0, 66, 0xffc0e253, 0xffa4c639, Shader.TileMode.CLAMP));
			break;
		case ORANGE:
			topLine.getPaint().setShader(
					new LinearGradient(0, 0, 0, 66, 0xffffca58, 0xffffb413, Shader.TileMode.CLAMP));
			break;
		case PURPLE:
			topLine.getPaint().setShader(
					new LinearGradient(0, 0, 0, 66, 0xffce7df7, 0xffbe4df8, Shader.TileMode.CLAMP));
			break;
		case PINK:
			topLine.getPaint().setShader(
					new LinearGradient(0, 0, 0, 66, 0xffb9d3ee, 0xff9fb6cd, Shader.TileMode.CLAMP));
			break;
		case BROWN:
			topLine.getPaint().setShader(
					new LinearGradient(0, 0, 0, 66, 0xffffcc66, 0xffcc9933, Shader.TileMode.CLAMP));
			break;

		case GREEN:
			topLine.getPaint().setShader(
					new LinearGradient(0, 0, 0, 66, 0xff89e395, 0xff5bc269, Shader.TileMode.CLAMP));
			break;
		default:
			break;
		}
	}

	/**
	 * Integer variant: the label is the raw number and no currency is passed, so no prefix is
	 * added.
	 */
	public static void GetListViewWithBarGraph(View v, int barNumberItem, int adjustedWidth, AnalyticsResultBase arb, double maxValue, String description, String subText, int number,
			tabEnums.tabThemes theme, int itemHeight)
	{
		SetTheme(theme);

		// Scale the bar width relative to the maximum value
		double tempWidth = adjustedWidth / maxValue;

		int itemWidth = (int) (barNumberItem * tempWidth);
		SetContent(v, description, subText, String.valueOf(number), itemWidth, null, itemHeight);
	}

	/**
	 * Each text view is looked up in the row and filled only if present; the bar ImageView and
	 * topLine have no null check, so a row layout without iv_pageview_bar, or a call before any
	 * SetTheme, will fail.
	 */
	public static void SetContent(View v, String description, String subText, String number, int barWidth, String currency, int itemHeight)
	{
		tv_desc = ((TextView) v.findViewById(R.id.tv_description));
		tv_number = ((TextView) v.findViewById(R.id.tv_number));
		tv_subText = ((TextView) v.findViewById(R.id.tv_subtext));
		iv_pageviews = ((ImageView) v.findViewById(R.id.iv_pageview_bar));

		if (tv_desc != null)
			tv_desc.setText(description);

		if (tv_subText != null)
			tv_subText.setText(Html.fromHtml(subText));

		if (tv_number != null)
		{
			String labelText = number;

			// Null or empty currency leaves the bare number; "EUR" with "12.50" gives "EUR 12.50".
			if (currency != null && !currency.equals(""))
			{
				labelText = currency + " " + number;
			}

			tv_number.setText(labelText);
			tv_number.setBackgroundResource(numberDrawable);
		}

		// The intrinsic size is what the ImageView uses to size the bar, so barWidth becomes the
		// visible length.
		topLine.setIntrinsicHeight(itemHeight);
		topLine.setIntrinsicWidth(barWidth);
		iv_pageviews.setImageDrawable(topLine);
	}

	/**
	 * Zero and all negative inputs return 0. "#.##" drops trailing zeros and rounds HALF_EVEN by
	 * default, so 3.14159 gives 3.14 and 2.5 stays 2.5.
	 */
	public static double roundTwoDecimals(double d)
	{
		double dd = 0;
		if (d > 0)
		{
			// The point is written whatever the locale, so that Double.valueOf reads it back.
			DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
			dd = Double.valueOf(twoDForm.format(d));
		}
		
		return dd;
	}

	/**
	 * color is passed to setBackgroundResource, so it must be a resource id, not an ARGB value;
	 * the black shadow has radius 1 and sits 1 px below the text.
	 */
	public static void SetSummaryBar(TextView tv, String content, int color)
	{
		tv.setText(content);
		tv.setBackgroundResource(color);
		tv.setShadowLayer(1, 0, 1, Color.BLACK);
	}

	// Measure the device ScreenWidth
	public static int GetDeviceWidth(WindowManager wm)
	{
		// Width in pixels of the default display.
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

}
