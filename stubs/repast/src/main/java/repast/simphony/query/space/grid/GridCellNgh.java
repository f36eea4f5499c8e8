// Stand-in of Repast Simphony written for this project: the cells around a centre cell.
package repast.simphony.query.space.grid;

import java.util.ArrayList;
import java.util.List;

import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridPoint;

public class GridCellNgh<T> {

	private final Grid<T> grid;
	private final GridPoint centre;
	private final Class<T> clazz;
	private final int[] extent;

	public GridCellNgh(Grid<T> grid, GridPoint centre, Class<T> clazz, int... extent) {
		this.grid = grid;
		this.centre = centre;
		this.clazz = clazz;
		this.extent = extent.clone();
	}

	/** The cells within the extent, x then y ascending; cells outside a strict grid left out. */
	public List<GridCell<T>> getNeighborhood(boolean includeCentre) {
		List<GridCell<T>> result = new ArrayList<GridCell<T>>();
		for (int dx = -extent[0]; dx <= extent[0]; dx++) {
			for (int dy = -extent[1]; dy <= extent[1]; dy++) {
				GridPoint cell = grid.translate(centre.getX() + dx, centre.getY() + dy);
				if (cell == null || (dx == 0 && dy == 0 && !includeCentre)) {
					continue;
				}
				List<T> items = new ArrayList<T>();
				for (Object o : grid.getObjectsAt(cell.getX(), cell.getY())) {
					if (clazz.isInstance(o)) {
						items.add(clazz.cast(o));
					}
				}
				result.add(new GridCell<T>(cell, items));
			}
		}
		return result;
	}
}
