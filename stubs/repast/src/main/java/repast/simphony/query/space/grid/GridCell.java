// Stand-in of Repast Simphony written for this project: a cell of a neighbourhood and the objects of a class in it.
package repast.simphony.query.space.grid;

import java.util.List;

import repast.simphony.space.grid.GridPoint;

public class GridCell<T> {

	private final GridPoint point;
	private final List<T> items;

	GridCell(GridPoint point, List<T> items) {
		this.point = point;
		this.items = items;
	}

	public GridPoint getPoint() {
		return point;
	}

	public int size() {
		return items.size();
	}
}
