/*
 * Till that implements the resource interface directly, keeping its own seized flag and printing
 * on each change.
 */
package pokus;

import upce.repasts.service.RepastServiceException;
import upce.repasts.service.resource.IResource;


class Pokladna2 implements IResource {

	private boolean seized = false;

	public void seize() throws RepastServiceException {
		System.out.println("Pokladna je obsazena");
		this.seized = true;
	}

	public void release() throws RepastServiceException {
		System.out.println("Pokladna je volna");
		this.seized = false;
	}

	public boolean isSeized() {
		return this.seized;
	}
}
