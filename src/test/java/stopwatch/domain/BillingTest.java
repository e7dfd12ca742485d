/*
 * Checks how billing settings are inherited from client through project to task, and how cost is
 * rounded per period, on a chain built fresh for each test.
 */
package stopwatch.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BillingTest {

	/**
	 * A task of a project of a client that is billable at 60 an hour in steps of 15 minutes.
	 */
	private Task newTask() {
		Client client = new Client();
		client.setBillable(true);
		client.setHourlyRate(60);
		client.setBillingIncrement(15);
		Project project = new Project();
		client.addProject(project);
		Task task = new Task();
		project.addTask(task);
		return task;
	}

	@Test
	public void settingsAreInheritedTaskToProjectToClient() {
		Task task = newTask();
		Project project = task.getProject();

		assertTrue(task.isBillable());
		assertEquals(60, task.getHourlyRate(), 0);
		assertEquals(15, task.getBillingIncrement());

		// 80d autoboxes to the Double that Project.setHourlyRate takes. The task has no rate of
		// its own, so it now follows the project instead of the client.
		project.setHourlyRate(80d);
		assertEquals(80, task.getHourlyRate(), 0);
		task.setBillable(false);
		assertFalse(task.isBillable());
		assertTrue(project.isBillable());
	}

	@Test
	public void costRoundsEachPeriodUpToTheIncrementAndIsZeroWhenNotBillable() {
		Task task = newTask();
		Project project = task.getProject();
		task.addPeriod(new Period(0, 61 * 60000L));
		task.addPeriod(new Period(0, 15 * 60000L));

		assertEquals(76 * 60000L, project.getWorkTime());
		// 61 minutes bill as 75 and 15 minutes bill as 15, so 90 minutes at 60 an hour cost 90.
		// The work time stays at the unrounded 76 minutes.
		assertEquals(90, project.getCost(), 0.001);

		task.setBillable(false);
		assertEquals(0, project.getCost(), 0);
	}
}
