package stopwatch.actions;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives the texts of this package from its messages.properties.
 */
public class Messages {
	private static final String BUNDLE_NAME = "stopwatch.actions.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * A key with no text gives the key between exclamation marks, such as !Some.key!.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
