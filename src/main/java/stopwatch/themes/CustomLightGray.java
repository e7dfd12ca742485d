package stopwatch.themes;

import com.jgoodies.looks.plastic.theme.LightGray;

/**
 * The light Plastic theme of the application.
 */
public class CustomLightGray extends LightGray {

	public String getName() {
		return "Stopwatch Light";
	}
}
