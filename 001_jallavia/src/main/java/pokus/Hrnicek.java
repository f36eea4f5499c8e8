/*
 * Queued mug resource that prints a message when seized and when released.
 */
package pokus;

import upce.repasts.service.resource.AbstractResource;

public class Hrnicek extends AbstractResource {

	@Override
	public void seizingResource() {
		System.out.println("hrnicek is seized");
		
	}

	@Override
	public void releasingResource() {
		System.out.println("hrnicek is releised");
	}

}
