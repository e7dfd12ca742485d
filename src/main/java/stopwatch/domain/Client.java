/*
 * Holds a client's name, address and billing defaults and owns its list of projects. Adding a
 * project links it back to this client, and the project uses that link to resolve any billing
 * setting it leaves unset.
 */
package stopwatch.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A client with its projects. Its billing settings are the defaults that its projects and their
 * tasks take unless they override them.
 */
public class Client {

	private String name = "";
	private String address = "";
	/**
	 * These defaults make a new client unbillable, with a rate of 0 and an increment of 1 minute,
	 * so the tasks under it cost nothing until the settings are changed.
	 */
	private boolean billable = false;
	private double hourlyRate = 0;
	/**
	 * In minutes.
	 */
	private int billingIncrement = 1;
	private List<Project> projects = new ArrayList<Project>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public boolean isBillable() {
		return billable;
	}

	public void setBillable(boolean billable) {
		this.billable = billable;
	}

	public double getHourlyRate() {
		return hourlyRate;
	}

	public void setHourlyRate(double hourlyRate) {
		this.hourlyRate = hourlyRate;
	}

	public int getBillingIncrement() {
		return billingIncrement;
	}

	public void setBillingIncrement(int billingIncrement) {
		this.billingIncrement = billingIncrement;
	}

	/**
	 * The back-reference is set before the project is added, because Project's inherited getters
	 * read its client and throw NullPointerException when it is null.
	 */
	public void addProject(Project project) {
		project.setClient(this);
		projects.add(project);
	}

	public Iterator<Project> projectIterator() {
		return projects.iterator();
	}

	public String toString() {
		return name;
	}
}
