/*
 * Round-trips a timesheet through ExportTimesheetTask and LoadTimesheetTask in a temporary folder.
 * It checks that values, inherited settings and the file's exact text survive the trip.
 */
package stopwatch.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stopwatch.domain.Client;
import stopwatch.domain.Period;
import stopwatch.domain.Project;
import stopwatch.domain.Task;
import stopwatch.domain.Timesheet;

public class TimesheetXmlTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void exportedTimesheetLoadsBackEqual() throws Exception {
		Timesheet timesheet = new Timesheet();
		Client client = new Client();
		client.setName("Acme");
		client.setBillable(true);
		client.setHourlyRate(55.5);
		client.setBillingIncrement(6);
		timesheet.addClient(client);
		Project project = new Project();
		project.setName("Site");
		// Overriding billable makes the export write this project's billing attributes. The task
		// below overrides nothing, so it must read back with a null billable.
		project.setBillable(false);
		project.setHourlyRate(10d);
		project.setBillingIncrement(30);
		client.addProject(project);
		Task task = new Task();
		task.setName("Design");
		project.addTask(task);
		// One minute of work: 61000 minus 1000 is 60000 ms.
		task.addPeriod(new Period(1000L, 61000L));
		// A task with no periods checks that an empty task element exports and loads.
		Task idle = new Task();
		idle.setName("Idle");
		project.addTask(idle);

		File file = folder.newFile("data.xml");
		new ExportTimesheetTask(timesheet, file).call();
		Timesheet loaded = new LoadTimesheetTask(file).call();

		Client c = loaded.getClients().get(0);
		assertEquals("", c.getAddress());
		assertEquals(55.5, c.getHourlyRate(), 0);
		Project p = c.projectIterator().next();
		assertEquals(Boolean.FALSE, p.getBillable());
		assertEquals(30, p.getBillingIncrement());
		Task t = p.taskIterator().next();
		assertNull(t.getBillable());
		assertEquals(60000L, t.getWorkTime());

		File again = folder.newFile("again.xml");
		new ExportTimesheetTask(loaded, again).call();
		// Exporting the loaded copy must produce the same text, so nothing is lost or reordered on
		// the way back.
		assertEquals(new String(Files.readAllBytes(file.toPath())), new String(Files.readAllBytes(again.toPath())));
	}

	@Test
	public void missingFileLoadsAnEmptyTimesheet() throws Exception {
		// getRoot gives the folder without creating none.xml, so the file really is absent.
		Timesheet loaded = new LoadTimesheetTask(new File(folder.getRoot(), "none.xml")).call();
		assertTrue(loaded.getClients().isEmpty());
	}
}
