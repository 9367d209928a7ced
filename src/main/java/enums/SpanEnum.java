package enums;

/**
 * The time spans a span button can ask for, counted back from today.
 */
public enum SpanEnum {
	YEAR, QUARTER, MONTH, WEEK, HALFWEEK, DAY
}
