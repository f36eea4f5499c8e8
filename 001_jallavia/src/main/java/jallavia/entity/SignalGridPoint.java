/*
 * Copies only the X and Y of the given grid point into a new grid point that is drawn yellow.
 */
package jallavia.entity;

import java.awt.Color;

import repast.simphony.space.grid.GridPoint;

import jallavia.intf.IColorable;

public class SignalGridPoint extends GridPoint implements IColorable {

	public SignalGridPoint(GridPoint point) {
		super(new int[] { point.getX(), point.getY() });
	}

	@Override
	public Color getColor() {
		return Color.YELLOW;
	}

}
