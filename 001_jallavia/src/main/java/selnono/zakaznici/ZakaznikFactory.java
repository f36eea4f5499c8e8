/*
 * Creates customers of one of two subclasses at random; all of them share the space given at
 * construction.
 */
package selnono.zakaznici;

import repast.simphony.space.continuous.ContinuousSpace;

import upce.repasts.service.patterns.IFactory;
import upce.repasts.service.repastinterface.RandomUtils;

/**
 * Vytvari zakazniky nahodne jednoho ze dvou typu.
 */
public final class ZakaznikFactory implements IFactory<ZakaznikAgent>{
	private ContinuousSpace<Object> space;
	
	public ZakaznikFactory(ContinuousSpace<Object> space) {
		this.space = space;
	}

	@Override
	public ZakaznikAgent newInstance() {
		int randNum = RandomUtils.getNextIntFromTo(0, 100);

		// For example, 51 gives ZakaznikJedenPar and 50 gives ZakaznikCelaSada.
		if (randNum > 50) {
			return new ZakaznikJedenPar(space);
		}
		return new ZakaznikCelaSada(space);
	}
}
