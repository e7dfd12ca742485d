/*
 * Presents the periods of a whole timesheet as a two-level tree table: one row for each day, in
 * order, and under it the periods that started on that day, with columns for the task, start,
 * end and duration. Dates and times are formatted with the formats from the preferences each time
 * they are shown. On period events the affected period row and its day row are marked as updated.
 */
package stopwatch;

import com.jidesoft.grid.TreeTableModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.Preferences;

import org.bushe.swing.event.annotation.AnnotationProcessor;
import org.bushe.swing.event.annotation.EventSubscriber;

import stopwatch.domain.Client;
import stopwatch.domain.Period;
import stopwatch.domain.Project;
import stopwatch.domain.Task;
import stopwatch.domain.Timesheet;
import stopwatch.eventbus.PeriodEvent;
import stopwatch.util.GenericExpandableRow;

@SuppressWarnings("serial")
public class TimesheetTreeTableModel extends TreeTableModel {

	public static final int NODE_COL = 0;
	public static final int START_COL = 1;
	public static final int END_COL = 2;
	public static final int DURATION_COL = 3;

	public static final String[] columnNames = new String[4];

	static {
		columnNames[NODE_COL] = Messages.getString("TimesheetTreeTableModel.nodeColumnName");
		columnNames[START_COL] = Messages.getString("TimesheetTreeTableModel.startColumnName");
		columnNames[END_COL] = Messages.getString("TimesheetTreeTableModel.endColumnName");
		columnNames[DURATION_COL] = Messages.getString("TimesheetTreeTableModel.durationColumnName");
	}

	private Preferences preferences = Preferences.userRoot().node("/stopwatch");

	public TimesheetTreeTableModel(Timesheet timesheet) {
		setTimesheet(timesheet);
		AnnotationProcessor.process(this);
	}

	/**
	 * Rebuilds all rows from the periods of every task, sorted by start.
	 */
	public void setTimesheet(Timesheet timesheet) {
		List<Period> periods = new ArrayList<Period>();
		for (Iterator<Client> clients = timesheet.clientIterator(); clients.hasNext();) {
			for (Iterator<Project> projects = clients.next().projectIterator(); projects.hasNext();) {
				for (Iterator<Task> tasks = projects.next().taskIterator(); tasks.hasNext();) {
					for (Iterator<Period> iter = tasks.next().periodIterator(); iter.hasNext();) {
						periods.add(iter.next());
					}
				}
			}
		}
		Collections.sort(periods, new Comparator<Period>() {
			public int compare(Period p1, Period p2) {
				return Long.compare(p1.getStart(), p2.getStart());
			}
		});

		setOriginalRows(new ArrayList<TreeTableRow>());
		for (Period period : periods) {
			addPeriodRow(period);
		}
		refresh();
	}

	/**
	 * A period of a day with no row yet gets a new day row after the others, as a period that has
	 * just started belongs to the latest day.
	 */
	public void addPeriod(Period period) {
		addPeriodRow(period);
		refresh();
	}

	private void addPeriodRow(Period period) {
		Date day = getDay(period);
		TreeTableRow dayRow = getRowForDay(day);
		if (dayRow == null) {
			dayRow = new TreeTableRow(day);
			addRow(dayRow);
		}
		dayRow.addChild(new TreeTableRow(period));
	}

	/**
	 * The path of rows down to the period's row: its day row, then the period row. The list is
	 * empty for a period that has no row.
	 */
	public List<TreeTableRow> getTreeTableRows(Period period) {
		List<TreeTableRow> rows = new ArrayList<TreeTableRow>();
		TreeTableRow dayRow = getRowForDay(getDay(period));
		if (dayRow != null && dayRow.findChild(period) != null) {
			rows.add(dayRow);
			rows.add((TreeTableRow) dayRow.findChild(period));
		}
		return rows;
	}

	private TreeTableRow getRowForDay(Date day) {
		List<TreeTableRow> originalRows = getOriginalRows();
		for (TreeTableRow treeTableRow : originalRows) {
			if (treeTableRow.getUserObject().equals(day)) {
				return treeTableRow;
			}
		}
		return null;
	}

	/**
	 * The local midnight that begins the day on which the period started.
	 */
	private Date getDay(Period period) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(period.getStart());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * A day row shows the date and the total duration of its periods; a period row shows its
	 * task, start and end times and duration.
	 */
	public class TreeTableRow extends GenericExpandableRow {

		public TreeTableRow(Object userObject) {
			super(userObject);
		}

		public Object getValueAt(int column) {
			if (getUserObject() instanceof Date) {
				if (column == NODE_COL) {
					return format(Prefs.dateFormatKey, Prefs.dateFormatDefault, ((Date) getUserObject()).getTime());
				} else if (column == DURATION_COL) {
					long duration = 0;
					for (Object child : getChildren()) {
						duration += ((Period) ((TreeTableRow) child).getUserObject()).getDuration();
					}
					return duration;
				}
			} else if (getUserObject() instanceof Period) {
				Period period = (Period) getUserObject();
				switch (column) {
				case NODE_COL:
					return period.getTask();
				case START_COL:
					return format(Prefs.timeFormatKey, Prefs.timeFormatDefault, period.getStart());
				case END_COL:
					return format(Prefs.timeFormatKey, Prefs.timeFormatDefault, period.getEnd());
				case DURATION_COL:
					return period.getDuration();
				}
			}
			return null;
		}

		private String format(String key, String defaultPattern, long time) {
			return new SimpleDateFormat(preferences.get(key, defaultPattern)).format(new Date(time));
		}
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}

	@EventSubscriber(eventClass = PeriodEvent.class)
	public void onEvent(PeriodEvent event) {
		for (TreeTableRow row : getTreeTableRows(event.getPeriod())) {
			row.rowUpdated();
		}
	}
}
