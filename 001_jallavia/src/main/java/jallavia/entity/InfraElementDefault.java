/*
 * Infrastructure element with a fixed two-dimensional continuous location and a constant red
 * color; subclasses such as stall blocks override the color.
 */
package jallavia.entity;

import java.awt.Color;

import repast.simphony.space.continuous.NdPoint;

import jallavia.intf.IInfrastructureElement;

public class InfraElementDefault implements IInfrastructureElement {

	private NdPoint location;

	public InfraElementDefault(double x, double y) {
		this.location = new NdPoint(new double[] { x, y });
	}

	@Override
	public NdPoint getLocation() {
		return this.location;
	}

	@Override
	public Color getColor() {
		return Color.RED;
	}

}
