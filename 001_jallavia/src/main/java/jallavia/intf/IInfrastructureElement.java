/*
 * Colorable piece of infrastructure with a position in continuous space.
 */
package jallavia.intf;

import repast.simphony.space.continuous.NdPoint;

public interface IInfrastructureElement extends IColorable {
	/**
	 * Lokace pro Space
	 */
	public NdPoint getLocation();
}
