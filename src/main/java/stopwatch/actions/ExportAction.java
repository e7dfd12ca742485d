/*
 * Saves the current timesheet to an XML file the user picks, and is enabled only while the license
 * file checks as valid. The constructor sets the label, tooltip and mnemonic, runs the license
 * check once and registers with the event bus, so each LicenseEvent runs the check again. When
 * triggered, a file chooser asks for a target and the name gets an .xml suffix if it lacks one.
 * The export task then runs through Worker, with a busy cursor and a status message set before it
 * and cleared after.
 */
package stopwatch.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.annotation.AnnotationProcessor;
import org.bushe.swing.event.annotation.EventSubscriber;

import stopwatch.Application;
import stopwatch.ApplicationFrame;
import stopwatch.dialogs.ExceptionDialog;
import stopwatch.eventbus.LicenseEvent;
import stopwatch.eventbus.StatusEvent;
import stopwatch.tasks.ExportTimesheetTask;
import stopwatch.util.LicenseUtils;
import stopwatch.util.SimpleFilter;
import stopwatch.util.SwingUtils;
import stopwatch.util.Worker;

@SuppressWarnings("serial")
public class ExportAction extends AbstractAction {
	private ApplicationFrame appFrame;
	private JFileChooser fileChooser;

	public ExportAction(ApplicationFrame appFrame) {
		this.appFrame = appFrame;
		putValue(NAME, Messages.getString("ExportAction.name"));
		putValue(SHORT_DESCRIPTION, Messages.getString("ExportAction.description"));
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_E));

		updateEnabled();
		// Subscribes the annotated onEvent method to the EventBus; without this, license changes
		// would never toggle the action's enabled state.
		AnnotationProcessor.process(this);
	}

	private void updateEnabled() {
		setEnabled(LicenseUtils.isValidLicense(new File(Application.getLicDataFilename())));
	}

	@EventSubscriber(eventClass = LicenseEvent.class)
	public void onEvent(LicenseEvent event) {
		updateEnabled();
	}

	public void actionPerformed(ActionEvent e) {
		// The chooser is built on first use and kept, so later exports reopen in the folder used
		// last time.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			fileChooser.setFileFilter(new SimpleFilter((short) 0, ".xml", "Stopwatch data files (*.xml)"));
		}

		int returnValue = fileChooser.showSaveDialog(appFrame);
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();

			// Only an all-lowercase or all-uppercase suffix counts, so "week.Xml" becomes
			// "week.Xml.xml".
			if (!file.getName().endsWith(".xml") && !file.getName().endsWith(".XML")) {
				file = new File(file.getAbsolutePath() + ".xml");
			}

			SwingUtils.showWaitCursor(appFrame);
			EventBus.publish(new StatusEvent("Saving"));

			// An export failure is shown in a dialog, and the status message and cursor are reset
			// below in both cases.
			try {
				Worker.post(new ExportTimesheetTask(appFrame.getTimesheet(), file));
			} catch (Exception ex) {
				ExceptionDialog.showDialog(appFrame, ex);
			}

			EventBus.publish(new StatusEvent(""));
			SwingUtils.hideWaitCursor(appFrame);
		}
	}
}
