// Stand-in of Repast Simphony written for this project: borders that refuse a point outside [0, size).
package repast.simphony.space.continuous;

public class StrictBorders implements PointTranslator {

	public boolean isPeriodic() {
		return false;
	}
}
