/*
 * Till resource used by the shared till manager; prints a status line on seize and on release.
 */
package pokus;

import upce.repasts.service.resource.AbstractResource;

public class Pokladna extends AbstractResource {
	

	@Override
	public void seizingResource() {
		System.out.println("Pokladna je p\ufffdid\ufffdlena");

	}

	@Override
	public void releasingResource() {
		System.out.println("Pokladna je voln\ufffd");
		
	}

}
