/*
 * Starts timing the task selected in the projects tree table. As that table's selection listener
 * it keeps the chosen Task, or null for any other row, and is enabled only while a task is held.
 * Running it stops any running timer through the frame's stop action and adds a new Period to the
 * task and to the timesheet tree table model. It then selects that period's row, makes it the
 * frame's current period, starts the WIP timer, enables stop and disables itself. On Windows it
 * also swaps the tray icon and sets the tray tooltip to client / project / task.
 */
package stopwatch.actions;

import com.jidesoft.grid.TreeTable;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import stopwatch.ApplicationFrame;
import stopwatch.TimesheetTreeTableModel;
import stopwatch.domain.Client;
import stopwatch.domain.Period;
import stopwatch.domain.Project;
import stopwatch.domain.Task;
import stopwatch.icons.IconResources;
import stopwatch.util.GenericExpandableRow;
import stopwatch.util.SwingUtils;

@SuppressWarnings("serial")
public class StartWipTimerAction extends AbstractAction implements ListSelectionListener {
	private ApplicationFrame appFrame;
	private Task selectedTask;

	public StartWipTimerAction(ApplicationFrame appFrame) {
		this.appFrame = appFrame;

		putValue(NAME, Messages.getString("StartWipTimerAction.name"));
		putValue(SHORT_DESCRIPTION, Messages.getString("StartWipTimerAction.description"));
		putValue(SMALL_ICON, IconResources.getIcon("media_play_green_24.png"));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
		setEnabled(false);
	}

	/**
	 * Expects selectedTask to be non-null, which updateEnabled guarantees whenever the action is
	 * enabled.
	 */
	public void actionPerformed(ActionEvent e) {
		// Stop any running timers
		if (appFrame.getStopTimerAction().isEnabled()) {
			// The stop action is invoked directly with a null event so the previous period is
			// closed before a new one begins.
			appFrame.getStopTimerAction().actionPerformed(null);
		}

		// Start new period
		Task task = selectedTask;

		long time = System.currentTimeMillis();
		// Truncates to whole seconds: 1234567890987 ms becomes 1234567890000.
		time = (time / 1000L) * 1000L;
		// Start and end are equal, so the period begins with zero length.
		Period currentPeriod = new Period(time, time);
		task.addPeriod(currentPeriod);

		TreeTable treeTable = appFrame.getTimesheetTreeTable();
		TimesheetTreeTableModel ttModel = appFrame.getTimesheetTreeTableModel();

		// Selection is cleared before the model changes; afterwards the last row the model returns
		// for the new period is selected.
		treeTable.clearSelection();
		ttModel.addPeriod(currentPeriod);

		List<TimesheetTreeTableModel.TreeTableRow> periods = ttModel.getTreeTableRows(currentPeriod);
		// Relies on the model returning at least one row for the period just added, since an empty
		// list would make get(-1) throw.
		appFrame.getTimesheetTreeTable().setSelectedRow(periods.get(periods.size() - 1));
		appFrame.setCurrentPeriod(currentPeriod);

		appFrame.getWipTimer().start();

		appFrame.getStopTimerAction().setEnabled(true);
		setEnabled(false);

		// Update tray icon image and tooltip
		if (SwingUtils.IS_OS_WINDOWS) {
			appFrame.getTrayIcon().setImage(((ImageIcon) IconResources.getIcon("stopwatch_run_16.png")).getImage());

			Client client = task.getProject().getClient();
			Project project = task.getProject();
			appFrame.getTrayIcon().setToolTip(
					client.getName() + " / " + project.getName() + " / " + task.getName());
		}
	}

	public void updateEnabled() {
		if (selectedTask == null) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events fired while the selection is still changing are ignored; only the
		// final selection is handled.
		if (e.getValueIsAdjusting()) {
			return;
		}

		// Reset first so that no selection, or a selected row that is not a Task, leaves the
		// action disabled.
		selectedTask = null;

		int selectedRow = appFrame.getProjectsTreeTable().getSelectedRow();
		if (selectedRow != -1) {
			GenericExpandableRow row = (GenericExpandableRow) appFrame.getProjectsTreeTable().getRowAt(selectedRow);
			if (row.getUserObject() instanceof Task) {
				selectedTask = (Task) row.getUserObject();
			}
		}

		updateEnabled();
	}
}
