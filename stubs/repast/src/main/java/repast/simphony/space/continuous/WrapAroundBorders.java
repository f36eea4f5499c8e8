// Stand-in of Repast Simphony written for this project: borders that wrap each coordinate into [0, size).
package repast.simphony.space.continuous;

public class WrapAroundBorders implements PointTranslator {

	public boolean isPeriodic() {
		return true;
	}
}
