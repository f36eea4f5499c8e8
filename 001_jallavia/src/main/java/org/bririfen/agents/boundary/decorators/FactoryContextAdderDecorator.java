/*
 * Wraps another factory so each instance it creates is added to a given Repast context before
 * being returned. Decorators like this can be stacked, each delegating to the one it wraps.
 */
package org.bririfen.agents.boundary.decorators;

import org.apache.log4j.Logger;

import repast.simphony.context.Context;

import upce.repasts.service.patterns.IFactory;

public class FactoryContextAdderDecorator<T> implements IFactory<T> {

	private IFactory<T> instance;
	private Context<Object> context;

	private static final Logger logger = Logger.getLogger(FactoryContextAdderDecorator.class);

	public FactoryContextAdderDecorator(IFactory<T> instance, Context<Object> context) {
		this.instance = instance;
		this.context = context;
	}

	@Override
	public T newInstance() {
		T newInstance = instance.newInstance();

		logger.info("pridavam novou instanci do contextu.");
		context.add(newInstance);

		return newInstance;
	}

}
