/*
 * Lift resource whose state tracks use. Seizing marks it as holding a car, and releasing marks it
 * empty. The raised and lowered states can only be set through setStav.
 */
package selnono.zdroje;

import upce.repasts.service.resource.AbstractResource;

public class Zvedak extends AbstractResource {
	
	public enum ZvedakState {
		S_AUTEM, PRAZDNY, ZVEDNUTY, SPUSTENY
	}
	
	/**
	 * A new lift starts empty, matching the state after a release.
	 */
	private ZvedakState stav = ZvedakState.PRAZDNY;
	
	/**
	 * Protected, so the style class in this package can read it for labels and scale.
	 */
	protected ZvedakState getStav() {
		return this.stav;
	}

	@Override
	public void seizingResource() {
		this.stav = ZvedakState.S_AUTEM;
	}

	@Override
	public void releasingResource() {
		this.stav = ZvedakState.PRAZDNY;
	}
	
	public void setStav(ZvedakState stav) {
		this.stav = stav;
	}
	
}
