/*
 * Factory that returns a fresh NavstevnikAgent on every call to newInstance.
 */
package jallavia.factories;

import upce.repasts.service.patterns.IFactory;

import jallavia.agents.NavstevnikAgent;

public final class NavstevniciFactory implements IFactory<NavstevnikAgent>{

	@Override
	public NavstevnikAgent newInstance() {
		return new NavstevnikAgent();
	}

}
