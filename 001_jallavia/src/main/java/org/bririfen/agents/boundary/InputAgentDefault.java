package org.bririfen.agents.boundary;

import cern.jet.random.AbstractDistribution;

import org.apache.log4j.Logger;

import upce.repasts.service.patterns.IFactory;
import upce.repasts.service.repastinterface.SchedulingUtils;

/**
 * trida tvori rozhrani naseho simulacniho modelu z vnejsku. Jejim cilem je doruceni nove generovane instance od
 * zdrojoveho (IFactory) v case danem rozdelenim (distribution).
 * 
 * Tato trida je ryze defaultni implementace vstupniho agenta
 * 
 */
public class InputAgentDefault<T> implements IInputAgent<T> {

	protected AbstractDistribution distribution;
	protected IFactory<T> factory;

	private static final Logger logger = Logger.getLogger(InputAgentDefault.class);

	protected boolean generateAutomatickly = true;

	public InputAgentDefault(IFactory<T> factory, AbstractDistribution distribution) {
		this.distribution = distribution;
		this.factory = factory;

	}

	/**
	 * 
	 * metoda, kterou je podle. api spusten vstupni agent -generate new instance of class
	 * 
	 */
	@Override
	public void startGenerateAgents() {

		// When false, no instance is made and no further event is scheduled, so generation stops
		// for good.
		if (generateAutomatickly) {
			// The return value is ignored; the decorated factory places the instance as a side
			// effect.
			newInstance();
			planNewEntity();
		}

	}

	private void planNewEntity() {
		double nextDouble = distribution.nextDouble();
		// Rounds the delay to whole ticks, with a minimum of 1: 0.4 gives 1 and 2.6 gives 3, so
		// the next event is never at the current tick.
		nextDouble = Math.round(nextDouble);
		if (nextDouble < 1) {
			nextDouble = 1;
		}

		logger.info("Vstup agent generate adding time. " + nextDouble);
		// Looked up by name, so this string must match the startGenerateAgents method.
		SchedulingUtils.scheduleEventOneTime(this, "startGenerateAgents",
				SchedulingUtils.getCurrentScheduleTick() + nextDouble);
	}

	@Override
	public T newInstance() {

		logger.info("Vstup agent generate new instance.");
		return factory.newInstance();
	}
}
