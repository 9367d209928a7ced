/*
 * Stand-in for AChartEngine's XYMultipleSeriesRenderer: it keeps the settings the app gives a
 * chart, and nothing draws them.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
	private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<SimpleSeriesRenderer>();
	private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	private String chartTitle = "";
	private String xTitle = "";
	private String yTitle = "";
	private float axisTitleTextSize;
	private float chartTitleTextSize;
	private float labelsTextSize;
	private float legendTextSize;
	private boolean showGrid;
	private boolean showLegend = true;
	private int xLabels;
	private int yLabels;
	private double xAxisMin;
	private double xAxisMax;
	private double yAxisMin;
	private double yAxisMax;
	private int axesColor;
	private int labelsColor;
	private boolean zoomXEnabled = true;
	private boolean zoomYEnabled = true;
	private boolean panXEnabled = true;
	private boolean panYEnabled = true;
	private boolean displayChartValues;
	private boolean applyBackgroundColor;
	private int backgroundColor;
	private int[] margins;
	private int marginsColor;
	private double barSpacing;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	/** The date labels by their x position. */
	public Map<Double, String> getXTextLabels() {
		return xTextLabels;
	}

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public void setAxisTitleTextSize(float size) {
		axisTitleTextSize = size;
	}

	public void setChartTitleTextSize(float size) {
		chartTitleTextSize = size;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public void setLegendTextSize(float size) {
		legendTextSize = size;
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	public void setXLabels(int xLabels) {
		this.xLabels = xLabels;
	}

	public void setYLabels(int yLabels) {
		this.yLabels = yLabels;
	}

	public void setXAxisMin(double min) {
		xAxisMin = min;
	}

	public void setXAxisMax(double max) {
		xAxisMax = max;
	}

	public void setYAxisMin(double min) {
		yAxisMin = min;
	}

	public void setYAxisMax(double max) {
		yAxisMax = max;
	}

	public double getYAxisMax() {
		return yAxisMax;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public void setZoomEnabled(boolean x, boolean y) {
		zoomXEnabled = x;
		zoomYEnabled = y;
	}

	public void setPanEnabled(boolean x, boolean y) {
		panXEnabled = x;
		panYEnabled = y;
	}

	public void setDisplayChartValues(boolean display) {
		displayChartValues = display;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setBarSpacing(double spacing) {
		barSpacing = spacing;
	}
}
