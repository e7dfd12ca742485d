package stopwatch.util;

import java.awt.EventQueue;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.util.concurrent.Callable;

/**
 * Runs a task off the event dispatch thread while that thread goes on
 * dispatching events, and returns the task's result or throws its exception.
 */
public class Worker {

	public static <T> T post(final Callable<T> task) throws Exception {
		if (!EventQueue.isDispatchThread()) {
			return task.call();
		}
		final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
		final Object[] result = new Object[1];
		final Exception[] exception = new Exception[1];
		Thread thread = new Thread() {
			public void run() {
				try {
					result[0] = task.call();
				} catch (Exception ex) {
					exception[0] = ex;
				} finally {
					loop.exit();
				}
			}
		};
		thread.start();
		loop.enter();
		if (exception[0] != null) {
			throw exception[0];
		}
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}
}
