/*
 * Keeps a project's name, description and its own billing settings, and each setting may be null
 * to defer to the owning client. The work time and cost it reports are sums over its tasks, which
 * in turn resolve their settings through this project.
 */
package stopwatch.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A project of a client, with its tasks. A billing setting left null is taken from the client.
 */
public class Project {

	private String name = "";
	private String description = "";
	/**
	 * These fields are boxed so that null can mean "inherit". The three are independent, so a
	 * project may, for example, override only its rate.
	 */
	private Boolean billable;
	private Double hourlyRate;
	private Integer billingIncrement;
	private Client client;
	private List<Task> tasks = new ArrayList<Task>();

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
	 * The project's own setting, null when it follows the client.
	 */
	public Boolean getBillable() {
		return billable;
	}

	public boolean isBillable() {
		// When the setting is unset, this resolves to the client's value, so a project with a null
		// setting and no client throws NullPointerException.
		return billable != null ? billable : client.isBillable();
	}

	public void setBillable(Boolean billable) {
		this.billable = billable;
	}

	public double getHourlyRate() {
		return hourlyRate != null ? hourlyRate : client.getHourlyRate();
	}

	public void setHourlyRate(Double hourlyRate) {
		this.hourlyRate = hourlyRate;
	}

	public int getBillingIncrement() {
		return billingIncrement != null ? billingIncrement : client.getBillingIncrement();
	}

	public void setBillingIncrement(Integer billingIncrement) {
		this.billingIncrement = billingIncrement;
	}

	public Client getClient() {
		return client;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public void addTask(Task task) {
		task.setProject(this);
		tasks.add(task);
	}

	public Iterator<Task> taskIterator() {
		return tasks.iterator();
	}

	public long getWorkTime() {
		long workTime = 0;
		for (Task task : tasks) {
			workTime += task.getWorkTime();
		}
		return workTime;
	}

	/**
	 * Each task rounds and prices its own periods, so this total already includes rounding per
	 * period, not rounding over the whole project.
	 */
	public double getCost() {
		double cost = 0;
		for (Task task : tasks) {
			cost += task.getCost();
		}
		return cost;
	}

	public String toString() {
		return name;
	}
}
