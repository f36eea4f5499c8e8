/*
 * Factory decorator whose newInstance creates the object through the wrapped factory. It then
 * places the object in the grid with GridUniquePlacer.moveTo at the coordinates of the inherited
 * newLocation, and returns it.
 */
package jallavia.agents;

import org.bririfen.agents.boundary.decorators.FactoryGridAdderDecorator;
import org.apache.log4j.Logger;

import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridPoint;

import upce.repasts.service.patterns.IFactory;

import jallavia.utils.GridUniquePlacer;

public class VstupGridAdderDecorator<T> extends FactoryGridAdderDecorator<T>{
	static Logger logger = Logger.getLogger(VstupGridAdderDecorator.class);

	public VstupGridAdderDecorator(IFactory<T> instance, Grid<Object> grid, GridPoint location){
		super(instance, grid, location);
    }
    
    @Override
    public T newInstance(){
        T newInstance = instance.newInstance();
        if (logger.isDebugEnabled())logger.debug("posunuji novou instanci v grid(pomoci GridUniquePlacer) na pozici " + newLocation);
        GridUniquePlacer.moveTo(grid, newInstance, newLocation.getX(), newLocation.getY());
        return newInstance;
    }
}
