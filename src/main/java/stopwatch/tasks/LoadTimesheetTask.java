/*
 * Parses an XML timesheet into the domain objects, walking client, project, task and period
 * elements in document order. Each new object is attached to its parent through the add methods,
 * which also set the back-references. At each level only direct children with the expected tag are
 * read. Any parse or number error propagates out of call, so a partly read file yields no
 * timesheet.
 */
package stopwatch.tasks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import stopwatch.domain.Client;
import stopwatch.domain.Period;
import stopwatch.domain.Project;
import stopwatch.domain.Task;
import stopwatch.domain.Timesheet;

/**
 * Reads a timesheet from an XML file written by ExportTimesheetTask. A missing file gives an
 * empty timesheet.
 */
public class LoadTimesheetTask implements Callable<Timesheet> {

	private File file;

	public LoadTimesheetTask(File file) {
		this.file = file;
	}

	public Timesheet call() throws Exception {
		Timesheet timesheet = new Timesheet();
		if (!file.exists()) {
			return timesheet;
		}
		Element timesheetElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();

		for (Element clientElement : getChildren(timesheetElement, "client")) {
			Client client = new Client();
			client.setName(clientElement.getAttribute("name"));
			client.setAddress(clientElement.getAttribute("address"));
			// Client attributes are read unconditionally. A missing one comes back from
			// getAttribute as an empty string, which parseBoolean reads as false but parseDouble
			// and parseInt reject with NumberFormatException.
			client.setBillable(Boolean.parseBoolean(clientElement.getAttribute("billable")));
			client.setHourlyRate(Double.parseDouble(clientElement.getAttribute("hourlyRate")));
			client.setBillingIncrement(Integer.parseInt(clientElement.getAttribute("billingIncrement")));
			timesheet.addClient(client);

			for (Element projectElement : getChildren(clientElement, "project")) {
				Project project = new Project();
				project.setName(projectElement.getAttribute("name"));
				project.setDescription(projectElement.getAttribute("description"));
				// Only the billable attribute is tested. When it is present, hourlyRate and
				// billingIncrement must be present too, or parsing throws.
				if (projectElement.hasAttribute("billable")) {
					project.setBillable(Boolean.parseBoolean(projectElement.getAttribute("billable")));
					project.setHourlyRate(Double.parseDouble(projectElement.getAttribute("hourlyRate")));
					project.setBillingIncrement(Integer.parseInt(projectElement.getAttribute("billingIncrement")));
				}
				// Adding the project links it to the client, and its tasks need that link when
				// they resolve inherited settings.
				client.addProject(project);

				for (Element taskElement : getChildren(projectElement, "task")) {
					Task task = new Task();
					task.setName(taskElement.getAttribute("name"));
					task.setDescription(taskElement.getAttribute("description"));
					if (taskElement.hasAttribute("billable")) {
						task.setBillable(Boolean.parseBoolean(taskElement.getAttribute("billable")));
						task.setHourlyRate(Double.parseDouble(taskElement.getAttribute("hourlyRate")));
						task.setBillingIncrement(Integer.parseInt(taskElement.getAttribute("billingIncrement")));
					}
					project.addTask(task);

					for (Element periodElement : getChildren(taskElement, "period")) {
						task.addPeriod(new Period(Long.parseLong(periodElement.getAttribute("start")),
								Long.parseLong(periodElement.getAttribute("end"))));
					}
				}
			}
		}
		return timesheet;
	}

	private List<Element> getChildren(Element parent, String tagName) {
		List<Element> children = new ArrayList<Element>();
		// Walking siblings avoids getElementsByTagName, which would also return deeper
		// descendants. Text nodes, such as the indentation whitespace, fail the instanceof test
		// and are skipped.
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(tagName)) {
				children.add((Element) node);
			}
		}
		return children;
	}
}
