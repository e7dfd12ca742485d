/*
 * Holds constants for the preference store: the key strings read and written through
 * java.util.prefs, the allowed values for the theme and tray options, and the fallback values
 * passed when a key is absent. Keys and their defaults are paired by naming only, so each caller
 * must pass the matching default itself. The default data folder is built once, when the class
 * loads.
 */
package stopwatch;

import java.io.File;

public class Prefs {

	/**
	 * These are values stored under minimizeToTrayKey, not keys themselves.
	 */
	public static final String minimizeToTrayOnClose = "onClose";
	public static final String minimizeToTrayInsteadOfTaskBar = "insteadOfTaskBar";
	
	/**
	 * These are the values of the theme key. Application compares only against themeLight, so
	 * themeDark and any other value give the dark theme.
	 */
	public static final String themeLight = "light";
	public static final String themeDark = "dark";
	
	public static final String windowVisibleKey = "window.visible"; 
	public static final String windowBoundsKey = "window.bounds";
	public static final String windowStateKey = "window.state";
	public static final String layoutVSplit = "layout.vsplit";
	public static final String layoutHSplit = "layout.hsplit";
	
	public static final String clientsTableSelectedRow = "clientsTable.selectedRow";
	public static final String clientsTablePrefs = "clientsTable.prefs";
	public static final String projectsTreeTablePrefs = "projectsTreeTable.prefs";
	/**
	 * Saved table settings are found by this exact string, so editing it would lose previously
	 * stored settings.
	 */
	public static final String timesheetTreeTablePrefs = "timesheetTreeTableTable.prefs";
	
	public static final String reportTemplateKey = "report.template";
	public static final String reportOutputKey = "report.output";
	public static final String reportIncludeClientsKey = "report.includeClients";
	public static final String reportIncludeProjectsKey = "report.includeProjects";
	public static final String reportIncludeTasksKey = "report.includeTasks";
	public static final String reportIncludePeriodsKey = "report.includePeriods";
	public static final String reportInvoiceNumberKey = "report.invoiceNumber";
	public static final String reportOpenOutputKey = "report.openOutput";

	public static final String dateFormatKey = "option.dateFormat"; 
	public static final String timeFormatKey = "option.timeFormat";
	public static final String durationFormatKey = "option.durationFormat";
	public static final String costFormatKey = "option.costFormat";
	public static final String createBackupKey = "option.createBackup";
	public static final String autoSaveKey = "option.autoSave";
	public static final String idleTimeCheckKey = "option.idleTimeCheck";
	public static final String idleTimeKey = "option.idleTime";
	public static final String minimizeToTrayKey = "option.minimizeToTray";
	
	public static final String theme = "laf.theme";
	
	/**
	 * A path stored under this key replaces defaultDataFolder for data.xml and license.dat, but
	 * not for prefs.xml.
	 */
	public static final String dataFolder = "data.folder";

	/**
	 * Built once from the user.home system property, for example /home/u/.stopwatch.
	 */
	public static final String defaultDataFolder = System.getProperties().getProperty("user.home") + File.separator + ".stopwatch";
	
	/**
	 * Defaults for the layoutVSplit and layoutHSplit keys.
	 */
	public static final double vSplitDefault = 0.5;
	public static final double hSplitDefault = 0.25;
	
	/**
	 * Read as SimpleDateFormat and DecimalFormat patterns. dd/MM/yyyy puts the day first. h:mm:ss
	 * a is 12-hour time with an AM/PM marker. #,##0.00 turns 1234.5 into 1,234.50.
	 */
	public static final String dateFormatDefault = "dd/MM/yyyy";
	public static final String timeFormatDefault = "h:mm:ss a";
	public static final String durationFormatDefault = "h:mm:ss";	
	public static final String costFormatDefault = "#,##0.00";		
	public static final boolean createBackupDefault = true;			
	public static final int autoSaveDefault = 30;
	public static final boolean idleTimeCheckDefault = false;
	public static final int idleTimeDefault = 15;
	/**
	 * These defaults reuse the value constants above, so comparisons against those constants match
	 * them.
	 */
	public static final String minimizeToTrayDefault = Prefs.minimizeToTrayInsteadOfTaskBar;
	public static final String themeDefault = Prefs.themeLight;
	
}
