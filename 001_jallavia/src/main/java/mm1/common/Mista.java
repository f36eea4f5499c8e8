/*
 * Supplies three fixed 2D points in continuous space as static calls, returning a new NdPoint each
 * time so callers never share one.
 */
package mm1.common;

import repast.simphony.space.continuous.NdPoint;

public class Mista {
	private Mista() {}

	public static NdPoint getSouradniceObsluhy() {
		return new NdPoint(25.0f,20.0f);
	}
	public static NdPoint getSouradniceVystupnihoAgenta() {
		return new NdPoint(35.0f,40.0f);
	}
	public static NdPoint getSouradniceVstupu() {
		return new NdPoint(5.0f,30.0f);
	}
	
	
}
