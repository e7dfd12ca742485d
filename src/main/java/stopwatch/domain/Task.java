package stopwatch.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A task of a project, with its periods of work. A billing setting left null is taken from the
 * project, and through it from the client.
 */
public class Task {

	private String name = "";
	private String description = "";
	private Boolean billable;
	private Double hourlyRate;
	private Integer billingIncrement;
	private Project project;
	private List<Period> periods = new ArrayList<Period>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The task's own setting, null when it follows the project.
	 */
	public Boolean getBillable() {
		return billable;
	}

	public boolean isBillable() {
		return billable != null ? billable : project.isBillable();
	}

	public void setBillable(Boolean billable) {
		this.billable = billable;
	}

	public double getHourlyRate() {
		return hourlyRate != null ? hourlyRate : project.getHourlyRate();
	}

	public void setHourlyRate(Double hourlyRate) {
		this.hourlyRate = hourlyRate;
	}

	public int getBillingIncrement() {
		return billingIncrement != null ? billingIncrement : project.getBillingIncrement();
	}

	public void setBillingIncrement(Integer billingIncrement) {
		this.billingIncrement = billingIncrement;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public void addPeriod(Period period) {
		period.setTask(this);
		periods.add(period);
	}

	public Iterator<Period> periodIterator() {
		return periods.iterator();
	}

	public long getWorkTime() {
		long workTime = 0;
		for (Period period : periods) {
			workTime += period.getDuration();
		}
		return workTime;
	}

	/**
	 * Each period's time is rounded up to a whole number of billing increments (minutes) and
	 * charged at the hourly rate. For example, 61 minutes at an increment of 15 bill 75 minutes.
	 */
	public double getCost() {
		if (!isBillable()) {
			return 0;
		}
		long increment = getBillingIncrement() * 60000L;
		long billedTime = 0;
		for (Period period : periods) {
			billedTime += (period.getDuration() + increment - 1) / increment * increment;
		}
		return billedTime / 3600000d * getHourlyRate();
	}

	public String toString() {
		return name;
	}
}
