/*
 * Starts the desktop application. main sets macOS menu properties and the wizard style, then
 * builds an Application. The constructor imports saved preferences from an XML file and queues run
 * on the Swing event thread. run applies the look and feel, builds and shows the main frame, and
 * loads the timesheet from the data file if that file exists. Data file paths are worked out from
 * the data folder preference on each call, so a changed folder setting affects later lookups.
 */
package stopwatch;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jidesoft.utils.Lm;
import com.jidesoft.wizard.WizardStyle;

import java.io.File;
import java.io.FileInputStream;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.bushe.swing.event.EventBus;

import stopwatch.dialogs.ExceptionDialog;
import stopwatch.domain.Timesheet;
import stopwatch.eventbus.StatusEvent;
import stopwatch.tasks.LoadTimesheetTask;
import stopwatch.themes.CustomDarkStar;
import stopwatch.themes.CustomLightGray;
import stopwatch.util.SwingUtils;
import stopwatch.util.Worker;

public class Application implements Runnable {

	public static final String version = "2.3.1";
	public static final String appTitle = "Stopwatch";
	public static final String appName = "stopwatch";
	/**
	 * Fixed to the default data folder, not the data.folder preference, because this file is read
	 * before any preferences are imported.
	 */
	public static final String prefsData = Prefs.defaultDataFolder + "/" + "prefs.xml";
	/**
	 * The getters here read this node, which the imported XML can fill.
	 */
	private final static Preferences preferences = Preferences.userRoot().node("/stopwatch");
	
	private ApplicationFrame appFrame;
	
	/**
	 * For example, with no stored data.folder and a home of /home/u, this gives
	 * /home/u/.stopwatch/data.xml on Unix-like systems.
	 */
	public static String getAppDataFilename() {
		String dataFolder = preferences.get(Prefs.dataFolder, Prefs.defaultDataFolder);
		return dataFolder + File.separator + "data.xml";
	}
	
	public static String getLicDataFilename() {
		String dataFolder = preferences.get(Prefs.dataFolder, Prefs.defaultDataFolder);
		return dataFolder + File.separator + "license.dat";
	}
	
	/**
	 * Preferences are imported on the calling thread before run is queued, so run already sees the
	 * stored theme and window visibility.
	 */
	public Application() {
		restorePreferences();
		SwingUtilities.invokeLater(this);
	}
	
	private void restorePreferences() {
		// Failures while creating the folder or importing, such as malformed XML, are swallowed,
		// so startup goes on with whatever preferences are already stored.
		try {
			//check the default data folder exists -- create it if not
			final File defaultDataFolder = new File(Prefs.defaultDataFolder);
			if(!defaultDataFolder.exists()) {
			    defaultDataFolder.mkdirs();
			}

			final File file = new File(prefsData);
			// On a first run there is no prefs file and the defaults apply.
			if (file.exists()) {
			    try (FileInputStream fis = new FileInputStream(prefsData)) {
					Preferences.importPreferences(fis);
				}
			}
		} catch (Exception ex) {
			//ignore
		}
	}
	
	/**
	 * Runs on the event dispatch thread. The look and feel must be set before the frame is built
	 * so that its components use it.
	 */
	public void run() {
	    setLookAndFeel(preferences);

		appFrame = new ApplicationFrame();
		// Defaults to true, so a first run shows the window.
		boolean visible = preferences.getBoolean(Prefs.windowVisibleKey, true);
		appFrame.setVisible(visible);
		//load timesheet data
		File file = new File(Application.getAppDataFilename());
		// With no data file, the frame keeps the timesheet it was built with.
		if(file.exists() == true) {
			SwingUtils.showWaitCursor(appFrame);
			EventBus.publish(new StatusEvent("Loading data"));
			try {
				final Timesheet timesheet = Worker.post(new LoadTimesheetTask(file));
				appFrame.setTimesheet(timesheet);
			} catch (Exception ex) {
				ExceptionDialog.showDialog(appFrame,ex);
			}
			// The catch does not rethrow, so the status is cleared and the cursor restored after
			// both a successful and a failed load.
			EventBus.publish(new StatusEvent(""));
			SwingUtils.hideWaitCursor(appFrame);
		}
	}

    /**
     * Linux and Windows get the Plastic 3D look; other systems get the platform look. Only the
     * light value picks the light theme. The dark value, or any unknown string, gives the dark
     * theme. The theme is set before the look is installed so that the look uses it.
     */
    public static void setLookAndFeel(Preferences prefs) {
        try {
            if(SwingUtils.IS_OS_LINUX || SwingUtils.IS_OS_WINDOWS) {
                final Plastic3DLookAndFeel look = new Plastic3DLookAndFeel();
                final String theme = prefs.get(Prefs.theme,Prefs.themeDefault);
                if(theme.equals(Prefs.themeLight) == true) {
                    PlasticLookAndFeel.setPlasticTheme(new CustomLightGray());
                } else {
                    PlasticLookAndFeel.setPlasticTheme(new CustomDarkStar());
                }
                UIManager.setLookAndFeel(look);
            } else {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
        } catch(Exception ex) {
            //ignore
        }
    }
	
	/**
	 * These system properties are set before any Swing window exists, so the macOS menu bar and
	 * application name take effect.
	 */
	public static void main(String[] args) {
		Lm.verifyLicense("Example Vendor", "Stopwatch", "YOUR_JIDE_LICENSE_KEY");

		System.setProperty("com.apple.mrj.application.apple.menu.about.name", "Stopwatch");
		System.setProperty("apple.laf.useScreenMenuBar", "true");
		WizardStyle.setStyle(0);
		
		new Application();
	}
		
}
