// Stand-in of Repast Simphony written for this project: a point of a continuous space, equal to another with the same coordinates.
package repast.simphony.space.continuous;

import java.util.Arrays;

public class NdPoint {

	private final double[] point;

	public NdPoint(double... point) {
		this.point = point.clone();
	}

	public double getX() {
		return point[0];
	}

	public double getY() {
		return point[1];
	}

	double[] toArray() {
		return point.clone();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NdPoint && Arrays.equals(point, ((NdPoint) o).point);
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
