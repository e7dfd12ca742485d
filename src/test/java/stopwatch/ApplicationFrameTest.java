/*
 * Drives an ApplicationFrame through its timer actions and its save method, building each frame
 * around a single task. The two timer tests run wholly on the event dispatch thread through
 * invokeAndWait. The idle test writes user preferences and removes them again in finally, because
 * Preferences keep their values between runs.
 */
package stopwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stopwatch.domain.Client;
import stopwatch.domain.Period;
import stopwatch.domain.Project;
import stopwatch.domain.Task;
import stopwatch.domain.Timesheet;
import stopwatch.tasks.LoadTimesheetTask;

public class ApplicationFrameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Preferences preferences = Preferences.userRoot().node("/stopwatch");

	/**
	 * A frame showing one client with one project holding the task, the task's row selected.
	 */
	private ApplicationFrame createFrame(Task task) {
		Timesheet timesheet = new Timesheet();
		Client client = new Client();
		client.setName("Acme");
		timesheet.addClient(client);
		Project project = new Project();
		client.addProject(project);
		project.addTask(task);

		preferences.putInt(Prefs.clientsTableSelectedRow, 0);
		ApplicationFrame frame = new ApplicationFrame();
		frame.setTimesheet(timesheet);
		frame.getProjectsTreeTable().setRowSelectionInterval(1, 1);
		return frame;
	}

	@Test
	public void startAndStopRecordAPeriodOfTheSelectedTask() throws Exception {
		final Task task = new Task();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ApplicationFrame frame = createFrame(task);
				assertTrue(frame.getStartTimerAction().isEnabled());

				// The actions are invoked directly with a null event, so they must not depend on
				// the event argument.
				frame.getStartTimerAction().actionPerformed(null);
				assertTrue(frame.getWipTimer().isRunning());
				frame.getStopTimerAction().actionPerformed(null);

				// Stopping must leave a recorded period on the task and the start action enabled
				// again for the next run.
				assertTrue(task.periodIterator().hasNext());
				assertTrue(frame.getStartTimerAction().isEnabled());
				frame.dispose();
			}
		});
	}

	@Test
	public void idleTimeStopsTheTimerAtTheLastActivity() throws Exception {
		preferences.putBoolean(Prefs.idleTimeCheckKey, true);
		preferences.putInt(Prefs.idleTimeKey, 15);
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					ApplicationFrame frame = createFrame(new Task());
					frame.getStartTimerAction().actionPerformed(null);
					Period period = frame.getCurrentPeriod();
					// The time is truncated to whole seconds, so 123456 becomes 123000. The
					// period's end is later compared exactly against a value derived from it.
					long now = (System.currentTimeMillis() / 1000L) * 1000L;
					// The period began 60 minutes ago and the last activity was 20 minutes ago,
					// past the idle limit of 15 set above. One tick should therefore end the
					// period at the last activity rather than now.
					period.setStart(now - 60 * 60000L);
					frame.lastActivityTime = now - 20 * 60000L;

					// Calling the timer's first listener by hand runs one tick at once instead of
					// waiting for the timer to fire.
					frame.getWipTimer().getActionListeners()[0].actionPerformed(null);

					assertFalse(frame.getWipTimer().isRunning());
					assertNull(frame.getCurrentPeriod());
					assertEquals(now - 20 * 60000L, period.getEnd());
					frame.dispose();
				}
			});
		} finally {
			preferences.remove(Prefs.idleTimeCheckKey);
			preferences.remove(Prefs.idleTimeKey);
		}
	}

	@Test
	public void saveBacksUpThePreviousFileAndWritesTheTimesheet() throws Exception {
		final File file = new File(folder.getRoot(), "data.xml");
		final ApplicationFrame[] frame = new ApplicationFrame[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame[0] = createFrame(new Task());
			}
		});
		// The saves run on the test thread, not the event dispatch thread. The second save is
		// expected to leave the first save's content in data.xml.bak.
		frame[0].saveTimesheet(file);
		frame[0].getTimesheet().getClients().get(0).setName("Acme Ltd");
		frame[0].saveTimesheet(file);
		frame[0].dispose();

		assertEquals("Acme Ltd", new LoadTimesheetTask(file).call().getClients().get(0).getName());
		assertEquals("Acme", new LoadTimesheetTask(new File(file.getPath() + ".bak")).call().getClients().get(0).getName());
	}
}
