/*
 * Presents one client's projects and their tasks as a two-level tree table with columns for name,
 * work time, cost and description. All rows are rebuilt from the client whenever it is set. After
 * that, the add and remove methods edit single rows and refresh the table. At construction the
 * model registers with the event bus. On period and task events it marks the affected task row and
 * its project row as updated, so the changed values are redrawn. Rows are found by comparing user
 * objects, the project first and then the task under it.
 */
package stopwatch;

import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.TreeTableModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bushe.swing.event.annotation.AnnotationProcessor;
import org.bushe.swing.event.annotation.EventSubscriber;

import stopwatch.domain.Client;
import stopwatch.domain.Period;
import stopwatch.domain.Project;
import stopwatch.domain.Task;
import stopwatch.eventbus.PeriodEvent;
import stopwatch.eventbus.TaskEvent;
import stopwatch.util.GenericExpandableRow;
import stopwatch.util.ObjectUtils;

public class ProjectsTreeTableModel extends TreeTableModel {

	public static final int NODE_COL = 0;
	public static final int WORK_TIME_COL = 1;
	public static final int COST_COL = 2;
	public static final int DESCRIPTION_COL = 3;
		
	/**
	 * Filled once in the static block from the message bundle. Each index matches its column
	 * constant.
	 */
	public static final String[] columnNames = new String[4];

	static {
		columnNames[NODE_COL] = Messages.getString("ProjectsTreeTableModel.nodeColumnName");
		columnNames[WORK_TIME_COL] = Messages.getString("ProjectsTreeTableModel.workTimeColumnName");
		columnNames[COST_COL] = Messages.getString("ProjectsTreeTableModel.costColumnName");	
		columnNames[DESCRIPTION_COL] = Messages.getString("ProjectsTreeTableModel.descriptionColumnName");
	}
	
	private Client client = null;

	public ProjectsTreeTableModel(Client c) {
		setClient(c);
		// Registers the @EventSubscriber methods below, so from here on the model receives
		// PeriodEvent and TaskEvent.
		AnnotationProcessor.process(this);
	}
	
	public void setClient(Client c) {
		// A null client is replaced by an empty one, so the rebuild and getClient never see null
		// and the table shows no rows.
		if (c == null) {
			c = new Client();
		}
		client = c;
		rebuildTreeTableRows();
	}

	/**
	 * Projects become top-level rows and their tasks become child rows. setOriginalRows replaces
	 * the whole row set at once.
	 */
	private void rebuildTreeTableRows() {
		List<TreeTableRow> rows = new ArrayList<TreeTableRow>();
		
		Iterator<Project> projectIterator = client.projectIterator();
		while(projectIterator.hasNext()) {
			Project project = projectIterator.next();
			TreeTableRow projectRow = new TreeTableRow(project);
			rows.add(projectRow);
			
			Iterator<Task> taskIterator = project.taskIterator();
			while (taskIterator.hasNext()) {
				Task task = taskIterator.next();
				TreeTableRow taskRow = new TreeTableRow(task);
				projectRow.addChild(taskRow);
			}
		}
		
		setOriginalRows(rows);
	}
		
	public Client getClient() {
		return client;
	}

	/**
	 * A value is given only for Project and Task user objects. Any other user object gives null in
	 * every column.
	 */
	public class TreeTableRow extends GenericExpandableRow {

		public TreeTableRow(Object userObject) {
			super(userObject);
		}
		
		/**
		 * For example, column 1 on a task row returns task.getWorkTime(), and a column outside 0
		 * to 3 returns null.
		 */
		public Object getValueAt(int column) {
			if (getUserObject() instanceof Project) {
				Project project = (Project)getUserObject();
				switch(column) {
				case NODE_COL:
					return project;
				case WORK_TIME_COL:
					return project.getWorkTime();
				case COST_COL:
					return project.getCost();
				case DESCRIPTION_COL:
					return project.getDescription();
				default:
					return null;
				}
			} else if (getUserObject() instanceof Task) {
				Task task = (Task)getUserObject();
				switch(column) {
				case NODE_COL:
					return task;
				case WORK_TIME_COL:
					return task.getWorkTime();
				case COST_COL:
					return task.getCost();
				case DESCRIPTION_COL:
					return task.getDescription();
				default:
					return null;
				}
			}
			return null;
		}
	}

	public int getColumnCount() {
		return columnNames.length;
	}
	
	/**
	 * A column outside 0 to 3 throws ArrayIndexOutOfBoundsException.
	 */
	public String getColumnName(int column) {
		return columnNames[column];
	}
	
	/**
	 * Only the project row is added. Tasks the project already holds get no rows until addTask or
	 * a rebuild.
	 */
	public void addProject(Project project) {
		addRow(new TreeTableRow(project));
		refresh();
	}
	
	/**
	 * A project with no row here is ignored.
	 */
	public void removeProject(Project project) {
		TreeTableRow treeTableRow = getRowForProject(project);
		if (treeTableRow != null) {
			removeRow(treeTableRow);
			refresh();
		}
	}
	
	/**
	 * A task whose project has no row here, such as one belonging to another client, is ignored.
	 */
	public void addTask(Task task) {
		Project project = task.getProject();
		TreeTableRow projectRow = getRowForProject(project);
		if(projectRow != null) {
			TreeTableRow taskRow = new TreeTableRow(task);
			projectRow.addChild(taskRow);
			refresh();
		}
	}
	
	public void removeTask(Task task) {
		Project project = task.getProject();
		TreeTableRow projectRow = getRowForProject(project);		
		if(projectRow != null) {
			GenericExpandableRow taskRow = projectRow.findChild(task);
			projectRow.removeChild(taskRow);
			refresh();
		}		
	}
	
	/**
	 * Scans only the top-level rows. It returns null for a project that has no row in this client.
	 */
	public TreeTableRow getRowForProject(Project project) {
		List<TreeTableRow> originalRows = getOriginalRows();
		for(TreeTableRow treeTableRow : originalRows) {
			if (ObjectUtils.equals(treeTableRow.getUserObject(), project)) {
				return treeTableRow;
			}
		}
		return null;
	}
	
	/**
	 * Looks up the project row first, then the task among that row's children.
	 */
	public TreeTableRow getRowForTask(Task task) {
		TreeTableRow projectRow = getRowForProject(task.getProject());
		if (projectRow != null) {
			return (TreeTableRow)projectRow.findChild(task);
		}
		return null;
	}
	
	/**
	 * Walks from the task row up through its parents, stopping before the root, and calls
	 * rowUpdated on each. For a task row this means the task row and then its project row. A null
	 * row ends the walk at once.
	 */
	@EventSubscriber(eventClass=PeriodEvent.class)
	public void onEvent(PeriodEvent event) {
		final Period period = event.getPeriod();
		ExpandableRow row = getRowForTask(period.getTask());
		// the task may belong to a client that is not shown
		while (row != null && row != getRoot()) {
			row.rowUpdated();
			row = (ExpandableRow)row.getParent();
		}
	}
	
	@EventSubscriber(eventClass=TaskEvent.class)
	public void onEvent(TaskEvent event) {
		final Task task = event.getTask();
		ExpandableRow row = getRowForTask(task);
		while (row != null && row != getRoot()) {
			row.rowUpdated();
			row = (ExpandableRow)row.getParent();
		}
	}

}
