/*
 * Builds a DOM tree from a timesheet and serializes it to a file. The nested loops walk clients,
 * projects, tasks and periods in list order and mirror each one as a child element of its parent's
 * element. Clients always get all three billing attributes, while projects and tasks get them only
 * when their own billable flag is set. Nothing is written until the whole tree is built, so an
 * exception during building leaves the file untouched.
 */
package stopwatch.tasks;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import stopwatch.domain.Client;
import stopwatch.domain.Period;
import stopwatch.domain.Project;
import stopwatch.domain.Task;
import stopwatch.domain.Timesheet;

/**
 * Writes a timesheet to an XML file, in the format that LoadTimesheetTask reads:
 * a timesheet element holding client, project, task and period elements. A project or task has
 * billing attributes only where it overrides the settings of its parent.
 */
public class ExportTimesheetTask implements Callable<Object> {

	private Timesheet timesheet;
	private File file;

	public ExportTimesheetTask(Timesheet timesheet, File file) {
		this.timesheet = timesheet;
		this.file = file;
	}

	public Object call() throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element timesheetElement = document.createElement("timesheet");
		document.appendChild(timesheetElement);

		for (Iterator<Client> clients = timesheet.clientIterator(); clients.hasNext();) {
			Client client = clients.next();
			Element clientElement = createElement(timesheetElement, "client", client.getName());
			clientElement.setAttribute("address", client.getAddress());
			setBilling(clientElement, client.isBillable(), client.getHourlyRate(), client.getBillingIncrement());

			for (Iterator<Project> projects = client.projectIterator(); projects.hasNext();) {
				Project project = projects.next();
				Element projectElement = createElement(clientElement, "project", project.getName());
				projectElement.setAttribute("description", project.getDescription());
				// Only the billable flag is tested. When it is set, all three attributes are
				// written with resolved values, so a rate or increment the project takes from its
				// client is written out too and reads back as the project's own.
				if (project.getBillable() != null) {
					setBilling(projectElement, project.isBillable(), project.getHourlyRate(), project.getBillingIncrement());
				}

				for (Iterator<Task> tasks = project.taskIterator(); tasks.hasNext();) {
					Task task = tasks.next();
					Element taskElement = createElement(projectElement, "task", task.getName());
					taskElement.setAttribute("description", task.getDescription());
					if (task.getBillable() != null) {
						setBilling(taskElement, task.isBillable(), task.getHourlyRate(), task.getBillingIncrement());
					}

					for (Iterator<Period> periods = task.periodIterator(); periods.hasNext();) {
						Period period = periods.next();
						// Periods have no name, so they skip createElement and carry only their
						// start and end milliseconds as decimal text.
						Element periodElement = document.createElement("period");
						periodElement.setAttribute("start", String.valueOf(period.getStart()));
						periodElement.setAttribute("end", String.valueOf(period.getEnd()));
						taskElement.appendChild(periodElement);
					}
				}
			}
		}

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		// Indenting adds whitespace text nodes between elements, which LoadTimesheetTask skips by
		// keeping only element children.
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(document), new StreamResult(file));
		// The Callable has to return a result, but export has none to give.
		return null;
	}

	private Element createElement(Element parent, String tagName, String name) {
		Element element = parent.getOwnerDocument().createElement(tagName);
		element.setAttribute("name", name);
		parent.appendChild(element);
		return element;
	}

	/**
	 * String.valueOf produces forms that the parse methods of Boolean, Double and Integer read
	 * back, so 55.5 is written as 55.5.
	 */
	private void setBilling(Element element, boolean billable, double hourlyRate, int billingIncrement) {
		element.setAttribute("billable", String.valueOf(billable));
		element.setAttribute("hourlyRate", String.valueOf(hourlyRate));
		element.setAttribute("billingIncrement", String.valueOf(billingIncrement));
	}
}
