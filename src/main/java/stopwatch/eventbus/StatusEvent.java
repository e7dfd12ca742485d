package stopwatch.eventbus;

/**
 * Published to set the text of the status bar; an empty text clears it.
 */
public class StatusEvent {

	private String status;

	public StatusEvent(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
