/*
 * The main window. On the left a table lists the timesheet's clients; selecting one shows its
 * projects and tasks in the projects tree table at the top right, and below it the timesheet tree
 * table shows every period by day. Menus and a toolbar carry the actions: new and edit client,
 * project and task through their dialogs, start and stop the WIP timer, export, options, about and
 * exit. While the timer runs, it moves the current period's end to now every second and publishes
 * a PeriodEvent, so work times and costs update live. A status bar shows StatusEvent texts. The
 * window's bounds, state, split layout and selected client are restored from the preferences and
 * saved to them, and exported to the prefs file, on exit. With a valid licence the timesheet is
 * saved to the data file on exit and every autosave interval. With the idle check on, the timer
 * stops once the idle time passes without keyboard or mouse activity. On Windows the window can
 * hide in the tray on close or instead of the task bar.
 */
package stopwatch;

import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TreeTable;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Objects;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.annotation.AnnotationProcessor;
import org.bushe.swing.event.annotation.EventSubscriber;

import stopwatch.actions.ExportAction;
import stopwatch.actions.StartWipTimerAction;
import stopwatch.actions.StopWipTimerAction;
import stopwatch.dialogs.AboutDialog;
import stopwatch.dialogs.ClientDialog;
import stopwatch.dialogs.ExceptionDialog;
import stopwatch.dialogs.OptionsDialog;
import stopwatch.dialogs.ProjectDialog;
import stopwatch.dialogs.TaskDialog;
import stopwatch.domain.Client;
import stopwatch.domain.Period;
import stopwatch.domain.Project;
import stopwatch.domain.Task;
import stopwatch.domain.Timesheet;
import stopwatch.eventbus.PeriodEvent;
import stopwatch.eventbus.StatusEvent;
import stopwatch.eventbus.TaskEvent;
import stopwatch.icons.IconResources;
import stopwatch.tasks.ExportTimesheetTask;
import stopwatch.util.CostTool;
import stopwatch.util.DurationTool;
import stopwatch.util.FileUtils;
import stopwatch.util.GenericExpandableRow;
import stopwatch.util.JideUtils;
import stopwatch.util.LicenseUtils;
import stopwatch.util.SwingUtils;
import stopwatch.util.Worker;

@SuppressWarnings("serial")
public class ApplicationFrame extends JFrame {

	private Preferences preferences = Preferences.userRoot().node("/stopwatch");

	private Timesheet timesheet = new Timesheet();
	private Period currentPeriod;

	private ClientsTableModel clientsTableModel = new ClientsTableModel();
	private SortableTable clientsTable = JideUtils.createTable(clientsTableModel);
	private ProjectsTreeTableModel projectsTreeTableModel = new ProjectsTreeTableModel(null);
	private TreeTable projectsTreeTable = JideUtils.createTreeTable(projectsTreeTableModel);
	private TimesheetTreeTableModel timesheetTreeTableModel = new TimesheetTreeTableModel(timesheet);
	private TreeTable timesheetTreeTable = JideUtils.createTreeTable(timesheetTreeTableModel);
	private JSplitPane vSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, SwingUtils.createScrollPane(projectsTreeTable),
			SwingUtils.createScrollPane(timesheetTreeTable));
	private JSplitPane hSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, SwingUtils.createScrollPane(clientsTable), vSplitPane);
	private JLabel statusLabel = new JLabel(" ");
	private TrayIcon trayIcon;

	/**
	 * The time of the last key or mouse event in the program, or of the last pointer move.
	 */
	long lastActivityTime = System.currentTimeMillis();
	private Point pointerLocation = getPointerLocation();

	/**
	 * Moves the current period's end to now, truncated to whole seconds, once a second, then
	 * checks for idle time.
	 */
	private Timer wipTimer = new Timer(1000, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (currentPeriod != null) {
				currentPeriod.setEnd((System.currentTimeMillis() / 1000L) * 1000L);
				EventBus.publish(new PeriodEvent(currentPeriod));
				checkIdleTime();
			}
		}
	});

	private Timer autoSaveTimer = new Timer(0, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			save();
		}
	});

	private StartWipTimerAction startTimerAction = new StartWipTimerAction(this);
	private StopWipTimerAction stopTimerAction = new StopWipTimerAction(this);
	private Action newClientAction = new NewClientAction();
	private Action editClientAction = new EditClientAction();
	private Action newProjectAction = new NewProjectAction();
	private Action editProjectAction = new EditProjectAction();
	private Action newTaskAction = new NewTaskAction();
	private Action editTaskAction = new EditTaskAction();

	public ApplicationFrame() {
		super(Application.appTitle);
		setIconImage(((ImageIcon) IconResources.getIcon("stopwatch_16.png")).getImage());
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		JMenuBar menuBar = JideUtils.createMenuBar();
		JMenu fileMenu = new JMenu(Messages.getString("ApplicationFrame.fileMenu"));
		fileMenu.add(new ExportAction(this));
		fileMenu.add(new OptionsAction());
		fileMenu.addSeparator();
		fileMenu.add(new ExitAction());
		menuBar.add(fileMenu);
		JMenu timesheetMenu = new JMenu(Messages.getString("ApplicationFrame.timesheetMenu"));
		timesheetMenu.add(newClientAction);
		timesheetMenu.add(editClientAction);
		timesheetMenu.addSeparator();
		timesheetMenu.add(newProjectAction);
		timesheetMenu.add(editProjectAction);
		timesheetMenu.addSeparator();
		timesheetMenu.add(newTaskAction);
		timesheetMenu.add(editTaskAction);
		timesheetMenu.addSeparator();
		timesheetMenu.add(startTimerAction);
		timesheetMenu.add(stopTimerAction);
		menuBar.add(timesheetMenu);
		JMenu helpMenu = new JMenu(Messages.getString("ApplicationFrame.helpMenu"));
		helpMenu.add(new AboutAction());
		menuBar.add(helpMenu);
		setJMenuBar(menuBar);

		JToolBar toolBar = JideUtils.createToolBar();
		toolBar.add(JideUtils.createToolBarButton(startTimerAction));
		toolBar.add(JideUtils.createToolBarButton(stopTimerAction));
		getContentPane().add(toolBar, BorderLayout.NORTH);

		DefaultTableCellRenderer valueRenderer = new ValueRenderer();
		projectsTreeTable.setDefaultRenderer(Object.class, valueRenderer);
		timesheetTreeTable.setDefaultRenderer(Object.class, valueRenderer);
		clientsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		projectsTreeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		clientsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					projectsTreeTableModel.setClient(getSelectedClient());
					updateActions();
				}
			}
		});
		projectsTreeTable.getSelectionModel().addListSelectionListener(startTimerAction);
		projectsTreeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				updateActions();
			}
		});
		hSplitPane.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
		getContentPane().add(hSplitPane, BorderLayout.CENTER);

		statusLabel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		getContentPane().add(statusLabel, BorderLayout.SOUTH);

		if (SystemTray.isSupported()) {
			trayIcon = new TrayIcon(getIconImage(), Application.appTitle);
			trayIcon.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(true);
					setExtendedState(NORMAL);
				}
			});
			try {
				SystemTray.getSystemTray().add(trayIcon);
			} catch (Exception ex) {
				// the window works without a tray icon
			}
		}

		String[] bounds = preferences.get(Prefs.windowBoundsKey, "").split(",");
		if (bounds.length == 4) {
			setBounds(new Rectangle(Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1]), Integer.parseInt(bounds[2]),
					Integer.parseInt(bounds[3])));
		} else {
			setSize(800, 600);
			setLocationRelativeTo(null);
		}
		setExtendedState(preferences.getInt(Prefs.windowStateKey, NORMAL));

		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				// Proportional divider locations take effect only once the panes have a size.
				hSplitPane.setDividerLocation(preferences.getDouble(Prefs.layoutHSplit, Prefs.hSplitDefault));
				vSplitPane.setDividerLocation(preferences.getDouble(Prefs.layoutVSplit, Prefs.vSplitDefault));
			}

			public void windowClosing(WindowEvent e) {
				if (isMinimizingToTray(Prefs.minimizeToTrayOnClose)) {
					setVisible(false);
				} else {
					exit();
				}
			}

			public void windowIconified(WindowEvent e) {
				if (isMinimizingToTray(Prefs.minimizeToTrayInsteadOfTaskBar)) {
					setVisible(false);
				}
			}
		});
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
			public void eventDispatched(AWTEvent event) {
				lastActivityTime = System.currentTimeMillis();
			}
		}, AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
				| AWTEvent.MOUSE_WHEEL_EVENT_MASK);
		updateAutoSaveTimer();

		setTimesheet(timesheet);
		AnnotationProcessor.process(this);
	}

	/**
	 * Shows the timesheet in all tables and selects the client row saved on the last exit.
	 */
	public void setTimesheet(Timesheet timesheet) {
		this.timesheet = timesheet;
		clientsTableModel.fireTableDataChanged();
		timesheetTreeTableModel.setTimesheet(timesheet);
		int selectedRow = preferences.getInt(Prefs.clientsTableSelectedRow, 0);
		if (selectedRow >= 0 && selectedRow < clientsTable.getRowCount()) {
			clientsTable.setRowSelectionInterval(selectedRow, selectedRow);
		}
		updateActions();
	}

	public Timesheet getTimesheet() {
		return timesheet;
	}

	public TreeTable getProjectsTreeTable() {
		return projectsTreeTable;
	}

	public TreeTable getTimesheetTreeTable() {
		return timesheetTreeTable;
	}

	public TimesheetTreeTableModel getTimesheetTreeTableModel() {
		return timesheetTreeTableModel;
	}

	public Timer getWipTimer() {
		return wipTimer;
	}

	public Period getCurrentPeriod() {
		return currentPeriod;
	}

	public void setCurrentPeriod(Period currentPeriod) {
		this.currentPeriod = currentPeriod;
	}

	public StartWipTimerAction getStartTimerAction() {
		return startTimerAction;
	}

	public StopWipTimerAction getStopTimerAction() {
		return stopTimerAction;
	}

	/**
	 * Null where the system has no tray.
	 */
	public TrayIcon getTrayIcon() {
		return trayIcon;
	}

	/**
	 * Applies the theme and the formats from the preferences to the open window.
	 */
	public void updateWithPreferences() {
		Application.setLookAndFeel(preferences);
		SwingUtilities.updateComponentTreeUI(this);
		repaint();
		updateAutoSaveTimer();
	}

	/**
	 * Runs the autosave timer every autosave interval of seconds; an interval of 0 stops it.
	 */
	private void updateAutoSaveTimer() {
		int delay = preferences.getInt(Prefs.autoSaveKey, Prefs.autoSaveDefault) * 1000;
		autoSaveTimer.stop();
		if (delay > 0) {
			autoSaveTimer.setInitialDelay(delay);
			autoSaveTimer.setDelay(delay);
			autoSaveTimer.start();
		}
	}

	/**
	 * Saves the timesheet to the data file, only while the licence file checks as valid.
	 */
	private void save() {
		if (LicenseUtils.isValidLicense(new File(Application.getLicDataFilename()))) {
			SwingUtils.showWaitCursor(this);
			EventBus.publish(new StatusEvent("Saving"));
			try {
				saveTimesheet(new File(Application.getAppDataFilename()));
			} catch (Exception ex) {
				ExceptionDialog.showDialog(this, ex);
			}
			EventBus.publish(new StatusEvent(""));
			SwingUtils.hideWaitCursor(this);
		}
	}

	/**
	 * With the backup option on, first copies an existing file to the same name with .bak added.
	 */
	void saveTimesheet(File file) throws Exception {
		if (file.exists() && preferences.getBoolean(Prefs.createBackupKey, Prefs.createBackupDefault)) {
			FileUtils.copyFile(file, new File(file.getPath() + ".bak"));
		}
		Worker.post(new ExportTimesheetTask(timesheet, file));
	}

	private Point getPointerLocation() {
		PointerInfo pointerInfo = MouseInfo.getPointerInfo();
		return pointerInfo == null ? null : pointerInfo.getLocation();
	}

	/**
	 * Counts a pointer move as activity. With the idle check on, once the idle time passes without
	 * activity, stops the timer and ends the period at the last activity, so idle time is not
	 * billed.
	 */
	private void checkIdleTime() {
		Point location = getPointerLocation();
		if (!Objects.equals(location, pointerLocation)) {
			pointerLocation = location;
			lastActivityTime = System.currentTimeMillis();
		}
		if (preferences.getBoolean(Prefs.idleTimeCheckKey, Prefs.idleTimeCheckDefault)
				&& System.currentTimeMillis() - lastActivityTime >= preferences.getInt(Prefs.idleTimeKey,
						Prefs.idleTimeDefault) * 60000L) {
			Period period = currentPeriod;
			stopTimerAction.actionPerformed(null);
			period.setEnd(Math.max(period.getStart(), (lastActivityTime / 1000L) * 1000L));
			EventBus.publish(new PeriodEvent(period));
		}
	}

	/**
	 * True on Windows, where the tray choices are offered, if the tray icon was added and the
	 * given choice is set.
	 */
	private boolean isMinimizingToTray(String choice) {
		return SwingUtils.IS_OS_WINDOWS && trayIcon != null
				&& Arrays.asList(SystemTray.getSystemTray().getTrayIcons()).contains(trayIcon)
				&& preferences.get(Prefs.minimizeToTrayKey, Prefs.minimizeToTrayDefault).equals(choice);
	}

	@EventSubscriber(eventClass = StatusEvent.class)
	public void onEvent(StatusEvent event) {
		statusLabel.setText(event.getStatus().length() == 0 ? " " : event.getStatus());
	}

	private Client getSelectedClient() {
		int row = clientsTable.getSelectedRow();
		return row == -1 ? null : timesheet.getClients().get(clientsTable.convertRowIndexToModel(row));
	}

	/**
	 * The project or task of the selected projects tree table row, or null.
	 */
	private Object getSelectedNode() {
		int row = projectsTreeTable.getSelectedRow();
		return row == -1 ? null : ((GenericExpandableRow) projectsTreeTable.getRowAt(row)).getUserObject();
	}

	/**
	 * The selected project, or the project of the selected task.
	 */
	private Project getSelectedProject() {
		Object node = getSelectedNode();
		return node instanceof Task ? ((Task) node).getProject() : (Project) node;
	}

	private void updateActions() {
		editClientAction.setEnabled(getSelectedClient() != null);
		newProjectAction.setEnabled(getSelectedClient() != null);
		editProjectAction.setEnabled(getSelectedNode() instanceof Project);
		newTaskAction.setEnabled(getSelectedProject() != null);
		editTaskAction.setEnabled(getSelectedNode() instanceof Task);
	}

	/**
	 * Saves the timesheet, saves the window layout to the preferences, exports them to the
	 * prefs file that the next start imports, and ends the program.
	 */
	private void exit() {
		save();
		try {
			preferences.putInt(Prefs.windowStateKey, getExtendedState() & MAXIMIZED_BOTH);
			Rectangle r = getBounds();
			preferences.put(Prefs.windowBoundsKey, r.x + "," + r.y + "," + r.width + "," + r.height);
			preferences.putDouble(Prefs.layoutHSplit, (double) hSplitPane.getDividerLocation()
					/ (hSplitPane.getWidth() - hSplitPane.getDividerSize()));
			preferences.putDouble(Prefs.layoutVSplit, (double) vSplitPane.getDividerLocation()
					/ (vSplitPane.getHeight() - vSplitPane.getDividerSize()));
			int selectedRow = clientsTable.getSelectedRow();
			preferences.putInt(Prefs.clientsTableSelectedRow,
					selectedRow == -1 ? -1 : clientsTable.convertRowIndexToModel(selectedRow));
			preferences.flush();
			FileOutputStream fos = new FileOutputStream(Application.prefsData);
			preferences.exportNode(fos);
			fos.close();
		} catch (Exception ex) {
			ExceptionDialog.showDialog(this, ex);
		}
		dispose();
		System.exit(0);
	}

	/**
	 * The one column of the clients table: the client names.
	 */
	class ClientsTableModel extends AbstractTableModel {
		public int getRowCount() {
			return timesheet.getClients().size();
		}

		public int getColumnCount() {
			return 1;
		}

		public String getColumnName(int column) {
			return Messages.getString("ApplicationFrame.clientColumnName");
		}

		public Object getValueAt(int row, int column) {
			return timesheet.getClients().get(row);
		}
	}

	/**
	 * Shows work times (Long) and costs (Double) right-aligned in the formats from the
	 * preferences.
	 */
	class ValueRenderer extends DefaultTableCellRenderer {
		private DurationTool durationTool = new DurationTool();
		private CostTool costTool = new CostTool();

		protected void setValue(Object value) {
			setHorizontalAlignment(value instanceof Number ? RIGHT : LEFT);
			if (value instanceof Long) {
				setText(durationTool.format((Long) value));
			} else if (value instanceof Double) {
				setText(costTool.format((Double) value));
			} else {
				super.setValue(value);
			}
		}
	}

	class NewClientAction extends AbstractAction {
		public NewClientAction() {
			putValue(NAME, Messages.getString("ApplicationFrame.newClientActionName"));
		}

		public void actionPerformed(ActionEvent e) {
			Client client = new Client();
			ClientDialog dialog = new ClientDialog(ApplicationFrame.this, Messages.getString("ApplicationFrame.newClientTitle"),
					Messages.getString("ApplicationFrame.newClientSubTitle"), timesheet);
			dialog.setClient(client);
			dialog.setVisible(true);
			if (dialog.getDialogResult() == StandardDialog.RESULT_AFFIRMED) {
				timesheet.addClient(client);
				clientsTableModel.fireTableDataChanged();
				int row = clientsTable.convertRowIndexToView(timesheet.getClients().size() - 1);
				clientsTable.setRowSelectionInterval(row, row);
			}
		}
	}

	class EditClientAction extends AbstractAction {
		public EditClientAction() {
			putValue(NAME, Messages.getString("ApplicationFrame.editClientActionName"));
		}

		public void actionPerformed(ActionEvent e) {
			ClientDialog dialog = new ClientDialog(ApplicationFrame.this, Messages.getString("ApplicationFrame.editClientTitle"),
					Messages.getString("ApplicationFrame.editClientSubTitle"), timesheet);
			dialog.setClient(getSelectedClient());
			dialog.setVisible(true);
			if (dialog.getDialogResult() == StandardDialog.RESULT_AFFIRMED) {
				// the client's rates may change the costs of its projects and tasks
				repaint();
			}
		}
	}

	class NewProjectAction extends AbstractAction {
		public NewProjectAction() {
			putValue(NAME, Messages.getString("ApplicationFrame.newProjectActionName"));
		}

		public void actionPerformed(ActionEvent e) {
			Client client = getSelectedClient();
			Project project = new Project();
			ProjectDialog dialog = new ProjectDialog(ApplicationFrame.this, Messages.getString("ApplicationFrame.newProjectTitle"),
					Messages.getString("ApplicationFrame.newProjectSubTitle"), client);
			dialog.setProject(project);
			dialog.setVisible(true);
			if (dialog.getDialogResult() == StandardDialog.RESULT_AFFIRMED) {
				client.addProject(project);
				projectsTreeTableModel.addProject(project);
				projectsTreeTable.setSelectedRow(projectsTreeTableModel.getRowForProject(project));
			}
		}
	}

	class EditProjectAction extends AbstractAction {
		public EditProjectAction() {
			putValue(NAME, Messages.getString("ApplicationFrame.editProjectActionName"));
		}

		public void actionPerformed(ActionEvent e) {
			Project project = (Project) getSelectedNode();
			ProjectDialog dialog = new ProjectDialog(ApplicationFrame.this, Messages.getString("ApplicationFrame.editProjectTitle"),
					Messages.getString("ApplicationFrame.editProjectSubTitle"), project.getClient());
			dialog.setProject(project);
			dialog.setVisible(true);
			if (dialog.getDialogResult() == StandardDialog.RESULT_AFFIRMED) {
				repaint();
			}
		}
	}

	class NewTaskAction extends AbstractAction {
		public NewTaskAction() {
			putValue(NAME, Messages.getString("ApplicationFrame.newTaskActionName"));
		}

		public void actionPerformed(ActionEvent e) {
			Project project = getSelectedProject();
			Task task = new Task();
			TaskDialog dialog = new TaskDialog(ApplicationFrame.this, Messages.getString("ApplicationFrame.newTaskTitle"),
					Messages.getString("ApplicationFrame.newTaskSubTitle"), project);
			dialog.setTask(task);
			dialog.setVisible(true);
			if (dialog.getDialogResult() == StandardDialog.RESULT_AFFIRMED) {
				project.addTask(task);
				projectsTreeTableModel.addTask(task);
				EventBus.publish(new TaskEvent(task));
				projectsTreeTable.setSelectedRow(projectsTreeTableModel.getRowForTask(task));
			}
		}
	}

	class EditTaskAction extends AbstractAction {
		public EditTaskAction() {
			putValue(NAME, Messages.getString("ApplicationFrame.editTaskActionName"));
		}

		public void actionPerformed(ActionEvent e) {
			Task task = (Task) getSelectedNode();
			TaskDialog dialog = new TaskDialog(ApplicationFrame.this, Messages.getString("ApplicationFrame.editTaskTitle"),
					Messages.getString("ApplicationFrame.editTaskSubTitle"), task.getProject());
			dialog.setTask(task);
			dialog.setVisible(true);
			if (dialog.getDialogResult() == StandardDialog.RESULT_AFFIRMED) {
				EventBus.publish(new TaskEvent(task));
				repaint();
			}
		}
	}

	class OptionsAction extends AbstractAction {
		public OptionsAction() {
			putValue(NAME, Messages.getString("ApplicationFrame.optionsActionName"));
		}

		public void actionPerformed(ActionEvent e) {
			new OptionsDialog(ApplicationFrame.this).setVisible(true);
		}
	}

	class AboutAction extends AbstractAction {
		public AboutAction() {
			putValue(NAME, Messages.getString("ApplicationFrame.aboutActionName"));
		}

		public void actionPerformed(ActionEvent e) {
			AboutDialog dialog = new AboutDialog(ApplicationFrame.this);
			dialog.pack();
			dialog.setLocationRelativeTo(ApplicationFrame.this);
			dialog.setVisible(true);
		}
	}

	class ExitAction extends AbstractAction {
		public ExitAction() {
			putValue(NAME, Messages.getString("ApplicationFrame.exitActionName"));
		}

		public void actionPerformed(ActionEvent e) {
			exit();
		}
	}
}
