// Stand-in of Repast Simphony written for this project: makes grids.
package repast.simphony.context.space.grid;

import repast.simphony.context.Context;
import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridBuilderParameters;

public class GridFactory {

	/** A new grid, registered in the context under its name. */
	public <T> Grid<T> createGrid(String name, Context<T> context, GridBuilderParameters<T> parameters) {
		Grid<T> grid = new Grid<T>(name, parameters);
		context.addProjection(grid);
		return grid;
	}
}
