// Stand-in of Repast Simphony written for this project: angles in a continuous space.
package repast.simphony.space;

import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;

public class SpatialMath {

	/** Radians counter-clockwise from +x of the shortest displacement from one point to the other. */
	public static double calcAngleFor2DMovement(ContinuousSpace<?> space, NdPoint from, NdPoint to) {
		double[] d = space.getDisplacement(from, to);
		return Math.atan2(d[1], d[0]);
	}
}
