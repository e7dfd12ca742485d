package stopwatch.themes;

import com.jgoodies.looks.plastic.theme.DarkStar;

/**
 * The dark Plastic theme of the application.
 */
public class CustomDarkStar extends DarkStar {

	public String getName() {
		return "Stopwatch Dark";
	}
}
