package jallavia.utils;

import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.grid.GridPoint;

public class GridToNdPoint {

	/**
	 * převede souřadnice mřížky na souřadnice kontinuálního prostoru.
	 */
	public static NdPoint valueOf(GridPoint position) {
		// The cell index becomes the point itself, e.g. cell (3, 2) becomes (3.0, 2.0).
		return new NdPoint(new double[] { position.getX(), position.getY() });
	}
}
