package org.bririfen.agents.boundary;

import cern.jet.random.AbstractDistribution;

import org.bririfen.agents.boundary.decorators.FactoryContextAdderDecorator;
import org.bririfen.agents.boundary.decorators.FactoryGridAdderDecorator;
import org.bririfen.agents.boundary.decorators.FactorySpaceAdderDecorator;

import repast.simphony.context.Context;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridPoint;

import upce.repasts.service.patterns.IFactory;

/**
 * rozsireny agent na vstupu. Nove instance obaluje dekoratory, ktere je automaticky pridavaji do contextu, pripadne do
 * space a gridu.
 */
public class InputAgentAdvance<T> extends InputAgentDefault<T> {

	public InputAgentAdvance(IFactory<T> factory, AbstractDistribution distribution, Context<Object> context) {
		// mirne pridat do dekoratoru

		super(factory, distribution);

		// The context adder is the innermost decorator, so any space or grid adder added later
		// runs after the instance is in the context.
		this.factory = new FactoryContextAdderDecorator<T>(this.factory, context);
	}

	/**
	 * Nastavi, ze se nova instance bude automaticky umistovat do space na danou pozici. Nastavuje se IFactory.
	 * 
	 * @param space
	 * @param location
	 *            umisteni
	 */
	public void setAutoSpaceAdder(ContinuousSpace<Object> space, NdPoint location) {
		// Each call wraps the current factory once more; calling it twice moves every new instance
		// twice. Wrapped factories run first, so placement follows context addition.
		factory = new FactorySpaceAdderDecorator<T>(factory, space, location);
	}

	/**
	 * Nastavi, zdali se bude do Gridu prihazet automaticky agent. Nastavuje se IFactory.
	 * 
	 * @param grid
	 * @param location
	 *            umisteni
	 */
	public void setAutoGridAdder(Grid<Object> grid, GridPoint location) {
		// Wraps whatever decorators exist so far; grid placement happens after the context and any
		// space placement set earlier.
		factory = new FactoryGridAdderDecorator<T>(factory, grid, location);
	}
}
