/*
 * Stand-in for AChartEngine's BarChart: only the Type that the app passes on.
 */
package org.achartengine.chart;

public class BarChart {

	public enum Type {
		DEFAULT
	}
}
