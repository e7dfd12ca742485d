package stopwatch.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.prefs.Preferences;

import stopwatch.Prefs;

/**
 * This is a tool for formatting durations as Strings.
 */
public class DurationTool {
	
	private Preferences preferences = Preferences.userRoot().node("/stopwatch");
	private NumberFormat numberFormat = new DecimalFormat("00");

	/**
	 * Formats the duration using the format defined in the user<br>
	 * preferences (e.g., h:mm:ss).<br>
	 * @param millisecs
	 *  The duration in milliseconds.
	 */
	public String format(long millisecs) {
		String pattern = preferences.get(Prefs.durationFormatKey, Prefs.durationFormatDefault);
		return format(pattern, millisecs);
	}
	
	/**
	 * Formats the duration as h, h:mm or, for any other pattern, h:mm:ss.
	 * @param pattern
	 *  The format pattern.
	 * @param millisecs
	 *  The duration in milliseconds.
	 */
	public String format(String pattern, long millisecs) {
		long secs = millisecs / 1000L;
		long hrs = secs / 3600L;
		secs = secs - (hrs * 3600L);
		long mins = secs / 60L;
		secs = secs - (mins * 60L);
		if (pattern.equals("h")) {
			return String.valueOf(hrs);
		}
		else if (pattern.equals("h:mm")) {
			return String.valueOf(hrs) + ":" + numberFormat.format(mins);
		}
		else {
			return String.valueOf(hrs) +
				":" + numberFormat.format(mins) +
				":" + numberFormat.format(secs);
		}
	}
	
}
