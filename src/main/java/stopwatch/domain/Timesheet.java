package stopwatch.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * All the clients, and through them all the projects, tasks and periods.
 */
public class Timesheet {

	private List<Client> clients = new ArrayList<Client>();

	public void addClient(Client client) {
		clients.add(client);
	}

	public Iterator<Client> clientIterator() {
		return clients.iterator();
	}

	public List<Client> getClients() {
		return clients;
	}
}
