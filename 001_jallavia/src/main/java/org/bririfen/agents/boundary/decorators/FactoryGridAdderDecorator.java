/*
 * Wraps another factory so each new instance is moved to one fixed grid cell before being
 * returned. The same GridPoint is reused for every instance, so all of them land on the same cell.
 * When this wraps a context-adding decorator, the instance enters the context before being placed.
 */
package org.bririfen.agents.boundary.decorators;

import org.apache.log4j.Logger;

import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridPoint;

import upce.repasts.service.patterns.IFactory;

public class FactoryGridAdderDecorator<T> implements IFactory<T> {

	protected IFactory<T> instance;

	protected Grid<Object> grid;
	protected GridPoint newLocation;

	private static final Logger logger = Logger.getLogger(FactoryGridAdderDecorator.class);

	public FactoryGridAdderDecorator(IFactory<T> instance, Grid<Object> grid, GridPoint location) {
		super();
		this.instance = instance;
		this.grid = grid;
		this.newLocation = location;
	}

	@Override
	public T newInstance() {

		T newInstance = this.instance.newInstance();
		logger.info("posunuji novou instanci v grid na pozici " + newLocation);
		// Only the point's x and y are passed to the grid.
		grid.moveTo(newInstance, newLocation.getX(), newLocation.getY());

		return newInstance;
	}

}
