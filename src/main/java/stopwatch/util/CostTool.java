package stopwatch.util;

import java.text.DecimalFormat;
import java.util.prefs.Preferences;

import stopwatch.Prefs;

/**
 * This is a tool for formatting costs as Strings.
 */
public class CostTool {

	private Preferences preferences = Preferences.userRoot().node("/stopwatch");

	/**
	 * Formats the cost using the format defined in the user<br>
	 * preferences (e.g., #,##0.00).<br>
	 * @param cost
	 *  The cost.
	 */
	public String format(double cost) {
		String pattern = preferences.get(Prefs.costFormatKey, Prefs.costFormatDefault);
		return format(pattern, cost);
	}

	/**
	 * Formats the cost with a DecimalFormat pattern, so #,##0.00 turns 1234.56 into 1,234.56.
	 * @param pattern
	 *  The format pattern.
	 * @param cost
	 *  The cost.
	 */
	public String format(String pattern, double cost) {
		return new DecimalFormat(pattern).format(cost);
	}
}
