package stopwatch.eventbus;

import stopwatch.domain.Period;

/**
 * Published when a period has started, changed or stopped.
 */
public class PeriodEvent {

	private Period period;

	public PeriodEvent(Period period) {
		this.period = period;
	}

	public Period getPeriod() {
		return period;
	}
}
