package stopwatch.eventbus;

import stopwatch.domain.Task;

/**
 * Published when a task has been added or changed.
 */
public class TaskEvent {

	private Task task;

	public TaskEvent(Task task) {
		this.task = task;
	}

	public Task getTask() {
		return task;
	}
}
