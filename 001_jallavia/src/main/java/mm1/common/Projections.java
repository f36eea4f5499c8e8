/*
 * Holds one continuous space and one grid and moves an object in both together. Each getter throws
 * IllegalStateException until its matching setter has run.
 */
package mm1.common;

import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.grid.Grid;

public class Projections {

	private  ContinuousSpace<Object> space=null;
	private  Grid<Object> grid=null;

	public  ContinuousSpace<Object> getSpace() {
		if (space==null)
			throw new IllegalStateException("Neni jeste nastaven space");
		return space;
	}

	public  void setSpace(ContinuousSpace<Object> space) {
		this.space = space;
	}

	public  Grid<Object> getGrid() {
		if (grid==null)
			throw new IllegalStateException("Neni jeste nastaven grid");
		return grid;
	}

	public  void setGrid(Grid<Object> grid) {
		this.grid = grid;
	}

	/**
	 * move objekt na novou polohu
	 * @param newLocation
	 */
	public <T> void moveTo(T object, double ...newLocation ){
		int[] iLocation = new int[newLocation.length];
		for(int i=0;i<newLocation.length;i++){
			// Grid cells come from truncating each coordinate toward zero, e.g. 24.9 becomes cell
			// 24 and -0.5 becomes cell 0.
			iLocation[i] = (int)newLocation[i];
		}
		
		space.moveTo(object, newLocation);
		grid.moveTo(object, iLocation);
	}
	
	
	
	
}
