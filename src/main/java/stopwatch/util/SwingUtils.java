package stopwatch.util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.net.URI;
import java.text.Format;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

/**
 * This class contains a set of static utility methods for creating
 * and handling Swing objects.
 */
public class SwingUtils {

	public static final boolean IS_OS_LINUX = System.getProperty("os.name").startsWith("Linux");
	public static final boolean IS_OS_WINDOWS = System.getProperty("os.name").startsWith("Windows");

	public static void showWaitCursor(Component component) {
		component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public static void hideWaitCursor(Component component) {
		component.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Opens the URI in the desktop's browser.
	 */
	public static void browseURI(String uri) throws Exception {
		Desktop.getDesktop().browse(new URI(uri));
	}

	public static JScrollPane createScrollPane(Component view) {
		return new JScrollPane(view);
	}

	public static JCheckBox createCheckBox(String text) {
		return new JCheckBox(text);
	}

	public static JFormattedTextField createFormattedTextField(Format format) {
		JFormattedTextField textField = new JFormattedTextField(format);
		textField.setHorizontalAlignment(JFormattedTextField.RIGHT);
		return textField;
	}

	/**
	 * Selects all the text of the component whenever it gains the focus.
	 */
	public static void addSelectAllFocusAdapter(final JTextComponent component) {
		component.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				component.selectAll();
			}
		});
	}
}
