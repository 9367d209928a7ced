/*
 * Activity that lists analytics results for one item type, with six buttons that choose the time
 * span. onCreate copies the request URL, bar color, titles and currency from the intent into
 * inherited fields, builds a DetailAdapter with them, and adds the buttons to the inherited table.
 * It then defines viewItems, which makes the API call with the corrected query dates, and hands
 * the activity to SetThread with a progress message. Tapping a VISITS row offers to store that
 * row's date as both start and end date in preferences and then opens Intro.
 */
package tabs;

import acts.BaseListActivity;
import acts.Intro;

import adapters.DetailAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableRow;

import classes.AnalyticsResultBase;
import classes.TagInfo;

import com.solvinix.analytix.trial.R;

import enums.ListItemEnum;
import enums.SpanEnum;
import enums.tabEnums;

import java.util.List;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;

public class BaseTab extends BaseListActivity
{
	private ListView lv;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Read before the adapter is built because the adapter is told which content type its rows
		// show.
		final ListItemEnum itemType = (ListItemEnum) this.getIntent().getSerializableExtra("ITEMTYPE");

		ApiUrl = getIntent().getStringExtra("REQUESTURL");
		// Falls back to blue_gray when the intent carries no BARCOLOR.
		barColor = getIntent().getIntExtra("BARCOLOR", R.color.blue_gray);
		topTitle = getIntent().getStringExtra("TOPTITLE");
		sortTitle = getIntent().getStringExtra("SORTER");
		currency = getIntent().getStringExtra("PROFILECURRENCY");

		lv = getListView();
		m_adapter = new DetailAdapter(this, AnalyticsResults, device_width, currency, listItemHeight );
		m_adapter.setListItemContent(itemType);
		setListAdapter(m_adapter);
		PlaceSliderButtonsWithColor(itemType, tabEnums.tabThemes.BLUE);

		viewItems = new Runnable()
		{
			public void run()
			{
				// The corrected dates are fields read when the runnable runs, not when it is
				// created.
				performApiCall(ApiUrl, itemType, correctedStartDateForQuery, correctedEndDateForQuery);
			}
		};

		SetThread(this, "Retrieving data ...");
	}

	/**
	 * Lays out two rows of three buttons; each tag pairs the item type with its span, and none is
	 * marked selected.
	 */
	private void PlaceSliderButtonsWithColor(ListItemEnum itemType, tabEnums.tabThemes color)
	{
		TableRow trFirstRow = new TableRow(this);

		trFirstRow.addView(SetSliderButton("Year", new TagInfo(itemType, SpanEnum.YEAR), false, color));
		trFirstRow.addView(SetSliderButton("Quarter", new TagInfo(itemType, SpanEnum.QUARTER), false, color));
		trFirstRow.addView(SetSliderButton("Month", new TagInfo(itemType, SpanEnum.MONTH), false, color));

		tl.addView(trFirstRow);

		TableRow trSecondRow = new TableRow(this);

		trSecondRow.addView(SetSliderButton("Week", new TagInfo(itemType, SpanEnum.WEEK), false, color));
		trSecondRow.addView(SetSliderButton("3 days", new TagInfo(itemType, SpanEnum.HALFWEEK), false, color));
		trSecondRow.addView(SetSliderButton("1 day", new TagInfo(itemType, SpanEnum.DAY), false, color));

		tl.addView(trSecondRow);
	}

	/**
	 * Only a VISITS row holds a date, so only such a row offers it as the preferred dates.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		if (m_adapter.getListItemContent() == ListItemEnum.VISITS)
			ShowQuestionDialog(m_adapter.getItem(position));
	}

	// Question Dialog
	public void ShowQuestionDialog(AnalyticsResultBase arb)
	{
		// Only the Yes or No buttons close the dialog, since setCancelable(false) ignores back
		// presses.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Change date preference?");

		// Expects a yyyyMMdd text of at least eight digits; a shorter date throws
		// StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
		String date = arb.getDate();

		int year = Integer.parseInt(date.substring(0, 4));
		int month = Integer.parseInt(date.substring(4, 6));
		int day = Integer.parseInt(date.substring(6, 8));

		// "20120305" is shown as "2012-3-5" (ints, no zero padding) and stored as "2012-2-5", with
		// the month reduced by one.
		final String newDateForDialog = String.format("%s-%s-%s", year, month, day);
		final String newDate = String.format("%s-%s-%s", year, month - 1, day);

		builder.setMessage("Do you want to use " + newDateForDialog + " as prefered startdate and enddate? \nYou will be redirected to the startscreen.").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						// commit writes synchronously, so the new dates are saved before Intro
						// starts.
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("date_start", newDate);
						editor.putString("date_end", newDate);
						// Also sets ignore_today to true with the chosen dates.
						editor.putBoolean("ignore_today", true);
						editor.commit();

						Intent intent = new Intent(BaseTab.this, Intro.class);
						intent.putExtra("MESSAGEID", "ChangedDates");
						intent.putExtra("NEWDATE", newDateForDialog);
						startActivity(intent);
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.cancel();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Pairs titles[i] with values.get(i), one category series per title, so values needs at least
	 * as many entries as titles.
	 */
	private XYMultipleSeriesDataset buildBarDataset(String[] titles, List<double[]> values)
	{
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		int length = titles.length;

		for (int i = 0; i < length; i++)
		{
			CategorySeries series = new CategorySeries(titles[i]);
			double[] v = values.get(i);
			int seriesLength = v.length;

			for (int k = 0; k < seriesLength; k++)
			{
				series.add(v[k]);
			}
			dataset.addSeries(series.toXYSeries());
		}

		return dataset;
	}

	/**
	 * Each theme case inflates its own button layout with no parent.
	 */
	private Button SetSliderButton(String text, TagInfo tagInfo, boolean isSelected, tabEnums.tabThemes theme)
	{
		Button btn = null;

		switch (theme)
		{
		case BLUE:
			btn = (Button) getLayoutInflater().inflate(R.layout.dimension_button_template, null);
			break;
		case ORANGE:
			btn = (Button) getLayoutInflater().inflate(R.layout.dimension_button_template_orange, null);
			break;
		case ANDROID:
			btn = (Button) getLayoutInflater().inflate(R.layout.dimension_button_template_android, null);
			break;
		case GREEN:
			btn = (Button) getLayoutInflater().inflate(R.layout.dimension_button_template_green, null);
			break;
		case PINK:
			btn = (Button) getLayoutInflater().inflate(R.layout.dimension_button_template_pink, null);
			break;
		case PURPLE:
			btn = (Button) getLayoutInflater().inflate(R.layout.dimension_button_template_purple, null);
			break;
		case BROWN:
			btn = (Button) getLayoutInflater().inflate(R.layout.dimension_button_template_brown, null);
			break;
		default:
			break;
		}

		btn.setText(text);
		btn.setTag(tagInfo);

		// A selected button is also made unclickable, so the current span cannot be picked again.
		if (isSelected)
		{
			btn.setSelected(true);
			btn.setClickable(false);
		}

		return btn;
	}
}
