/*
 * Resource whose instances get sequential IDs and report a constant amount.
 */
package pokus;

import upce.repasts.service.resource.AbstractResource;

public class Milk extends AbstractResource {
	static int milkID = 0;
	int ID = -1;

	public Milk() {
		// The static counter gives IDs 1, 2, 3 in creation order.
		milkID++;
		ID = milkID;
	}

	public int getMilk() {
		return 1000;
	}

	@Override
	public String toString() {
		return "Milk " + ID;
	}

	public void seizingResource() {

	}

	public void releasingResource() {
	}

}
