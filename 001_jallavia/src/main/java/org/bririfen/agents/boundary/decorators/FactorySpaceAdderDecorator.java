/*
 * Wraps another factory so each new instance is moved to one fixed point in a continuous space
 * before being returned. The same point is reused for every instance, so all of them start at the
 * same location.
 */
package org.bririfen.agents.boundary.decorators;

import org.apache.log4j.Logger;

import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;

import upce.repasts.service.patterns.IFactory;

public class FactorySpaceAdderDecorator<T> implements IFactory<T> {

	private IFactory<T> instance;
	private ContinuousSpace<Object> space;
	private NdPoint newLocation;

	private static final Logger logger = Logger.getLogger(FactorySpaceAdderDecorator.class);

	public FactorySpaceAdderDecorator(IFactory<T> instance, ContinuousSpace<Object> space, NdPoint location) {
		this.instance = instance;
		this.space = space;
		this.newLocation = location;
	}

	@Override
	public T newInstance() {

		T newInstance = instance.newInstance();
		logger.info("posunuji novou instanci ve space.");

		// Only the point's x and y are passed to the space.
		space.moveTo(newInstance, newLocation.getX(), newLocation.getY());

		return newInstance;
	}

}
