package stopwatch.dialogs;

import com.jgoodies.forms.factories.Borders;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.bushe.swing.event.EventBus;

import stopwatch.Application;
import stopwatch.eventbus.LicenseEvent;
import stopwatch.icons.IconResources;
import stopwatch.util.FileUtils;
import stopwatch.util.LicenseUtils;
import stopwatch.util.SwingUtils;

@SuppressWarnings("serial")
public class AboutDialog extends StandardDialog {
	/**
	 * Created with the dialog so that updateLicenseStatus can fill it after createContentPanel has
	 * placed it in the layout.
	 */
	private JTextArea textArea = new JTextArea();
	private OKAction okAction = new OKAction();

	public AboutDialog(JFrame owner) {
		super(owner, "About", true);

		// Closing through the window frame disposes the dialog, the same way OK does.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// The license text is loaded when the window is first shown, not while the panels are
		// built.
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				updateLicenseStatus();
			}
		});
	}

	public JComponent createBannerPanel() {
		JLabel labelIcon = new JLabel(IconResources.getIcon("stopwatch_128.png"));
		labelIcon.setBorder(Borders.DIALOG_BORDER);

		return labelIcon;
	}

	public ButtonPanel createButtonPanel() {
		ButtonPanel p = new ButtonPanel(SwingConstants.CENTER);

		JButton button = new JButton(okAction);
		p.addButton(button, ButtonPanel.AFFIRMATIVE_BUTTON);
		p.addButton(new JButton(new LicenseAction()), ButtonPanel.OTHER_BUTTON);

		p.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 10));

		// Registering OK as both the default and the cancel action makes Enter and Escape each
		// close the dialog as affirmed.
		setDefaultAction(button.getAction());
		setDefaultCancelAction(button.getAction());
		
		getRootPane().setDefaultButton(button);
		
		return p;
	}

	public JComponent createContentPanel() {
		JPanel p = new JPanel(new BorderLayout(10, 10));
		p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		Calendar cal = Calendar.getInstance();

		StringWriter sw = new StringWriter();
		PrintWriter out = new PrintWriter(sw);
		out.println("<html>");
		out.println("<center><div style='font-family: Dialog; font-size: 11'>");
		out.println("<b>Stopwatch</b><br/>");
		out.println("version " + Application.version + "<br/>");
		out.println("&copy; 2009-" + cal.get(Calendar.YEAR) + " Example Vendor<br/>");
		out.println("<a href='http://www.vendor.example'>www.vendor.example</a>");
		out.println("</div></center>");
		out.println("</html>");

		JTextPane textPane = new JTextPane();
		textPane.setEditable(false);
		textPane.setContentType("text/html");
		textPane.setText(sw.toString());
		// Made non-opaque so the pane shows the panel background instead of its own text
		// background.
		textPane.setOpaque(false);
		textPane.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				try {
					// Only ACTIVATED events open the link, so hover enter and exit events do
					// nothing; any exception while opening it is swallowed.
					if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						SwingUtils.browseURI(e.getURL().toString());
					}
				} catch (Exception ex) {
					// do nothing
				}
			}
		});

		p.add(textPane, BorderLayout.CENTER);

		JPanel p2 = new JPanel(new BorderLayout());

		JLabel labelLicensedTo = new JLabel("This product is licensed to:");
		p2.add(labelLicensedTo, BorderLayout.NORTH);
		p2.add(SwingUtils.createScrollPane(textArea), BorderLayout.CENTER);

		p.add(p2, BorderLayout.SOUTH);

		textArea.setEditable(false);
		textArea.setColumns(30);
		textArea.setRows(5);
		// Word wrapping within 30 columns and 5 rows; the surrounding scroll pane handles longer
		// license text.
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);

		return p;
	}

	private void updateLicenseStatus() {
		File licDataFile = new File(Application.getLicDataFilename());

		if (LicenseUtils.isValidLicense(licDataFile)) {
			// For a valid license the text is the licensee, a blank line, then the signature
			// property labelled as the License ID.
			textArea.setText(LicenseUtils.getProperties().getProperty("licensee") + "\n\n"
					+ "License ID: " + LicenseUtils.getProperties().getProperty("signature"));
		} else {
			textArea.setText("\nThis product is unlicensed. Saving will be disabled until you install a valid license.");
		}

		// Puts the caret at the start so the scroll pane shows the top of the text.
		textArea.setCaretPosition(0);
	}

	class OKAction extends AbstractAction {
		public OKAction() {
			putValue(AbstractAction.NAME, "OK");
		}

		public void actionPerformed(ActionEvent e) {
			// The result is set before dispose so callers that read the dialog result after it
			// closes see it as affirmed.
			setDialogResult(StandardDialog.RESULT_AFFIRMED);
			dispose();
		}
	}

	class LicenseAction extends AbstractAction {
		public LicenseAction() {
			putValue(AbstractAction.NAME, "License...");
		}

		/**
		 * Copies the chosen file to the license file, shows the license status again and tells
		 * the licensed actions to check it.
		 */
		public void actionPerformed(ActionEvent e) {
			JFileChooser fileChooser = new JFileChooser();
			if (fileChooser.showOpenDialog(AboutDialog.this) == JFileChooser.APPROVE_OPTION) {
				try {
					FileUtils.copyFile(fileChooser.getSelectedFile(), new File(Application.getLicDataFilename()));
				} catch (Exception ex) {
					ExceptionDialog.showDialog(AboutDialog.this, ex);
				}
				updateLicenseStatus();
				EventBus.publish(new LicenseEvent());
			}
		}
	}
}
