package stopwatch.dialogs;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Shows an exception to the user in an error message dialog.
 */
public class ExceptionDialog {

	/**
	 * The message is the exception's own message, or its class name when it has none.
	 */
	public static void showDialog(Component parent, Exception ex) {
		String message = ex.getMessage() != null ? ex.getMessage() : ex.getClass().getName();
		JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
