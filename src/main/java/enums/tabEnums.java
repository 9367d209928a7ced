package enums;

public class tabEnums {

	/**
	 * Colour themes of the bars and span buttons.
	 */
	public enum tabThemes {
		RED, BLUE, ANDROID, ORANGE, PURPLE, PINK, BROWN, GREEN
	}
}
