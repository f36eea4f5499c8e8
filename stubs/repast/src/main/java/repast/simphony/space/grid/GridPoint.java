// Stand-in of Repast Simphony written for this project: a cell of a grid, equal to another with the same coordinates.
package repast.simphony.space.grid;

import java.util.Arrays;

public class GridPoint {

	private final int[] point;

	public GridPoint(int... point) {
		this.point = point.clone();
	}

	public int getX() {
		return point[0];
	}

	public int getY() {
		return point[1];
	}

	int[] toArray() {
		return point.clone();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GridPoint && Arrays.equals(point, ((GridPoint) o).point);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(point);
	}

	@Override
	public String toString() {
		return Arrays.toString(point);
	}
}
