package stopwatch.domain;

/**
 * A period of work on a task, from start to end in milliseconds.
 */
public class Period {

	private long start;
	private long end;
	private Task task;

	public Period(long start, long end) {
		this.start = start;
		this.end = end;
	}

	public long getStart() {
		return start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public long getDuration() {
		return end - start;
	}

	public Task getTask() {
		return task;
	}

	public void setTask(Task task) {
		this.task = task;
	}
}
