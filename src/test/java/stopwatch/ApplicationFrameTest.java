package stopwatch;

import static org.junit.Assert.assertTrue;

import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.junit.Test;

import stopwatch.domain.Client;
import stopwatch.domain.Project;
import stopwatch.domain.Task;
import stopwatch.domain.Timesheet;

public class ApplicationFrameTest {

	@Test
	public void startAndStopRecordAPeriodOfTheSelectedTask() throws Exception {
		final Task task = new Task();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Timesheet timesheet = new Timesheet();
				Client client = new Client();
				timesheet.addClient(client);
				Project project = new Project();
				client.addProject(project);
				project.addTask(task);

				Preferences.userRoot().node("/stopwatch").putInt(Prefs.clientsTableSelectedRow, 0);
				ApplicationFrame frame = new ApplicationFrame();
				frame.setTimesheet(timesheet);
				frame.getProjectsTreeTable().setRowSelectionInterval(1, 1);
				assertTrue(frame.getStartTimerAction().isEnabled());

				frame.getStartTimerAction().actionPerformed(null);
				assertTrue(frame.getWipTimer().isRunning());
				frame.getStopTimerAction().actionPerformed(null);

				assertTrue(task.periodIterator().hasNext());
				assertTrue(frame.getStartTimerAction().isEnabled());
				frame.dispose();
			}
		});
	}
}
