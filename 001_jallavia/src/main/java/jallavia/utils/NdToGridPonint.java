/*
 * Turns a continuous point into a grid cell by truncating each coordinate, e.g. (2.9, -0.5) gives
 * (2, 0).
 */
package jallavia.utils;

import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.grid.GridPoint;

public class NdToGridPonint {
	public static GridPoint valueOf(NdPoint vstupLocation) {
		return new GridPoint(new int[] { (int) vstupLocation.getX(),
				(int) vstupLocation.getY() });
	}
}
