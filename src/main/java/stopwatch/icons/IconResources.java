package stopwatch.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads the icons that lie in this package on the class path.
 */
public class IconResources {

	/**
	 * @param name
	 *  The file name of the icon, such as stopwatch_16.png.
	 */
	public static Icon getIcon(String name) {
		return new ImageIcon(IconResources.class.getResource(name));
	}
}
